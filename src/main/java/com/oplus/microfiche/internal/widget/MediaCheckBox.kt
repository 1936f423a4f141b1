/*
 * An AppCompat checkbox that can change state silently: it stores the listener passed to
 * setOnCheckedChangeListener, so setCheckedWithNotify with notify false can detach it, set the
 * state, and reattach it.
 */
package com.oplus.microfiche.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.dalreren.perftest.CheckableWithNotify

internal class MediaCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs), CheckableWithNotify {
    // 保存checked状态变化监听器，在{@link #setCheckedWithNotify}中通过 {@link #setChecked} 方法调用监听器
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    override fun setCheckedWithNotify(checked: Boolean, notify: Boolean) {
        if (notify) {
            super.setChecked(checked)
        } else {
            super.setOnCheckedChangeListener(null)
            super.setChecked(checked)

            // The stored listener is restored as is, so if null was set last, none is reattached.
            super.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
        super.setOnCheckedChangeListener(listener)
    }
}
