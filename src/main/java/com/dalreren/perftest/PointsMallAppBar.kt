/*
 * Draws a transparent top bar for the points mall that fades to the theme background color when
 * the caller's isBarVisible lambda returns true. The bar has a back button, a star button that
 * appears only for loaded points data, and a more button with a dropdown menu. Visibility is read
 * during composition and drives three things: the animated background, the icon and title color,
 * and the divider's alpha. Menu expansion is local remembered state. Each menu item runs its own
 * callback, closes the menu, and then reports its label through onMenuItemClick.
 */
package com.dalreren.perftest

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.oplus.community.resources.R
import com.support.appcompat.R as AppCompatR
import com.support.toolbar.R as ToolbarR
import kotlin.Pair

/**
 * 积分商城顶部栏
 * 使用 TopAppBar 实现，包含返回按钮、积分标题按钮和右侧更多按钮
 *
 * @param title 标题
 * @param isBarVisible 是否显示栏背景，在 Composition 阶段调用
 * @param onNavigationClick 点击返回按钮的回调
 * @param onHistoryClick 点击 History 菜单项的回调
 * @param onTermsClick 点击 Terms Conditions 菜单项的回调，null 时不显示该菜单项
 * @param onPointsTitleClick 点击积分标题的回调
 * @param pointsState 积分和单位信息
 * @param onMoreClick 点击更多按钮的回调
 * @param onMenuItemClick 菜单项点击后以菜单项名称回调
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PointsMallAppBar(
    title: String,
    isBarVisible: () -> Boolean = { false },
    onNavigationClick: () -> Unit = {},
    onHistoryClick: () -> Unit = {},
    onTermsClick: (() -> Unit)? = null,
    onPointsTitleClick: ((String) -> Unit)? = null,
    pointsState: Result<Pair<PointsInfo, List<TaskGroupInfo>>?>? = null,
    onMoreClick: (() -> Unit)? = null,
    onMenuItemClick: ((String) -> Unit)? = null
) {
    // 获取当前栏背景可见性
    val isVisible = isBarVisible()
    // 动画化背景颜色
    val barBackgroundColor by animateBackgroundColorAsState(!isVisible)

    // 图标与标题颜色
    val iconColor = if (isVisible) {
        // Used when the bar background is showing.
        colorResource(R.color.color_state_default)
    } else {
        // Used while the bar is transparent and content shows behind it.
        colorResource(ToolbarR.color.toolbar_menu_icon_color_dark)
    }

    // 更多菜单展开状态
    var showMenu by remember { mutableStateOf(false) }

    // The Column carries the animated color because the TopAppBar's container is transparent, so
    // one background covers the app bar, the status bar inset and the divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = barBackgroundColor)
    ) {
        // statusBarsPadding is applied here rather than on the Column, so the Column's background
        // also fills the status bar area.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier.alpha(0.85f),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyles.topBarTitle
                )
            },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                IconButton(onClick = onNavigationClick) {
                    // The auto-mirrored arrow flips in right-to-left layouts, and its tint comes
                    // from navigationIconContentColor.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            },
            actions = {
                // 积分标题按钮：仅在积分数据加载成功且标题非空时显示
                if (pointsState is Result.Success) {
                    // Any of these can be null (a null data value, a null first element, or a null
                    // result), which makes pointsTitle null and hides the button.
                    val pointsTitle = pointsState.data?.first?.customerServiceUrlFor(title)
                    // An empty string hides the button just as null does.
                    if (!pointsTitle.isNullOrEmpty()) {
                        // The button still shows when onPointsTitleClick is null; a tap then does
                        // nothing.
                        IconButton(onClick = { onPointsTitleClick?.invoke(pointsTitle) }) {
                            // This icon is tinted through actionIconContentColor, which is the
                            // same iconColor.
                            Icon(
                                imageVector = Icons.Filled.Star,
                                contentDescription = null
                            )
                        }
                    }
                }

                // 右侧：更多 + 下拉菜单（放入 Box 保证锚定）
                Box(contentAlignment = Alignment.TopStart) {
                    // The menu opens even when onMoreClick is null, and showMenu is set before the
                    // optional callback runs.
                    IconButton(
                        onClick = {
                            showMenu = true
                            onMoreClick?.invoke()
                        }
                    ) {
                        // The explicit tint is needed because a painter-based icon is not tinted
                        // by the bar colors here.
                        Icon(
                            painter = painterResource(id = AppCompatR.drawable.coui_toolbar_menu_icon_more_normal),
                            contentDescription = null,
                            tint = iconColor
                        )
                    }
                    // Placing the menu in the same Box as the more button anchors the dropdown to
                    // that button.
                    MoreMenu(
                        expanded = showMenu,
                        onDismiss = { showMenu = false },
                        onHistoryClick = {
                            onHistoryClick()
                            showMenu = false
                            onMenuItemClick?.invoke("History")
                        },
                        onTermsConditionsClick = onTermsClick?.let { termsClick ->
                            {
                                // The caller's action runs first, then the menu closes, then the
                                // label is reported, which is the same order as History.
                                termsClick()
                                showMenu = false
                                onMenuItemClick?.invoke("Terms Conditions")
                            }
                        }
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                navigationIconContentColor = iconColor,
                titleContentColor = iconColor,
                actionIconContentColor = iconColor
            )
        )

        // 底部分隔线
        HorizontalDivider(
            modifier = Modifier.alpha(if (isVisible) 1f else 0f),
            thickness = Dp.Hairline
        )
    }
}

/**
 * 动画化背景颜色
 */
@Composable
private fun animateBackgroundColorAsState(isTransparent: Boolean): State<Color> {
    // The transition is linear over 500 ms. If the target flips partway, animateColorAsState
    // starts from the current color rather than jumping.
    return animateColorAsState(
        targetValue = if (isTransparent) Color.Transparent else MaterialTheme.colorScheme.background,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing)
    )
}

/**
 * 更多菜单
 * @param expanded 是否展开
 * @param onDismiss 关闭菜单的回调
 * @param onHistoryClick 点击历史按钮的回调
 * @param onTermsConditionsClick 点击Terms & Conditions的回调，null 时不显示该菜单项
 */
@Composable
private fun MoreMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onHistoryClick: () -> Unit,
    onTermsConditionsClick: (() -> Unit)?
) {
    // onDismissRequest fires on a tap outside the menu or on back, and only resets showMenu.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss
    ) {
        // History is always listed, whatever the caller passes.
        DropdownMenuItem(
            text = { Text(text = "History") },
            onClick = onHistoryClick
        )

        // A null callback leaves only History in the menu.
        onTermsConditionsClick?.let { callback ->
            DropdownMenuItem(
                text = { Text(text = "Terms Conditions") },
                onClick = callback
            )
        }
    }
}
