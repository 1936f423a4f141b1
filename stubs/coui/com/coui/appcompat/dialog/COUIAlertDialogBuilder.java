/*
 * Stand-in for the vendor UI kit's alert dialog builder (com.coui.appcompat.dialog
 * .COUIAlertDialogBuilder): an AppCompat AlertDialog.Builder. With the loading theme
 * (COUIAlertDialog.Rotating) the dialog shows a spinning progress view under its title.
 */
package com.coui.appcompat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.oplus.anim.EffectiveAnimationView;
import com.support.dialog.R;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    private final int themeResId;

    public COUIAlertDialogBuilder(@NonNull Context context) {
        this(context, 0);
    }

    public COUIAlertDialogBuilder(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.themeResId = themeResId;
    }

    @NonNull
    @Override
    public AlertDialog create() {
        if (themeResId == R.style.COUIAlertDialog_Rotating) {
            Context context = getContext();
            EffectiveAnimationView progress = new EffectiveAnimationView(context);
            progress.setId(R.id.progress);
            progress.setImageResource(android.R.drawable.progress_indeterminate_horizontal);
            progress.loop(true);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setView(frame);
        }
        return super.create();
    }
}
