/*
 * Builds the points center screen in Compose. PointsMallScreen reads the view model's points
 * state, applies the theme, and stacks a moving header background behind an app bar and a body
 * that depends on that state. On success, ScreenContent builds a LazyColumn whose first item is
 * TopFixedContent, followed by category labels and TaskListItem rows. Loading and error states
 * show TopLoadingContent or TopErrorContent instead. One LazyListState is shared: its scrolled
 * flag sets the status bar icon colour and is passed to the app bar, while a nested scroll
 * connection adds the list's consumed scroll into headerTranslation, which HeaderBackground reads
 * during placement. Task rows open links from a Go button or open TaskInfoDialog on tap, and three
 * logging callbacks report the category name and task title.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.oplus.community.resources.R
import com.oplus.reward.R as RewardR

/**
 * 顶部积分信息区域 - 错误状态
 */
@Composable
fun TopErrorContent(onRetry: () -> Unit) {
    // Shows the coins card with no amount, then the default error block. The 32dp top gap is the
    // same as in the loaded and loading variants, so the card stays in place when the state
    // changes. onRetry is passed straight through to the error block.
    Column(horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(32.dp))
        // 红币卡片（错误状态下也显示）
        RedCoinsCard(coins = null)
        // 错误内容
        DefaultErrorContent(onRetry = onRetry)
    }
}

/**
 * 顶部积分信息区域（作为列表首项）
 */
@Composable
fun TopFixedContent(
    pointsInfo: PointsInfo,
    onHistoryClick: () -> Unit = {}
) {
    // This function has no container of its own, so its spacers, cards and titles are arranged by
    // the caller. In ScreenContent they all sit inside the first LazyColumn item.
    Spacer(modifier = Modifier.height(32.dp))

    // Only this loaded state passes a real amount; the loading and error variants pass null.
    RedCoinsCard(coins = pointsInfo.amount)

    // 积分商城部分：仅在有商城地址时显示
    val pointStoreUrl = pointsInfo.pointStoreUrl
    // isNullOrBlank hides the whole store section when the URL is null, empty or whitespace only.
    // In that case the coins card is followed directly by the 48dp gap before the task heading.
    // The URL is only tested here and is not passed on.
    if (!pointStoreUrl.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(48.dp))
        CommonTitleAndCard(
            titleRes = R.string.nova_community_title_point_store,
            subtitleRes = R.string.nova_community_subtitle_point_store
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Tapping the store card calls the onHistoryClick supplied by the screen.
        PointStoreCard(
            onClick = onHistoryClick,
            titleRes = R.string.nova_community_card_title_point_store,
            subtitleRes = R.string.nova_community_card_subtitle_point_store
        )
    }

    // 任务区域顶部间距
    Spacer(modifier = Modifier.height(48.dp))

    // Heading for the task list, which ScreenContent adds as later items after this one.
    CommonTitleAndCard(
        titleRes = R.string.nova_community_title_red_coins,
        subtitleRes = R.string.nova_community_subtitle_red_coins
    )

    // Gap between the task heading and the first category label.
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * 顶部积分信息区域 - 加载状态
 */
@Composable
fun TopLoadingContent() {
    // Same layout as TopErrorContent, but with the default loading indicator in place of the error
    // block.
    Column(horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(32.dp))
        // 红币卡片（加载状态下也显示）
        RedCoinsCard(coins = null)
        // 显示加载组件
        DefaultLoadingContent()
    }
}

/**
 * 通用标题与副标题
 *
 * @param modifier 外层修饰符
 * @param titleRes 标题文字资源ID
 * @param subtitleRes 副标题文字资源ID
 */
@Composable
fun CommonTitleAndCard(
    modifier: Modifier = Modifier,
    titleRes: Int,
    subtitleRes: Int
) {

    // The padding is applied before fillMaxWidth, so the column spans the available width minus
    // the horizontal margin on each side, and both texts are centred within it.
    Column(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin)
            )
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = titleRes),
            color = colorResource(id = R.color.color_text_primary),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            style = NovaTextStyles.title
        )
        Text(
            text = stringResource(id = subtitleRes),
            color = colorResource(id = R.color.color_text_secondary),
            fontStyle = FontStyle.Normal,
            style = NovaTextStyles.subtitle
        )
    }
}

/**
 * 头部背景图，按 offsetProvider 提供的值纵向偏移
 */
@Composable
fun HeaderBackground(
    modifier: Modifier = Modifier,
    offsetProvider: () -> Float
) {
    // FillBounds stretches the drawable to its bounds without keeping the aspect ratio. The offset
    // block runs during placement, so a new provided value moves the image without recomposing it.
    // toInt truncates toward zero; for example, -12.7 becomes -12 pixels.
    Image(
        painter = painterResource(id = RewardR.drawable.ic_points_mall_header_background),
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .offset { IntOffset(0, offsetProvider().toInt()) },
        contentScale = ContentScale.FillBounds
    )
}

/**
 * 积分商城页面
 */
@Composable
fun PointsMallScreen(
    modifier: Modifier = Modifier,
    viewModel: PointsMallViewModel,
    darkTheme: Boolean = isSystemInDarkTheme(),
    onBack: () -> Unit = {},
    onSummaryClick: () -> Unit = {},
    onRefresh: (() -> Unit)? = null,
    onHistoryClick: () -> Unit = {},
    onLinkClick: ((String) -> Unit)? = null,
    logEarnRedCoinsTasksEvent: (String, String) -> Unit,
    logEarnRedCoinsEvent: (String, String) -> Unit,
    logEarnRedCoinsPopEvent: (String, String) -> Unit,
    onDismiss: (() -> Unit)? = null,
    onShare: ((String) -> Unit)? = null
) {
    // pointsInfo is the view model's current points state. Both the app bar and ContentWithState
    // read it, so a new value recomposes both.
    val pointsInfo by viewModel.pointsState.observeAsState()

    RewardTheme(darkTheme = darkTheme) {
        // The same list state is passed into ScreenContent, so isScrolled reflects the list
        // actually shown on screen.
        val scrollState = rememberLazyListState()
        // derivedStateOf turns the scroll position, which changes every frame, into a Boolean.
        // Readers then recompose only when scrollState.isScrolled() flips, not on every scroll
        // delta.
        val isScrolled by remember { derivedStateOf { scrollState.isScrolled() } }

        // SetStatusBarIconsColor invokes the provider during its own composition. For example, in
        // a light theme with the list scrolled it requests dark icons, while in a dark theme it
        // always requests light icons.
        val systemUiController = rememberSystemUiController()
        // 列表滚动后且非深色主题时使用深色状态栏图标
        SetStatusBarIconsColor(
            systemUiController = systemUiController,
            darkIconsProvider = { isScrolled && !darkTheme }
        )

        // rememberSaveable keeps the accumulated header offset, in pixels, across recreation. It
        // starts at 0, with the header at its natural position.
        var headerTranslation by rememberSaveable { mutableFloatStateOf(0f) }
        // 列表滚动时同步移动头部背景
        val nestedScrollConnection = object : NestedScrollConnection {
            // onPostScroll only sees what the list has already consumed. At the top or bottom edge
            // consumed.y is 0, so the header stops moving along with the list.
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Scrolling the list forward by 100px reports consumed.y = -100, which moves the
                // header up 100px. Scrolling back adds the same amounts again, so the header
                // follows the content.
                headerTranslation += consumed.y
                // Returning Offset.Zero claims none of the leftover scroll, so all of it remains
                // for any outer nested scroll parent.
                return Offset.Zero
            }
        }

        // The Box draws its children in order, so the header image sits underneath the app bar and
        // the content column.
        Box(modifier = modifier.fillMaxWidth()) {
            // Passing a lambda instead of the float moves the read of headerTranslation into
            // HeaderBackground's offset block, so this scope does not recompose on each scroll
            // delta.
            HeaderBackground(offsetProvider = { headerTranslation })

            // nestedScroll on this column receives the scroll events that bubble up from the
            // LazyColumn inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(nestedScrollConnection)
            ) {
                // isScrolled is passed as a lambda, so it is read wherever the app bar calls it,
                // not in this scope.
                PointsMallAppBar(
                    stringResource(R.string.nova_community_title_point_center),
                    { isScrolled },
                    onBack,
                    onSummaryClick,
                    onRefresh,
                    onLinkClick,
                    pointsInfo,
                    onDismiss,
                    onShare
                )

                // The isEmpty predicate is true for any state that is not Result.Success, and also
                // for a Success holding null data. The success content receives a value whose
                // first and second parts are the points info and the task groups. Retry from the
                // error state calls refreshContents on the view model.
                ContentWithState(
                    resource = pointsInfo,
                    isEmpty = { (it as? Result.Success)?.data == null },
                    loadingContent = { TopLoadingContent() },
                    errorContent = {
                        TopErrorContent(onRetry = { viewModel.refreshContents() })
                    }
                ) {
                    ScreenContent(
                        it.first,
                        it.second,
                        scrollState,
                        onHistoryClick,
                        logEarnRedCoinsTasksEvent,
                        logEarnRedCoinsEvent,
                        logEarnRedCoinsPopEvent
                    )
                }
            }
        }
    }
}

/**
 * 积分页面列表内容：顶部信息 + 按分类分组的任务列表
 */
@Composable
fun ScreenContent(
    pointsInfo: PointsInfo,
    taskGroupInfos: List<TaskGroupInfo>,
    scrollState: LazyListState = rememberLazyListState(),
    onHistoryClick: () -> Unit = {},
    logEarnRedCoinsTasksEvent: (String, String) -> Unit,
    logEarnRedCoinsEvent: (String, String) -> Unit,
    logEarnRedCoinsPopEvent: (String, String) -> Unit
) {
    // The items carry no keys, so each row is identified by its position in the list.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = scrollState
    ) {
        // The whole top section is a single item, so it scrolls away together with the tasks.
        item {
            TopFixedContent(pointsInfo, onHistoryClick)
        }
        // Each group adds one label item, one item per task, and possibly a spacer item. With an
        // empty group list, only the top item exists.
        for ((categoryInfo, tasks) in taskGroupInfos) {
            item {
                TaskLabel(label = categoryInfo.name)
            }
            // Creates one TaskListItem per task, in list order. A group with no tasks shows only
            // its label.
            items(tasks) { task ->
                TaskListItem(
                    categoryInfo = categoryInfo,
                    task = task,
                    logEarnRedCoinsTasksEvent = logEarnRedCoinsTasksEvent,
                    logEarnRedCoinsEvent = logEarnRedCoinsEvent,
                    logEarnRedCoinsPopEvent = logEarnRedCoinsPopEvent
                )
            }
            // 非最后一个分组时添加分组间距
            if (taskGroupInfos.lastOrNull()?.categoryInfo != categoryInfo) {
                // The check compares each group's categoryInfo with the last group's by equality.
                // The last group therefore gets no trailing 16dp gap, and neither does any earlier
                // group whose categoryInfo equals the last one's.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * 设置透明状态栏及图标深浅色
 */
@Composable
fun SetStatusBarIconsColor(
    systemUiController: SystemUiController,
    darkIconsProvider: () -> Boolean
) {
    // Because this runs during composition, the status bar colour is set again on every
    // composition. The bar stays transparent so the header image shows through beneath it.
    systemUiController.setStatusBarColor(
        color = Color.Transparent,
        darkIcons = darkIconsProvider()
    )
}

/**
 * 任务详情对话框
 */
@Composable
fun TaskInfoDialog(
    categoryInfo: CategoryInfo,
    task: TaskInfo,
    logEarnRedCoinsPopEvent: (String, String) -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // The confirmButton slot holds a custom row containing both Cancel and Go.
    // usePlatformDefaultWidth = false lets fillMaxWidth and the horizontal margin decide the
    // dialog's width. IntrinsicSize.Min gives the row the height of its tallest child, which gives
    // the divider's fillMaxHeight a bounded height.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(vertical = 6.dp)
            ) {
                // Cancel takes half of the row, or the whole row when the Go half is absent.
                Box(
                    modifier = Modifier
                        .weight(1f, true)
                        .clickable(onClick = onDismissRequest),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(android.R.string.cancel),
                        color = colorResource(id = R.color.color_primary),
                        textAlign = TextAlign.Center,
                        style = NovaTextStyles.body
                    )
                }
                // Completed tasks show only Cancel; other tasks also get a divider and Go. The
                // divider width of 2f / density dp always equals 2 physical pixels; for example,
                // at density 3 it is about 0.667dp.
                if (!task.isCompleted) {
                    // 分割线
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width((2f / LocalDensity.current.density).dp)
                            .background(colorResource(id = R.color.coui_divider_line_bg_color))
                    )
                    Box(
                        modifier = Modifier
                            .weight(1f, true)
                            .clickable {
                                // The steps run in order: open the link, close the dialog, then
                                // log the pop event with the category name and task title.
                                LinkRouter.open(context, task.link)
                                onDismissRequest()
                                logEarnRedCoinsPopEvent(categoryInfo.name, task.title)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.nova_community_task_button_go),
                            color = colorResource(id = R.color.color_primary),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = NovaTextStyles.body
                        )
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin)),
        title = {
            Text(
                text = task.title,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.color_text_primary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = NovaTextStyles.title
            )
        },
        text = {
            Text(
                text = task.description,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.color_text_primary),
                style = NovaTextStyles.body
            )
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = colorResource(id = R.color.coui_alert_dialog_background),
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

/**
 * 任务分类标签
 */
@Composable
fun TaskLabel(
    modifier: Modifier = Modifier,
    label: String
) {
    // Full-width box holding a single-line label. Long text is ellipsized, and the label is placed
    // at the start after the horizontal margin, with 6dp of vertical padding.
    Box(modifier = modifier.fillMaxWidth()) {
        Text(
            text = label,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.nova_community_horizontal_margin))
                .padding(vertical = 6.dp),
            color = colorResource(id = R.color.color_text_secondary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = NovaTextStyles.label
        )
    }
}

/**
 * 任务列表项：图标、标题、奖励积分与前往按钮，点击整项弹出任务详情
 */
@Composable
fun TaskListItem(
    modifier: Modifier = Modifier,
    categoryInfo: CategoryInfo,
    task: TaskInfo,
    logEarnRedCoinsTasksEvent: (String, String) -> Unit,
    logEarnRedCoinsEvent: (String, String) -> Unit,
    logEarnRedCoinsPopEvent: (String, String) -> Unit
) {
    // The flag uses remember, not rememberSaveable, so an open dialog's state is lost when the
    // item leaves composition, for example when it scrolls out of the LazyColumn.
    var showDialog by remember { mutableStateOf(false) }
    // This log call runs in composition, so it fires every time the item composes or recomposes.
    // That includes scrolling back into view and every change of showDialog.
    logEarnRedCoinsTasksEvent(categoryInfo.name, task.title)

    // Tapping the row opens the details dialog. Taps on the Go button are handled by the button
    // itself and open the link directly.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clickable { showDialog = true }
    ) {
        val context = LocalContext.current
        val horizontalMargin = dimensionResource(R.dimen.nova_community_horizontal_margin)
        val (iconRef, titleRef, pointsRef, buttonRef) = createRefs()

        // The icon is pinned at the start margin and vertically centred by linking its top and
        // bottom to the parent.
        Surface(
            modifier = Modifier.constrainAs(iconRef) {
                start.linkTo(parent.start, horizontalMargin)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            shape = CircleShape,
            color = colorResource(id = RewardR.color.task_icon_background_color)
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(task.iconUrl)
                    .build(),
                contentDescription = null
            )
        }

        // The title spans from the icon's end to the button's start using fillToConstraints, so
        // long titles wrap inside that gap instead of overlapping the button. Its top is aligned
        // with the top of the icon.
        Text(
            text = task.title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(iconRef.end)
                end.linkTo(buttonRef.start)
                top.linkTo(iconRef.top)
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.color_text_primary),
            style = NovaTextStyles.title
        )

        // rewardPoints chooses the plural form and is formatted with an explicit sign. For
        // example, 10 gives "+10", -5 gives "-5", and 0 gives "+0".
        Text(
            text = context.resources.getQuantityString(
                R.plurals.nova_community_task_points_award_value,
                task.rewardPoints,
                String.format("%+d", task.rewardPoints)
            ),
            modifier = Modifier.constrainAs(pointsRef) {
                // The points line sits under the title, sharing its start edge.
                start.linkTo(titleRef.start)
                top.linkTo(titleRef.bottom)
            },
            color = colorResource(id = R.color.color_primary),
            maxLines = 1,
            style = NovaTextStyles.subtitle
        )

        // The button is disabled for completed tasks and uses the disabled colour. A tap opens the
        // link and then logs the earn event. RoundedCornerShape(50) means 50 percent corners,
        // which gives a pill shape. The empty contentPadding leaves the button's size to its text
        // and the default minimum size.
        Button(
            onClick = {
                LinkRouter.open(context, task.link)
                logEarnRedCoinsEvent(categoryInfo.name, task.title)
            },
            modifier = Modifier.constrainAs(buttonRef) {
                // The button is pinned at the end margin and vertically centred.
                end.linkTo(parent.end, horizontalMargin)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            enabled = !task.isCompleted,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.color_primary),
                disabledContainerColor = colorResource(id = R.color.coui_common_disabled_color)
            ),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
            contentPadding = PaddingValues()
        ) {
            Text(text = stringResource(R.string.nova_community_task_button_go))
        }
    }

    // The dialog is shown only while showDialog is true. Dismissing it, or pressing Go, resets the
    // flag.
    if (showDialog) {
        TaskInfoDialog(
            categoryInfo = categoryInfo,
            task = task,
            logEarnRedCoinsPopEvent = logEarnRedCoinsPopEvent,
            onDismissRequest = { showDialog = false }
        )
    }
}
