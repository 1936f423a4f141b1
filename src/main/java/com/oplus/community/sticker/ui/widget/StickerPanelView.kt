/*
 * Shows sticker packs as tabbed pages in a ViewPager2 and delivers a chosen sticker into an
 * attached EditText through an InputConnection. bindFragment (or bindLifecycleOwner) must run
 * first, since it creates the adapter that setStickerPacks, tab setup, onSizeChanged and page
 * callbacks all use. attachEditText (or showPanel) opens the connection that onStickerSelected
 * commits through, and detachEditText closes it. The panel's height is always fixed to
 * calculateStickerPanelHeight, whatever the parent offers.
 */
package com.oplus.community.sticker.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalreren.perftest.KeyboardUtils
import com.dalreren.perftest.StickerManager
import com.dalreren.perftest.StickerPackAdapter
import com.dalreren.perftest.StickerPanelBinding
import com.dalreren.perftest.calculateStickerPanelHeight
import com.dalreren.perftest.loadImageUri
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack

class StickerPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var editText: EditText? = null
    private lateinit var mStickerPanelAdapter: StickerPackAdapter

    private var inputConnection: InputConnection? = null
    private var editorInfo: EditorInfo? = null

    private var onStickerClicked: ((Sticker) -> Unit)? = null

    private val binding = StickerPanelBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Called with true when the newly selected page holds an emoji pack, and false otherwise.
     */
    var onPageSelected: ((Boolean) -> Unit)? = null
    var inMultiWindowMode = false

    init {
        orientation = VERTICAL
    }

    fun attachEditText(editText: EditText, stickerClicked: ((Sticker) -> Unit)? = null) {
        onStickerClicked = stickerClicked
        StickerManager.checkForUpdates()

        // Any connection from an earlier attach is closed first, so only one is open at a time.
        if (inputConnection != null) {
            resetInputConnection()
        }
        editorInfo = EditorInfo().apply {
            contentMimeTypes = arrayOf("image/*")
        }
        inputConnection = editText.onCreateInputConnection(editorInfo!!)
        this.editText = editText
    }

    fun detachEditText(editText: EditText) {
        resetInputConnection()
    }

    fun bindFragment(fragment: Fragment) {
        mStickerPanelAdapter = StickerPackAdapter(
            fragment.childFragmentManager,
            fragment.lifecycle,
            ::onStickerSelected
        )
        binding.apply {
            viewPager.adapter = mStickerPanelAdapter
            // With auto-refresh on, tabs are rebuilt through configureTab whenever the adapter's
            // data changes, for example after setStickerPacks.
            TabLayoutMediator(tabLayout, viewPager, true, ::configureTab).attach()
            viewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    this@StickerPanelView.onPageSelected?.invoke(
                        mStickerPanelAdapter.isEmojiPack(position)
                    )
                }
            })
            clearButton.setOnClickListener(::onClearButtonClick)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is dropped in favour of an exact height from
        // calculateStickerPanelHeight; the width spec passes through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                calculateStickerPanelHeight(context),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Any sticker dialogs open over the pages are dismissed whenever the panel is resized.
        mStickerPanelAdapter.dismissStickerDialogs()
    }

    // Keep the parent from intercepting touches while the panel is being pressed.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->
                parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    fun setStickerPacks(packs: List<StickerPack>) {
        mStickerPanelAdapter.setStickerPacks(packs)
    }

    /** The panel's pages live in [fragment]'s child fragments and lifecycle. */
    fun bindLifecycleOwner(fragment: Fragment) = bindFragment(fragment)

    /**
     * Renamed on the JVM because the inMultiWindowMode property already generates a
     * setInMultiWindowMode setter with the same signature.
     */
    @JvmName("updateInMultiWindowMode")
    fun setInMultiWindowMode(isInMultiWindowMode: Boolean) {
        inMultiWindowMode = isInMultiWindowMode
    }

    /** Chosen stickers go into [editText]; [stickerClicked] hears of each. */
    fun showPanel(editText: EditText, stickerClicked: (Sticker) -> Unit) = attachEditText(editText, stickerClicked)

    fun hidePanel(editText: EditText) = detachEditText(editText)

    private fun resetInputConnection() {
        inputConnection?.closeConnection()
        inputConnection = null
        editorInfo = null
    }

    private fun onStickerSelected(sticker: Sticker) {
        // The sticker is committed only while a connection is open. editorInfo is non-null at that
        // point because both values are set in attachEditText and cleared together. The callback
        // runs either way.
        inputConnection?.let { sticker.commit(context, it, editorInfo!!) }
        onStickerClicked?.invoke(sticker)
    }

    /**
     * The tab view comes from the pack's tabLayoutId. If that view is an ImageView, it gets
     * iconResId when set; otherwise iconUri is loaded.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        mStickerPanelAdapter.getStickerPack(position).let {
            tab.contentDescription = it.name
            tab.setCustomView(it.tabLayoutId)
            (tab.customView as? ImageView)?.run {
                if (it.iconResId != null) {
                    setImageResource(it.iconResId)
                } else {
                    loadImageUri(
                        it.iconUri,
                        null,
                        null
                    )
                }
            }
        }
    }

    private fun onClearButtonClick(view: View) {
        // Hides the keyboard for the attached field; the field is null until attachEditText has
        // run.
        KeyboardUtils.hideSoftInput(editText)
    }
}
