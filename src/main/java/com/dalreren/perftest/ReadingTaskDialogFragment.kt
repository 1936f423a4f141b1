/*
 * A dialog fragment that shows a reading task's title, description and progress, with a continue
 * button and a close button. show() sets the callbacks on a new instance and puts the display
 * values into its arguments, which onViewCreated and setupViews read back. With auto-show, a
 * 3-second CountDownTimer counts down on the continue button and then dismisses the dialog;
 * otherwise the button is labelled and enabled at once. The buttons and the timer close the dialog
 * through dismissDialog, and onDismiss cancels the timer and runs the dismiss callback.
 */
package com.dalreren.perftest

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.oplus.community.resources.R

/**
 * 自定义阅读任务完成对话框，
 * 带有关闭按钮，支持背景模糊效果。
 */
class ReadingTaskDialogFragment : DialogFragment() {

    private var _binding: ReadingTaskCompleteDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !!.
     */
    private val binding get() = _binding!!

    /**
     * Set only when auto-show starts the countdown, and cancelled both when the view is destroyed
     * and on dismiss.
     */
    private var timer: CountDownTimer? = null
    /**
     * The callbacks live in fields of this instance, not in the arguments, so a fragment the
     * system recreates from saved state has neither.
     */
    private var continueClick: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            description: String?,
            progressText: String?,
            progress: Int,
            isAutoShow: Boolean,
            onContinueClick: (() -> Unit)?,
            onDismissListener: (() -> Unit)?
        ) {
            val fragment = ReadingTaskDialogFragment().apply {
                continueClick = onContinueClick
                dismissListener = onDismissListener
                // The keys here must match the ones read back in onViewCreated and setupViews; a
                // missing key falls back to null, 0 or false.
                arguments = Bundle().apply {
                    putString("key_title", title)
                    putString("key_description", description)
                    putString("key_progress_text", progressText)
                    putInt("key_progress", progress)
                    putBoolean("key_is_auto_show", isAutoShow)
                }
            }
            // Shown under a fixed tag, so each call adds a new instance even if one is already
            // showing.
            fragment.show(fragmentManager, "ReadingTaskCompleteDialogFragment")
        }
    }

    /** 检查设备是否支持模糊特效（Android 12+） */
    private fun supportsBlur(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Blur is applied only on API 31 (S) and up; older devices keep the default dialog window.
        if (supportsBlur()) {
            dialog.window?.let { window ->
                val blurRadius = 30f
                window.run {
                    try {
                        // The radius is treated as dp and converted to pixels: at density 2.75, 30
                        // × 2.75 = 82.5, which truncates to 82.
                        val radius = (blurRadius * resources.displayMetrics.density).toInt()
                        addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                        attributes.blurBehindRadius = radius
                    } catch (e: Exception) {
                        Log.w("ReadingTaskCompleteDialogFragment", "Window blur not supported on this device", e)
                    }
                    // Set outside the try, so the window turns transparent even when the blur
                    // setup threw.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReadingTaskCompleteDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle counts as not auto-show.
        val isAutoShow = arguments?.getBoolean("key_is_auto_show", false) ?: false
        setupViews()

        if (isAutoShow) {
            // 自动阅读 → 3秒倒计时后自动消失
            startCountdown()
        } else {
            // 手动阅读 → 直接启用按钮
            val resources = binding.continueButton.context.resources
            binding.continueButton.text = resources.getString(
                R.string.nova_community_reading_task_continue
            )
            binding.continueButton.isEnabled = true
        }
    }

    private fun setupViews() {
        // 从参数中获取数据
        val title = arguments?.getString("key_title")
        val description = arguments?.getString("key_description")
        val progressText = arguments?.getString("key_progress_text")
        val progress = arguments?.getInt("key_progress", 0) ?: 0

        // 设置数据
        title?.let { binding.titleView.text = it }
        description?.let { binding.descriptionView.text = it }
        progressText?.let { binding.progressTextView.text = it }
        binding.progressBar.progress = progress

        // 继续阅读按钮点击
        binding.continueButton.setOnClickListener {
            // Dismisses first and then runs continueClick. onDismiss also runs dismissListener, so
            // a continue tap triggers both callbacks.
            dismissDialog()
            continueClick?.invoke()
        }

        // 关闭按钮点击
        binding.closeButton.setOnClickListener {
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        // dismiss() commits a transaction, which throws once state is saved. In that case, or when
        // the fragment is not added, dismissAllowingStateLoss is used instead.
        if (isAdded && !isStateSaved) {
            dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    /** 启动 3 秒倒计时，结束后关闭对话框或启用按钮 */
    private fun startCountdown() {
        val isAutoShow = arguments?.getBoolean("key_is_auto_show", false) ?: false
        
        // 3000 ms in total, with a tick every 1000 ms.
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so adding 1 rounds up: 2990 ms left shows 3,
                // and 990 ms shows 1.
                val secondsLeft = (millisUntilFinished / 1000).toInt() + 1
                val resources = binding.continueButton.context.resources
                binding.continueButton.text = resources.getString(
                    R.string.nova_community_reading_task_continue_browsing,
                    secondsLeft
                )
            }

            override fun onFinish() {
                // When auto-show is set, the end of the countdown closes the dialog without a tap.
                if (isAutoShow) {
                    // 自动阅读 → 3秒后自动消失
                    dismissDialog()
                } else {
                    // 手动阅读 → 启用按钮
                    val resources = binding.continueButton.context.resources
                    binding.continueButton.text = resources.getString(
                        R.string.nova_community_reading_task_continue
                    )
                    binding.continueButton.isEnabled = true
                }
            }
        }
        timer?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is cleared, so no later tick reads a null binding.
        timer?.cancel()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also cancelled here for dismissals that happen while the view still exists.
        // dismissListener runs on every dismissal, whether from a close tap, a continue tap or the
        // countdown.
        timer?.cancel()
        dismissListener?.invoke()
    }
}

/** The article page's name for [ReadingTaskDialogFragment]: the reading task's progress. */
typealias TaskProgressDialog = ReadingTaskDialogFragment
