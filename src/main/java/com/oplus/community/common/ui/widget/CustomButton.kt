/*
 * Compound button whose content comes from a generated view binding. The binding is inflated into
 * this layout in onFinishInflate. The setters then change the container background, the icon, the
 * label and the click listener on the binding's root.
 */
package com.oplus.community.common.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalreren.perftest.CustomButtonBinding

class CustomButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned only in onFinishInflate. Calling any setter before that, or on an instance that was
     * never inflated from XML, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CustomButtonBinding

    private fun inflateBinding() {
        binding = CustomButtonBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    fun setOnClick(onClick: ((View) -> Unit)?) {
        // A null onClick still installs a listener, which does nothing when clicked.
        binding.root.setOnClickListener { view -> onClick?.invoke(view) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateBinding()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setBackGround(id: Int) {
        // getDrawable resolves the drawable with this context's theme.
        binding.container.background = context.getDrawable(id)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setImage(id: Int) {
        binding.icon.setImageDrawable(context.getDrawable(id))
    }

    fun setText(id: Int) {
        // id is a string resource id.
        binding.label.setText(id)
    }
}
