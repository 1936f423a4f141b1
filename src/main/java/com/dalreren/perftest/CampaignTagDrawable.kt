/*
 * Draws a campaign tag label, centred over whatever the base drawable paints, with text chosen
 * from the campaign type and whether it is running. The text is measured once at construction, and
 * those bounds give the intrinsic height and the baseline. TextDrawableHelper supplies the text
 * paint and the width, and it calls back through onTextSizeChange to redraw. Style and colour
 * switch between a running look and an ended look.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.google.android.material.internal.TextDrawableHelper
import com.oplus.community.common.R as CommonR
import com.oplus.community.resources.R

class CampaignTagDrawable(
    private val context: Context,
    private val bigStyle: Boolean,
    private val campaignType: Int,
    private val isCampaigning: Boolean
) : BaseDrawable(), TextDrawableHelper.TextDrawableDelegate {
    // 类型+状态 标签显示
    private val tagText: String =

        when(campaignType){
            // Types 2 and 1 each have their own running text, and every other value uses a third;
            // whenever isCampaigning is false, all types show the same ended text.
            2 ->{
                context.getString(if (isCampaigning) R.string.nova_community_campaign_application_tag_text
                else R.string.nova_community_campaign_ended_tag_text)
            }
            1->{
                context.getString(
                    if (isCampaigning) R.string.nova_community_campaign_prize_draw_tag_text
                    else R.string.nova_community_campaign_ended_tag_text
                )
            }else->{
                context.getString(if (isCampaigning) R.string.nova_community_campaign_activity_tag_text
                else R.string.nova_community_campaign_ended_tag_text)
            }
        }

    /**
     * Pixel sizes are read once from resources, so the drawable keeps them if the configuration
     * changes later.
     */
    private val horizontalPadding: Int = context.resources.getDimensionPixelSize(R.dimen.dp_3)
    private val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.dp_3)

    private val minTagWidth = context.resources.getDimensionPixelSize(R.dimen.dp_8)
    private val minTagHeight = context.resources.getDimensionPixelSize(R.dimen.dp_12)

    /**
     * With CENTER alignment, the x passed to drawText is the middle of the text, so drawLabel can
     * pass bounds.centerX().
     */
    private val textHelper = TextDrawableHelper(this).apply {
        textPaint.density = context.resources.displayMetrics.density
        textPaint.textAlign = Paint.Align.CENTER
        setTextAppearance(TagTextAppearance(context, if (isCampaigning) CommonR.style.CampaigningTagTextAppearance else CommonR.style.CampaignOverTagTextAppearance).apply { setTextSize(context.resources.getDimension(R.dimen.sp_10)) }, context)
    }
    /**
     * Measured once with the paint as set up above; later text size changes don't update these
     * bounds.
     */
    private val textBounds = Rect().apply { textHelper.textPaint.getTextBounds(tagText, 0, tagText.length, this) }
    /**
     * Places the baseline so the glyph box is centred vertically; e.g. centerY 20, top -9, bottom
     * 3: 20 + 6 - 3 = 23, so the glyphs span 14 to 26, centred on 20.
     */
    private fun computeTextY(bounds: Rect): Float = bounds.centerY() + textBounds.height() / 2f - textBounds.bottom
    /**
     * Before each draw, the paint gets the current drawable state so the appearance's colour state
     * list resolves for that state; this is skipped when no appearance is set.
     */
    private fun drawLabel(canvas: Canvas) {
        textHelper.run {
            if (textAppearance != null) {
                textPaint.drawableState = state
                updateTextPaintDrawState(context)
            }
            canvas.drawText(tagText, 0, tagText.length, bounds.centerX().toFloat(), computeTextY(bounds), textPaint)
        }
    }

    private fun measureTextWidth() = textHelper.getTextWidth(tagText.toString())

    /**
     * The base is drawn first, so the label lands on top of it.
     */
    override fun draw(canvas: Canvas) = super.draw(canvas).also {
        drawLabel(canvas)
    }

    override fun onStateChange(state: IntArray) = super.onStateChange(state)


    /**
     * For example, 12 px of text with 3 px of padding on each side gives 18, which is raised to
     * minTagHeight if that is larger.
     */
    override fun getIntrinsicHeight() = (textBounds.height() + 2 * verticalPadding).coerceAtLeast(minTagHeight)

    override fun getIntrinsicWidth() = (measureTextWidth() + 2 * horizontalPadding).toInt().coerceAtLeast(minTagWidth)

    /**
     * A text size change only triggers a redraw; the intrinsic size isn't recomputed from
     * textBounds.
     */
    override fun onTextSizeChange() = invalidateSelf()

    /**
     * This runs after all property initializers above, so textHelper and the text bounds already
     * exist here.
     */
    init {

        // 标签颜色：进行中 / 已结束
        val textColor = if (isCampaigning) R.color.article_font_new_color2 else R.color.coui_divider_line_bg_color

        setTextSize(context.resources.getDimension(R.dimen.dp_3))
        setTextColor(context.resources.getColorStateList(textColor, context.theme))
    }
}
