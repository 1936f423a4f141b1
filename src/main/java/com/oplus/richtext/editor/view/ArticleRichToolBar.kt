/*
 * A bottom toolbar for the article editor that switches between a row of insert buttons
 * (richTextToolBarLayout) and a scrollable formatting panel (richTextPanelLayout), and keeps both
 * in step with the soft keyboard. onFinishInflate binds the child views and routes their clicks to
 * onClick. setActionToolBarListener must be called next, because it builds the four panel controls
 * that the FontColorState overrides forward to. The font button's selected flag records whether
 * the panel counts as open. That flag, together with titleMode, inMultiWindowMode and isToggling,
 * decides how switchPanelMode, collapseToolBar and toggleRichTextPanel show or hide the two
 * layouts, and every visibility change goes through setToolBarVisibility.
 */
package com.oplus.richtext.editor.view

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.ActionToolBarListener
import com.dalreren.perftest.FontColorControl
import com.dalreren.perftest.FontColorState
import com.dalreren.perftest.FontSizeControl
import com.dalreren.perftest.FontStyleControl
import com.dalreren.perftest.ParagraphStyleControl
import com.oplus.richtext.editor.R

/**
 * The article editor toolbar.
 */
class ArticleRichToolBar : LinearLayout, FontColorState, View.OnClickListener {

    // Rich text navigation bar
    private lateinit var richTextPanelLayout: ScrollView
    private lateinit var topicSelectorLayout: LinearLayout
    lateinit var topicListRv: RecyclerView
    private lateinit var addTopic: Button
    private lateinit var richTextToolBarLayout: LinearLayout
    private lateinit var menuFontBtn: ImageView
    private lateinit var menuInsertMediaBtn: ImageView
    lateinit var menuInsertStickerBtn: ImageView
    private lateinit var menuInsertLinkBtn: ImageView
    private lateinit var menuInsertUserBtn: ImageView
    lateinit var menuInsertMoreBtn: ImageView

    // Rich text panel controls
    private lateinit var fontSizeControl: FontSizeControl
    /**
     * These controls are assigned only in initControllers, so a FontColorState call made before
     * setActionToolBarListener throws UninitializedPropertyAccessException.
     */
    private lateinit var fontStyleControl: FontStyleControl
    private lateinit var paragraphStyleControl: ParagraphStyleControl
    private lateinit var fontColorControl: FontColorControl

    /**
     * Host hook that raises the keyboard; it is invoked when the panel closes through
     * toggleRichTextPanel or hideToolBarForTitle.
     */
    var triggerShowSoftInput: (() -> Unit)? = null
    /**
     * Host query for keyboard visibility; a null hook or null result counts as not shown, because
     * callers compare it with true.
     */
    var hasDisplaySoftInput: (() -> Boolean)? = null
    /**
     * Receives every panel open/closed change made through setSwitchBtnState.
     */
    var getRichTextPanelDisplayStateCallBack: ((Boolean) -> Unit)? = null
    private var actionToolBarListener: ActionToolBarListener? = null

    /**
     * Blocks re-entry into toggleRichTextPanel; on the delayed paths it stays true until the
     * posted runnable runs, so taps during the 100 or 200 ms wait are ignored.
     */
    private var isToggling = false

    /**
     * The previous isTitle seen by switchPanelMode, starting as true; the helpers detect a mode
     * change by comparing the new value against it.
     */
    private var titleMode = true

    private var inMultiWindowMode = false

    constructor(context: Context, attrs: AttributeSet?)
        : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr)

    /**
     * Child views exist only after inflation, so they are bound here; touching any lateinit view
     * before this throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
        setClickListeners()
    }

    private fun bindViews() {
        topicSelectorLayout = findViewById(R.id.layout_topic_selector)
        topicListRv = findViewById(com.oplus.community.common.ui.R.id.topic_list)
        addTopic = findViewById(com.oplus.community.common.ui.R.id.add_topic)
        richTextToolBarLayout = findViewById(R.id.article_rich_navigation_tool_bar)
        menuFontBtn = findViewById(R.id.iv_edit_font)
        menuInsertMediaBtn = findViewById(R.id.iv_insert_media)
        menuInsertStickerBtn = findViewById(R.id.iv_insert_sticker)
        menuInsertLinkBtn = findViewById(R.id.iv_insert_link)
        menuInsertUserBtn = findViewById(R.id.iv_insert_user)
        menuInsertMoreBtn = findViewById(R.id.iv_more)
        richTextPanelLayout = findViewById(R.id.article_rich_navigation_tool_layout)
    }

    private fun setClickListeners() {
        addTopic.setOnClickListener(this)
        menuFontBtn.setOnClickListener(this)
        menuInsertMediaBtn.setOnClickListener(this)
        menuInsertStickerBtn.setOnClickListener(this)
        menuInsertLinkBtn.setOnClickListener(this)
        menuInsertUserBtn.setOnClickListener(this)
        menuInsertMoreBtn.setOnClickListener(this)
    }

    /**
     * Hides both layouts whatever the new value is, but leaves the font button's selected state
     * unchanged.
     */
    fun setMultiWindowMode(isInMultiWindowMode: Boolean) {
        inMultiWindowMode = isInMultiWindowMode
        setToolBarVisibility(isDisplayToolBar = false, isDisplayPanel = false)
    }

    /**
     * Each call rebuilds all four controls, every one attached to richTextPanelLayout and given
     * the current listener.
     */
    fun setActionToolBarListener(listener: ActionToolBarListener) {
        actionToolBarListener = listener
        initControllers()
    }

    private fun initControllers() {
        fontSizeControl = FontSizeControl(richTextPanelLayout, actionToolBarListener)
        fontStyleControl = FontStyleControl(richTextPanelLayout, actionToolBarListener)
        paragraphStyleControl = ParagraphStyleControl(richTextPanelLayout, actionToolBarListener)
        fontColorControl = FontColorControl(richTextPanelLayout, actionToolBarListener)
    }

    /**
     * Only updates the button; it neither changes visibility nor notifies
     * getRichTextPanelDisplayStateCallBack (setSwitchBtnState does both).
     */
    fun setCurrentRichTextPanelDisplayState(isDisplay: Boolean) {
        menuFontBtn.isSelected = isDisplay
    }

    override fun setMenuLinkBtnState(enable: Boolean) {
        menuInsertLinkBtn.isActivated = enable
    }

    /**
     * Reports the font button's selected flag, not the actual visibility of richTextPanelLayout.
     */
    fun isRichTextPanelShown(): Boolean = isFontButtonSelected()

    override fun setFontSize(size: Float, isBlank: Boolean) {
        fontSizeControl.setFontSize(size, isBlank)
    }

    override fun setFontStyle(isItalic: Boolean, isBold: Boolean, isUnderline: Boolean, isStrikethrough: Boolean) {
        fontStyleControl.setFontStyle(isItalic, isBold, isUnderline, isStrikethrough)
    }

    /**
     * List styles take precedence, with bullet beating number, and alignment is applied only when
     * neither is set. For isBullet=true and isNumber=true, only setBulletList(true) runs; a null
     * alignment with no list falls to setAlignment() with its defaults.
     */
    override fun setParagraphStyle(isBullet: Boolean, isNumber: Boolean, alignment: Layout.Alignment?) {
        when {
            isBullet -> paragraphStyleControl.setBulletList(true)
            isNumber -> paragraphStyleControl.setNumberList(true)
            else -> paragraphStyleControl.clearListStyle()
        }
        if (!isBullet && !isNumber) {
            when (alignment) {
                Layout.Alignment.ALIGN_NORMAL -> paragraphStyleControl.setAlignment(isAlignLeft = true)
                Layout.Alignment.ALIGN_CENTER -> paragraphStyleControl.setAlignment(isAlignCenter = true)
                Layout.Alignment.ALIGN_OPPOSITE -> paragraphStyleControl.setAlignment(isAlignRight = true)
                else -> paragraphStyleControl.setAlignment()
            }
        }
    }

    override fun setFontColorBtnState(isColorOne: Boolean, isColorTwo: Boolean, isColorThree: Boolean,
                                      isColorFour: Boolean, isColorFive: Boolean, isColorSix: Boolean) {
        fontColorControl.setFontColor(isColorOne, isColorTwo, isColorThree, isColorFour, isColorFive, isColorSix)
    }

    /**
     * The branches are checked in order: multi-window, then panel open, then keyboard shown;
     * otherwise the toolbar shows only in body mode. titleMode is updated last so the helpers
     * compare against the old mode. Example: titleMode=true, isTitle=false, keyboard up gives
     * updateToolBarVisibility, which shows the toolbar and calls the callback with true.
     */
    fun switchPanelMode(isTitle: Boolean, displayRichTextToolBarCallback: ((Boolean) -> Unit)?) {
        if (inMultiWindowMode) {
            updateToolBarForTitleMode(isTitle, displayRichTextToolBarCallback)
        } else if (isFontButtonSelected()) {
            hideToolBarForTitle(isTitle)
        } else if (hasDisplaySoftInput?.invoke() == true) {
            updateToolBarVisibility(isTitle, displayRichTextToolBarCallback)
        } else {
            setToolBarVisibility(!isTitle, false)
        }
        titleMode = isTitle
    }

    /**
     * Acts only on a mode change. Entering title clears the panel flag and hides everything;
     * leaving title shows the toolbar without the panel.
     */
    private fun updateToolBarForTitleMode(isTitle: Boolean, displayRichTextToolBarCallback: ((Boolean) -> Unit)?) {
        // 多窗口逻辑，不展开面板
        if (isTitle && !titleMode) {
            setSwitchBtnState(false)
            hideToolBar()
        } else if (!isTitle && titleMode) {
            showToolBarWithCallback(displayRichTextToolBarCallback)
        }
    }

    /**
     * While the panel is open, moving into the title hides both layouts, clears the flag and
     * requests the keyboard; moving into the body changes nothing.
     */
    private fun hideToolBarForTitle(isTitle: Boolean) {
        // 展开的时候打开 title 要关闭面板，切换到 title 模式
        if (isTitle && !titleMode) {
            setSwitchBtnState(false)
            hideToolBar()
            triggerShowSoftInput?.invoke()
        }
    }

    /**
     * Same transitions as the multi-window case, but the font button state is left untouched.
     */
    private fun updateToolBarVisibility(isTitle: Boolean, displayRichTextToolBarCallback: ((Boolean) -> Unit)?) {
        if (isTitle && !titleMode) {
            hideToolBar()
        } else if (!isTitle && titleMode) {
            showToolBarWithCallback(displayRichTextToolBarCallback)
        }
    }

    // 折叠工具栏
    fun collapseToolBar(isCollapseManual: Boolean, modifyBottomMargin: (() -> Unit)?) {
        // Does nothing while the panel is open. A manual collapse outside multi-window re-shows
        // the toolbar for body mode after 100 ms and then runs modifyBottomMargin; in every other
        // case modifyBottomMargin is never called.
        if (isFontButtonSelected()) {
            return
        }
        hideSoftInput()
        if (isCollapseManual && !inMultiWindowMode) {
            postDelayed({ restoreToolBarThen(modifyBottomMargin) }, 100L)
        }
        setSwitchBtnState(false)
    }

    private fun restoreToolBarThen(modifyBottomMargin: (() -> Unit)?) {
        setToolBarVisibility(!titleMode, false)
        modifyBottomMargin?.invoke()
    }

    // 点击文本编辑按钮
    fun toggleRichTextPanel() {
        // Closing restores the toolbar for the current mode, hides the panel and requests the
        // keyboard. Opening hides the keyboard, then shows the toolbar and panel either
        // immediately, or after 100 ms in multi-window, or after 200 ms when the keyboard was up.
        if (isToggling) return
        isToggling = true

        if (isFontButtonSelected()) {
            setSwitchBtnState(false)
            setToolBarVisibility(!titleMode, false)
            triggerShowSoftInput?.invoke()
        } else {
            setSwitchBtnState(true)
            if (inMultiWindowMode) {
                hideSoftInput()
                // Returning here skips the reset at the end, so isToggling is cleared only inside
                // the runnable.
                postDelayed({ showToolBarDelayed(); isToggling = false }, 100L)
                return
            } else if (hasDisplaySoftInput?.invoke() == true) {
                hideSoftInput()
                postDelayed({ showToolBarLater(); isToggling = false }, 200L)
                return
            } else {
                hideSoftInput()
                setToolBarVisibility(true, true)
            }
        }
        isToggling = false
    }

    private fun showToolBarWithCallback(displayRichTextToolBarCallback: ((Boolean) -> Unit)?) {
        setToolBarVisibility(true, false, displayRichTextToolBarCallback)
    }

    /**
     * Shows both layouts; it is identical to showToolBarLater, and the two differ only in which
     * delayed path posts them.
     */
    private fun showToolBarDelayed() {
        setToolBarVisibility(true, true)
    }

    private fun showToolBarLater() {
        setToolBarVisibility(true, true)
    }

    private fun hideToolBar() {
        setToolBarVisibility(false, false)
    }

    /**
     * Hides the keyboard for this view's window with no flags; a null service is skipped.
     */
    private fun hideSoftInput() {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Keeps the button's selected flag and the host callback in agreement; use this rather than
     * setCurrentRichTextPanelDisplayState when the host must know.
     */
    private fun setSwitchBtnState(displayRichTextPanel: Boolean) {
        setCurrentRichTextPanelDisplayState(displayRichTextPanel)
        getRichTextPanelDisplayStateCallBack?.invoke(displayRichTextPanel)
    }

    private fun isFontButtonSelected(): Boolean = menuFontBtn.isSelected

    /**
     * 设置工具栏和面板的显示/隐藏状态
     */
    private fun setToolBarVisibility(
        isDisplayToolBar: Boolean,
        isDisplayPanel: Boolean,
        displayRichTextToolBarCallback: ((Boolean) -> Unit)? = null
    ) {
        // isVisible=false sets GONE, so a hidden layout gives up its space; the callback is given
        // the toolbar state only, not the panel state.
        richTextToolBarLayout.isVisible = isDisplayToolBar
        richTextPanelLayout.isVisible = isDisplayPanel
        displayRichTextToolBarCallback?.invoke(isDisplayToolBar)
    }

    /**
     * For the font button, the listener's onEditFontPre runs before the toggle; add_topic is
     * matched by its id from the common UI resources.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_edit_font -> {
                actionToolBarListener?.onEditFontPre()
                toggleRichTextPanel()
            }
            R.id.iv_insert_media -> actionToolBarListener?.insertMedia()
            R.id.iv_insert_sticker -> actionToolBarListener?.insertSticker()
            R.id.iv_insert_link -> actionToolBarListener?.insertLink()
            R.id.iv_insert_user -> actionToolBarListener?.insertUser()
            R.id.iv_more -> actionToolBarListener?.insertMore()
            com.oplus.community.common.ui.R.id.add_topic -> actionToolBarListener?.addTopic()
        }
    }
}
