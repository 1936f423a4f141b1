/*
 * A rich-text EditText for article editing that caches the selection, routes style changes through
 * a paragraph helper and reports them to listeners. applyStyle raises the helper's applying-style
 * flag around the style call. While that flag is set, onSelectionChanged does not fire the custom
 * selection callback and setRichText skips its paragraph-style flush. onSelectionChanged caches
 * the range that checkExitEt reads, pushes the caret or selection start past a zero-width
 * character, and otherwise fires the custom callback only for a range that differs from the
 * previous one. The helper's text watcher is registered only while the view is attached to a
 * window.
 */
package com.oplus.richtext.editor.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import com.dalreren.perftest.BaseConstants
import com.dalreren.perftest.CheckBoxListener
import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.EditTextCallback
import com.dalreren.perftest.KeyboardHelper
import com.dalreren.perftest.MaxLengthFilter
import com.dalreren.perftest.OrderedListSpan
import com.dalreren.perftest.Paragraph
import com.dalreren.perftest.ParagraphHelper
import com.dalreren.perftest.ParagraphLayout
import com.dalreren.perftest.ParagraphStyleSpan
import com.dalreren.perftest.Parent
import com.dalreren.perftest.RichTextChars
import com.dalreren.perftest.SelectionChangedListener
import com.dalreren.perftest.SpanTextSizeHelper
import com.dalreren.perftest.SpanTouchHelper
import androidx.core.content.ContextCompat
import com.dalreren.perftest.TextRange
import com.dalreren.perftest.ToolbarSpanHelper
import com.dalreren.perftest.TouchableSpan
import com.oplus.community.resources.R
import com.oplus.richtext.core.R as CoreR
import com.oplus.richtext.editor.styles.ArticleStyle
import com.oplus.richtext.editor.styles.ArticleStyleRegistry
import java.util.ArrayList

class ArticleRichEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinkEditText(context, attrs, defStyleAttr), CheckBoxListener {

    // 记录当前 edittext 的位置
    var position: Int = 0

    // 选中段落的段数
    var selectParagraphsCount = 0

    /**
     * Last bounds received in onSelectionChanged, used by checkExitEt to query spans without
     * reading the selection again.
     */
    private var cachedSelStart: Int = 0

    private var cachedSelEnd: Int = 0

    private val touchHelper = SpanTouchHelper(TouchableSpan::class.java, this)

    /**
     * Stays at 30000 until setMaxLength installs a different limit.
     */
    private var maxLength = MAX_LENGTH

    //记录上次的选区
    private var lastSelectionStart: Int = -1

    /**
     * Starting at -1, which no real offset equals, makes the first selection change always count
     * as new and reach onCustomSelectionChanged.
     */
    private var lastSelectionEnd: Int = -1

    private var onSelectionChangedListener: SelectionChangedListener? = null

    // 自定义选区变化监听器
    var onCustomSelectionChanged: ((ArticleRichEditText, Int, Int) -> Unit)? = null

    // 刷新段落样式的回调
    var flushParagraphStyles: ((ArticleRichEditText, SparseBooleanArray) -> Unit)? = null

    /**
     * Gates only the onSelectionChangedListener notification in onSelectionChanged; the custom
     * callback ignores it.
     */
    private var textChangeListenerEnabled = true

    /**
     * Only listeners added through addTextWatcher and addAttachStateListener are recorded here, so
     * the clear methods remove those and leave any added directly through the framework methods.
     */
    private val textWatchers = ArrayList<TextWatcher>()
    private val attachStateListeners = ArrayList<View.OnAttachStateChangeListener>()

    /** 可切换 checkbox 的背景图 */
    private var checkBoxDrawables: Array<Drawable> = arrayOf(
        ContextCompat.getDrawable(context, CoreR.drawable.checkbox_on)!!,
        ContextCompat.getDrawable(context, CoreR.drawable.checkbox_off)!!,
    )

    private var spanAppliedListener: EditTextCallback? = null

    private val paragraphHelper = ParagraphHelper(this)

    // 是否设置默认字号
    private var setDefaultFontSize = true

    init {
        // Focus alone does not open the keyboard; showSoftInput opens it explicitly through
        // KeyboardHelper.
        this.showSoftInputOnFocus = false
    }

    /**
     * Replaces the whole filter array with a single MaxLengthFilter, so any filter set earlier is
     * dropped.
     */
    private fun applyMaxLengthFilter(maxLength: Int, errorMessageRes: Int) {
        this.maxLength = maxLength
        val inputFilters = arrayOf<InputFilter>(MaxLengthFilter(context.applicationContext, this.maxLength, errorMessageRes))
        filters = inputFilters
        CommunityLog.d("ArticleRichEditText", "setMaxLength mPosition = $position, maxCount = $maxLength")
    }

    /**
     * 获取当前文本中的段落布局信息。
     *
     * @return 当前文本的段落布局对象。
     */
    private fun getParagraphLayout(): ParagraphLayout {
        // The helper's shared layout is refreshed with the current text before it is returned;
        // getSelectedParagraphs(true) and checkDeleteEtAndReDrawSpan read the layout without this
        // refresh.
        paragraphHelper.getParagraphLayout().setText(text)
        return paragraphHelper.getParagraphLayout()
    }

    override fun setCheckBox(start: Int, end: Int, checked: Boolean) {
        // This view is set as the style's listener before the boxes in the range are updated, then
        // the span-applied listener is told the text changed.
        val articleStyle = ArticleStyleRegistry.getCheckBoxStyle()
        articleStyle.listener = this
        articleStyle.updateCheckBoxes(this, start, end, checked)
        // notify listener update text view
        spanAppliedListener?.onEditTextReady(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // With the global flag set, touchable spans get no chance to consume the event.
        if(BaseConstants.disableEdittextDispatchTouchEvent){
            return super.dispatchTouchEvent(ev)
        }
        // A span that consumes the event keeps it from normal EditText dispatch; a null event
        // returns false without dispatching.
        return ev?.run {
            touchHelper.onTouchEvent(this) ||
                    super.dispatchTouchEvent(this)
        } ?: false
    }

    /**
     * 通知样式已应用
     */
    fun notifySpanApplied() {
        spanAppliedListener?.onEditTextReady(this)
    }

    /**
     * 查看选区内是否有特殊段落样式
     */
    override fun checkExitEt():Boolean {
        // Returns true at the first ordered-list or paragraph-style span over the cached selection
        // that isMixParagraph reports as mixed; other CloneableValue spans are skipped, and null
        // text gives false.
        text?.run {
            getSpans(cachedSelStart, cachedSelEnd, CloneableValue::class.java).forEach {
                if (it is OrderedListSpan){
                    if (ToolbarSpanHelper.isMixParagraph(this, it, TextRange(cachedSelStart, cachedSelEnd))) {
                        return true
                    }
                } else if (it is ParagraphStyleSpan){
                    if (ToolbarSpanHelper.isMixParagraph(this, it, TextRange(cachedSelStart, cachedSelEnd))) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun checkDeleteEtAndReDrawSpan():Boolean{
        // When the selection's paragraph range is exactly one character and that character is a
        // placeholder, returns true without requesting a redraw; otherwise it marks the helper for
        // a redraw and returns false.
        val range = TextRange(this)
        val ranges = paragraphHelper.getParagraphLayout().getParagraphRange(text, range)
        if (ranges.length() == 1) {
            if (RichTextChars.getPlaceholderChars().contains(text?.get(ranges.getStart()))) return true
        }
        paragraphHelper.setNeedRedrawSpan(true)
        return false
    }

    /**
     * 将样式应用到当前选区，应用成功时通知监听器。
     */
    fun <V, C : Parent> applyStyle(style: ArticleStyle<V, C>, value: V): Boolean {
        // While this flag is set, selection changes caused by the style do not fire
        // onCustomSelectionChanged, and setRichText does not flush paragraph styles.
        paragraphHelper.setApplyingStyle(true)
        val result = style.applyToSelection(this, value)
        if (result) {
            spanAppliedListener?.onEditTextReady(this)
        }
        paragraphHelper.setApplyingStyle(false)
        return result
    }

    /**
     * 获取选中的段落
     *
     * @param directly 是否直接获取段落
     * @return 段落列表
     */
    fun getSelectedParagraphs(directly: Boolean): ArrayList<Paragraph> {
        // With directly true, the last computed layout is read without refreshing its text.
        return if (directly) {
            paragraphHelper.getParagraphLayout().getParagraphs()
        } else {
            getParagraphLayout().getParagraphs()
        }
    }

    fun isSetDefaultFontSize():Boolean{
        return setDefaultFontSize
    }

    fun setSetDefaultFontSize(setDefaultFontSize: Boolean) {
        this.setDefaultFontSize = setDefaultFontSize
    }

    /**
     * 调整最小高度。只有当最小高度发生变化时，才调用 [setMinimumHeight] 方法。
     */
    fun updateMinimumHeight(minHeight: Int) {
        // For a current minimum of 200, a request of 200 makes no call, while 240 calls
        // setMinimumHeight(240).
        minimumHeight.takeIf { minHeight != it }?.let {
            setMinimumHeight(minHeight)
        }
    }

    fun isTextChangeListenerEnabled(): Boolean{
        return textChangeListenerEnabled
    }

    fun setTextChangeListenerEnabled(enabled: Boolean) {
        textChangeListenerEnabled = enabled
    }

    /**
     * 获取选区所在段落的范围
     */
    fun getParagraphsInSelection(): TextRange {
        val range = TextRange(this)
        val layout = getParagraphLayout()
        val startIndex = layout.getParagraphIndex(range.getStart())
        // For a non-empty selection the last selected character, end minus one, is looked up, so a
        // range ending exactly at a paragraph boundary does not pull in the next paragraph; a
        // caret looks up its own offset for both ends.
        val endIndex = layout.getParagraphIndex(if (range.isEmpty()) range.getEnd() else range.getEnd().dec())
        //选中框文段
        selectParagraphsCount = endIndex - startIndex + 1
        return TextRange(layout.getParagraphStart(startIndex), layout.getParagraphEnd(endIndex))
    }

    /**
     * 设置样式应用后需要触发的回调。
     */
    fun setSpanAppliedListener(listener: EditTextCallback?) {
        spanAppliedListener = listener
    }

    fun setOnSelectionChangedListener(onSelectionChangedListener: SelectionChangedListener?) {
        this.onSelectionChangedListener = onSelectionChangedListener
    }

    fun addAttachStateListener(listener: View.OnAttachStateChangeListener) {
        super.addOnAttachStateChangeListener(listener)
        attachStateListeners.add(listener)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        super.addTextChangedListener(watcher)
        textWatchers.add(watcher)
    }

    fun clearAttachStateListeners() {
        for (lis in attachStateListeners) {
            super.removeOnAttachStateChangeListener(lis)
        }
        attachStateListeners.clear()
    }

    fun clearTextWatchers() {
        for (watcher in textWatchers) {
            super.removeTextChangedListener(watcher)
        }
        textWatchers.clear()
    }

    fun showSoftInput() {
        KeyboardHelper.showSoftInput(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so each attach cycle registers the
        // helper's watcher once.
        addTextChangedListener(paragraphHelper.getTextWatcher())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeTextChangedListener(paragraphHelper.getTextWatcher())
    }

    companion object {
        private const val MAX_LENGTH = 30000
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Cached before the notification check, so checkExitEt sees the latest range even while
        // notifications are off.
        this.cachedSelStart = selStart
        this.cachedSelEnd = selEnd

        // setRichText and the zero-width adjustment turn this off so selection changes they cause
        // skip the whole block.
        if (getMNotifySelectionChange()) {
            // 通知选区变化，刷新插件显示
            if (getMNotifySelectionChange() && isTextChangeListenerEnabled()) {
                onSelectionChangedListener?.onSelectionChanged(getSelectionStart(), getSelectionEnd())
            }
            val text = text
            var currentCharacter: Char? = null
            val lineStartIndex = SpanTextSizeHelper.findLineStart(text.toString(), selStart)
            if (text != null && selStart < text.length) {
                currentCharacter = text[selStart] // 安全获取字符
            }
            // The move happens only when the text runs more than one character past the line
            // start; with a line start of 10, a text of length 11 leaves the selection alone.
            if (currentCharacter != null && SpanTextSizeHelper.isZeroWidthChar(currentCharacter) && text != null && text.length > lineStartIndex + 1) {
                // setSelection calls back into this method; disabling notification first makes
                // that nested call only cache the range.
                setMNotifySelectionChange(false)
                if (selStart == selEnd) {
                    //如果当前光标处于零宽字符, 向右推一个
                    if (!BaseConstants.isInitRichEdittextFinish) {
                        setSelection(selStart + 1, selEnd + 1)
                    }
                } else {
                    // Only the start moves: selection 4..9 with a zero-width character at 4
                    // becomes 5..9, and 4..5 collapses to a caret at 5.
                    val newSeStart = selStart + 1
                    if (newSeStart <= selEnd) {
                        //推算时排除了零宽字符
                        setSelection(newSeStart, selEnd)
                    }
                }
                setMNotifySelectionChange(true)
            } else {
                // The last range is stored even when the callback is suppressed during style
                // application, so that same range will not fire it later.
                if (lastSelectionStart != selStart || lastSelectionEnd != selEnd) {
                    lastSelectionStart = selStart
                    lastSelectionEnd = selEnd
                    if (!paragraphHelper.isApplyingStyle()) {
                        onCustomSelectionChanged?.invoke(this, selStart, selEnd)
                    }
                }
            }
        }
    }

    fun setMaxLength(maxLength: Int) {
        applyMaxLengthFilter(maxLength, R.string.rich_note_reach_folder_name_lenth_limit)
    }

    fun setNotifySelectionChangeEnabled(enabled: Boolean) {
        setMNotifySelectionChange(enabled)
    }

    /**
     * Lays the text out again with its current spans.
     */
    fun postFormat() {
        requestLayout()
        invalidate()
    }

    fun setRichText(editable: Spanned?) {
        // Selection notifications are off while the text is replaced, so the caret moves from
        // setText reach no listener and get no zero-width adjustment.
        setMNotifySelectionChange(false)
        setText(editable)
        // The paragraph-style flush runs under the applying-style flag unless a style is already
        // being applied, in which case it is skipped.
        if (!paragraphHelper.isApplyingStyle()) {
            paragraphHelper.setApplyingStyle(true)
            flushParagraphStyles?.invoke(this, paragraphHelper.getParagraphStyleStates())
            paragraphHelper.setApplyingStyle(false)
        }
        setMNotifySelectionChange(true)
    }

    fun setUseSpanSerial(useSpanSerial: Boolean) {
        paragraphHelper.setUseSpanSerial(useSpanSerial)
    }

    /**
     * Getter and setter share the backing array directly, so changes to its elements are seen by
     * this view.
     */
    var checkBoxDrawable: Array<Drawable>
        get() = checkBoxDrawables
        set(drawables) {
            checkBoxDrawables = drawables
        }
}
