package com.dalreren.perftest

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.oplus.community.publisher.R
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * Binds the editor rows that are not plain text: the circle row and the poll options' text, and
 * keeps the text limits of the kinds of content.
 */
object CircleItemBinder {

    /** The kind of content the focused field belongs to, as [updateContentType] last reported it. */
    var isMomentContent = false
        private set
    var isArticleContent = false
        private set
    var isPollContent = false
        private set
    var isPollOption = false
        private set

    /**
     * Shows the chosen circle and flair of the circle row ([bean] holds a [CircleItem]); a click
     * asks the publisher to choose a circle.
     */
    fun bind(
        circleView: View,
        circleName: TextView,
        flairName: TextView,
        bean: BaseCommentItem,
        callbackManager: PublisherFormController?
    ) {
        val circle = (bean.content as? CircleItem)?.circleInfo
        circleName.text = circle?.name ?: circleName.context.getString(R.string.publisher_choose_circle)
        flairName.text = circle?.selectFlairName
        flairName.visibility = if (circle?.hasSelectFlair() == true) View.VISIBLE else View.GONE
        circleView.setOnClickListener {
            callbackManager?.publisherHandler?.onSelectCircle(circle)
        }
    }

    /**
     * Binds a poll option's [text] field to its option: the field shows the option's text, edits
     * go back into the option and tell the publisher that the content changed. Gaining focus calls
     * [onFiledFocus]; a click calls [onContentChanged] (true: the soft input is forced).
     */
    fun bindOptionText(
        position: Int,
        bean: BaseCommentItem,
        text: ArticleRichEditText,
        callbackManager: PublisherFormController?,
        onFiledFocus: () -> Unit,
        onContentChanged: (Boolean) -> Unit
    ) {
        val option = bean.option
        text.position = position
        text.clearTextWatchers()
        if (text.text.toString() != option.text.toString()) {
            text.setText(option.text)
        }
        text.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                option.setText(s?.toString())
                callbackManager?.publisherHandler?.onContentChanged()
            }
        })
        text.isFocusableInTouchMode = option.isEditable
        text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) onFiledFocus()
        }
        text.setOnClickListener { onContentChanged(true) }
    }

    /** Records which kind of content the focused field belongs to. */
    fun updateContentType(
        isMomentContent: Boolean,
        isArticleContent: Boolean,
        isPollContent: Boolean,
        isPollOption: Boolean
    ) {
        this.isMomentContent = isMomentContent
        this.isArticleContent = isArticleContent
        this.isPollContent = isPollContent
        this.isPollOption = isPollOption
    }

    /**
     * How many characters a moment, an article or a poll may hold: the server's text limit
     * (its global settings), which is the same for every kind.
     */
    fun getMaxTextLength(isMomentContent: Boolean, isArticleContent: Boolean, isPollContent: Boolean): Int =
        AppComponent.instance.globalPresenter.getGlobalSetting().getMaxTextLength()
}
