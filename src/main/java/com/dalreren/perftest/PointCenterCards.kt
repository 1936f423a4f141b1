/*
 * Renders two Compose cards for a points screen: a tappable promo card that shows a title and
 * subtitle from string resources, and a taller, elevated card that shows a red-coin balance. Each
 * card applies the caller's modifier first and then a shared horizontal margin from a dimension
 * resource, so both line up with the same screen edges. Each card fills a Box with decorative
 * images and a text Column placed on top. No state is held here: the output depends only on the
 * parameters passed in, and a null coin balance is treated as still loading.
 */
package com.dalreren.perftest

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.oplus.community.resources.R as novaCommonR
import com.oplus.reward.R

/**
 * Always uses the clickable Card overload, so the card is still clickable even when onClick keeps
 * its empty default.
 */
@Composable
fun PointStoreCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
) {
    // The margin padding comes before fillMaxWidth, so the width fills what is left inside the
    // margin. The fixed 90dp height does not grow, so longer text has to fit within it.
    Card(
        modifier =
            modifier
                .padding(horizontal = dimensionResource(novaCommonR.dimen.nova_community_horizontal_margin))
                .fillMaxWidth()
                .height(90.dp),
        onClick = onClick,
        colors = CardDefaults.cardColors(containerColor = Color(0xFFF6D9D9)),
        shape = RoundedCornerShape(8.dp),
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Declared before the Column, so it is drawn underneath the text wherever the two
                // overlap.
                Image(
                    painter = painterResource(R.drawable.ic_point_store_gift),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.BottomEnd),
                )
                // The extra 7dp bottom padding makes the centered Column taller, which lifts the
                // text about 3.5dp above the card's vertical center.
                Column(
                    modifier =
                        Modifier
                            .padding(start = 16.dp, bottom = 7.dp)
                            .align(Alignment.CenterStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Explicit italic and bold are merged over RewardTypography.title and take
                    // precedence over it.
                    Text(
                        text = stringResource(id = titleRes),
                        color = Color(0xD9000000),
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.Bold,
                        style = RewardTypography.title,
                    )
                    // Sets no weight, so the weight comes from RewardTypography.subtitle.
                    Text(
                        text = stringResource(id = subtitleRes),
                        color = Color(0x8C000000),
                        fontStyle = FontStyle.Italic,
                        style = RewardTypography.subtitle,
                    )
                }
            }
        },
    )
}

/**
 * A null coins value stands for a balance that is not yet known. The card has no click handler.
 */
@Composable
fun RedCoinsCard(
    modifier: Modifier = Modifier,
    coins: Long?,
) {
    Card(
        modifier =
            modifier
                .padding(horizontal = dimensionResource(novaCommonR.dimen.nova_community_horizontal_margin))
                .fillMaxWidth()
                .height(150.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        shape = RoundedCornerShape(8.dp),
        border = null,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // This image and the next sit in opposite corners. A null contentDescription
                // leaves them out of accessibility services.
                Image(
                    painter = painterResource(R.drawable.ic_point_center_decorate_start),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopStart),
                )
                Image(
                    painter = painterResource(R.drawable.ic_point_center_decorate_end),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.BottomEnd),
                )
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Shows a loading text until the coin amount is known
                    val coinsText =
                        coins?.let {
                            // Formats with the default locale and no grouping, so 12345 is shown
                            // as "12345".
                            String.format("%d", it)
                        } ?: stringResource(R.string.red_coins_amounts_loading)
                    // The explicit 36sp size overrides the size set in the title style.
                    Text(
                        text = coinsText,
                        color = Color(0xD9000000),
                        fontSize = 36.sp,
                        style = RewardTypography.title,
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                    // pluralStringResource only picks the plural form, with no number inserted
                    // into it. While loading, the count falls back to 0.
                    Text(
                        text =
                            pluralStringResource(
                                id = novaCommonR.plurals.nova_community_label_red_coins_amount,
                                count = coins?.toInt() ?: 0,
                            ),
                        color = Color(0x4D000000),
                        style = RewardTypography.caption,
                    )
                }
            }
        },
    )
}
