/*
 * Draws a medal list screen in Compose, built from a user header followed by one label row and one
 * three-column medal grid for each group that has medals. MedalListScreen hands its LazyListState
 * down to MedalScreenContent, and the app bar's visibility is derived from that same state.
 * Tapping an item whose count is above one stores it with viewModel.selectMedal and slides up a
 * modal bottom sheet that shows SeriesMedalListScreen. Any other tap goes straight out through
 * onMedalClick. The sheet's visibility also sets the navigation bar color and decides whether the
 * back press closes the sheet. Series items show up to four child images, two per row, inside a
 * rounded square.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.oplus.community.resources.R
import com.oplus.reward.R as RewardR
import com.support.appcompat.R as AppcompatR
import com.support.seekbar.R as SeekbarR
import kotlinx.coroutines.launch

/**
 * 勋章列表页面
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MedalListScreen(
    viewModel: MedalListViewModel,
    showSheet: Boolean = isSystemInDarkTheme(),
    onMoreClick: (count: Int, title: String) -> Unit,
    onMedalClick: (medal: Medal) -> Unit,
    onBackClick: () -> Unit = {},
) {
    // The LiveData value is null until its first emission, and ContentWithState decides what to
    // draw for each state, null included.
    val medalGroup by viewModel.medalGroups.observeAsState()
    AppTheme(showSheet) {
        val systemUiController = rememberSystemUiController()
        val lazyListState = rememberLazyListState()
        // derivedStateOf recomposes readers only when the result of isScrolled changes, not on
        // every scroll frame. The value drives the app bar's visible flag below.
        val sheetVisible by remember {
            derivedStateOf {
                lazyListState.isScrolled
            }
        }
        // Extra bottom space for the sheet content on API levels above 34
        val bottomInset = remember {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) 0.dp else 50.dp
        }
        // Starting Hidden keeps the sheet closed until an item tap opens it. With skipHalfExpanded
        // set to false, the sheet can also rest half-expanded.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = false,
        )
        val coroutineScope = rememberCoroutineScope()
        // Reading sheetState.isVisible here makes the color follow the sheet on every
        // recomposition. The visible color is the same resource as sheetBackgroundColor, so the
        // bar and the sheet match.
        val navigationBarColor = if (sheetState.isVisible) {
            colorResource(R.color.medal_dialog_bg_color)
        } else {
            MaterialTheme.colorScheme.background
        }
        // This runs during composition, so the bar color is set again on each recomposition of
        // this scope rather than once.
        systemUiController.setNavigationBarColor(navigationBarColor)
        // The handler is enabled only while the sheet is visible, so back first closes the sheet.
        // While the sheet is hidden, the press falls through to the next handler. hide() suspends,
        // so it is launched in the remembered scope.
        BackHandler(sheetState.isVisible) {
            coroutineScope.launch {
                sheetState.hide()
            }
        }
        ModalBottomSheetLayout(
            sheetContent = {
                SeriesMedalListScreen(
                    viewModel = viewModel,
                    bottomPadding = { expanded ->
                        if (bottomInset == 50.dp) {
                            // The content gets 50.dp only when bottomInset is 50.dp and the sheet
                            // reports that it is expanded. On API 34 and below, bottomInset is
                            // 0.dp, so every case yields 0.dp.
                            if (expanded) 50.dp else 0.dp
                        } else {
                            0.dp
                        }
                    },
                    onMedalClick = onMedalClick,
                )
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            sheetElevation = 0.dp,
            sheetBackgroundColor = colorResource(R.color.medal_dialog_bg_color),
        ) {
            // statusBarsPadding comes before fillMaxSize, so the app bar and the list start below
            // the status bar.
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize(),
            ) {
                SimpleAppBar(
                    title = stringResource(R.string.nova_community_title_medal_list),
                    visible = sheetVisible,
                    onNavIconClick = onBackClick,
                )
                // isEmpty returns false for every value, so this call never reports the content as
                // empty. onRetry asks the view model to refresh.
                ContentWithState(
                    resource = medalGroup,
                    isEmpty = { false },
                    onRetry = { viewModel.refresh() },
                ) { medalGroups ->
                    MedalScreenContent(
                        medalGroups = medalGroups,
                        scrollState = lazyListState,
                        onMoreClick = onMoreClick,
                        onItemClick = {
                            if (it.count > 1) {
                                // The selection is stored in the view model first, and then the
                                // sheet is animated open. show() suspends, so it runs in a
                                // coroutine.
                                viewModel.selectMedal(it)
                                coroutineScope.launch {
                                    sheetState.show()
                                }
                            } else {
                                // For a count of one or less, the first child medal is passed if
                                // there is one; otherwise the item itself is passed. For example,
                                // a series that holds exactly one medal opens that medal directly.
                                onMedalClick(
                                    it.medals?.firstOrNull() ?: it,
                                )
                            }
                        },
                    )
                }
            }
        }
    }
}

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun MedalScreenContent(
    modifier: Modifier = Modifier,
    medalGroups: MedalGroup,
    scrollState: LazyListState = rememberLazyListState(),
    onMoreClick: (count: Int, title: String) -> Unit,
    onItemClick: (medal: Medal) -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        // The dimension is doubled because the margin applies on both the left and the right edge.
        val horizontalMargin = dimensionResource(R.dimen.nova_community_horizontal_margin) * 2
        val gapSize = 8.dp
        val gridWidthDp = maxWidth - horizontalMargin
        // This gives three columns with two 8.dp gaps. For example, a 360.dp width with a 16.dp
        // margin leaves 328.dp; taking away 16.dp of gaps leaves 312.dp, so each item is 104.dp
        // before the MedalItemMaxWidth cap.
        val itemWidth = (gridWidthDp - gapSize * (3 - 1)) / 3

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
        ) {
            // The header is the first lazy item, so it scrolls away with the list. Its scroll
            // position is what isScrolled observes.
            item {
                UserInfoHeader(
                    medalGroups = medalGroups,
                )
            }
            // If groups is null, nothing follows the header. Groups whose medals are null or empty
            // are dropped, and the rest are ordered by ascending priority. sortedBy is stable, so
            // groups with equal priority keep their input order.
            medalGroups.groups?.filter {
                !it.medals.isNullOrEmpty()
            }?.sortedBy { it.priority }?.forEach { group ->
                item {
                    // A null titleRes becomes an empty label. The same label string is what a
                    // "more" tap passes on.
                    MedalsGroupLabel(
                        label = group.titleRes?.let { stringResource(id = it) }.orEmpty(),
                        isMore = group.isMore,
                        count = group.count,
                        onMoreClick = onMoreClick,
                    )
                }
                // The filter above has already removed null lists, but the type is still nullable,
                // so let unwraps it.
                group.medals?.let { medals ->
                    // Three columns, each no wider than the grid's maximum item width
                    medalsGrid(
                        3,
                        medals,
                        if (itemWidth > MedalItemMaxWidth) MedalItemMaxWidth else itemWidth,
                        onMedalItemClick = onItemClick,
                    ) { medal ->
                        MedalsGridItem(medal = medal)
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UserInfoHeader(
    modifier: Modifier = Modifier,
    medalGroups: MedalGroup,
) {
    // The avatar is pinned 32.dp from the top and at the start margin, as a fixed 60.dp circle.
    // The nickname and the count are placed relative to it.
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
    ) {
        val context = LocalContext.current
        val horizontalMargin = dimensionResource(R.dimen.nova_community_horizontal_margin)
        val (avatar, nickname, medalCount, divider) = createRefs()
        Surface(
            modifier = Modifier.constrainAs(avatar) {
                start.linkTo(parent.start, margin = horizontalMargin)
                top.linkTo(parent.top, margin = 32.dp)
                width = Dimension.value(60.dp)
                height = Dimension.value(60.dp)
            },
            shape = CircleShape,
            color = colorResource(AppcompatR.color.coui_transparence),
        ) {
            // The placeholder and the error drawable are both the default avatar, so the circle
            // shows it while loading and when the URL fails to load.
            GlideImage(
                model = medalGroups.avatarUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                requestBuilderTransform = {
                    it.placeholder(context.getDrawable(R.drawable.ic_avatar_default))
                        .error(context.getDrawable(R.drawable.ic_avatar_default))
                },
            )
        }
        Text(
            text = medalGroups.title,
            modifier = Modifier.constrainAs(nickname) {
                // The nickname is centered between the avatar's top and the count's top, and the
                // count is centered between the nickname's bottom and the avatar's bottom.
                // Together the two texts stack within the avatar's height.
                linkTo(avatar.top, medalCount.top)
                start.linkTo(avatar.end, margin = 16.dp)
            },
            color = colorResource(id = R.color.color_text_primary),
            fontSize = 20.sp,
            style = AppTypography.title,
        )
        // medalGroups.count is passed twice: once to pick the plural form and once to fill the
        // format argument.
        Text(
            text = context.resources.getQuantityString(
                R.plurals.nova_community_medals_awarded_count,
                medalGroups.count,
                medalGroups.count,
            ),
            modifier = Modifier.constrainAs(medalCount) {
                linkTo(nickname.bottom, avatar.bottom)
                start.linkTo(nickname.start)
            },
            color = colorResource(id = R.color.coui_common_hint_color),
            maxLines = 1,
            style = AppTypography.body,
        )
        Divider(
            modifier = Modifier.constrainAs(divider) {
                // The divider sits 32.dp below the avatar. As the lowest element, it sets where
                // the header ends.
                linkTo(avatar.bottom, parent.bottom, 32.dp)
            },
            thickness = Dp.Hairline,
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MedalsGridItem(
    modifier: Modifier = Modifier,
    medal: Medal,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When medal.isSingle is true, the item is drawn as a series square. Otherwise the medal's
        // own image is drawn.
        if (medal.isSingle) {
            SeriesMedalSquare(
                medal = medal,
            )
        } else {
            // aspectRatio(1f) after fillMaxWidth makes the image a square as wide as its grid
            // cell. The image turns grayscale when hasImage is false.
            GlideImage(
                model = medal.imageRes,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.FillBounds,
                requestBuilderTransform = {
                    if (!medal.hasImage) it.transform(GrayscaleTransformation()) else it
                },
            )
        }
        Text(
            text = medal.name,
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(id = R.color.color_text_primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTypography.body,
        )
    }
}

@Composable
fun MedalsGroupLabel(
    modifier: Modifier = Modifier,
    label: String,
    isMore: Boolean,
    count: Int,
    onMoreClick: (count: Int, title: String) -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 8.dp),
    ) {
        val horizontalMargin = dimensionResource(R.dimen.nova_community_horizontal_margin)
        val (title, more) = createRefs()
        Text(
            text = label,
            modifier = Modifier.constrainAs(title) {
                // The 7.dp top and bottom margins add to the outer padding. The start link runs to
                // the "more" row with bias 0, so the title stays left-aligned.
                linkTo(parent.top, parent.bottom, 7.dp, 7.dp)
                linkTo(parent.start, more.start, horizontalMargin, 8.dp, bias = 0f)
                // With a "more" row, preferredWrapContent lets the title shrink and ellipsize to
                // fit before that row. Without one, the title simply wraps its content.
                width = if (isMore) Dimension.preferredWrapContent else Dimension.wrapContent
            },
            color = colorResource(id = R.color.color_text_primary),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.body,
        )
        if (isMore) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable {
                        // The group's count and its resolved label text are passed through to the
                        // caller.
                        onMoreClick(count, label)
                    }
                    .constrainAs(more) {
                        linkTo(parent.top, parent.bottom)
                        end.linkTo(parent.end, margin = horizontalMargin)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.nova_community_medal_more),
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(id = R.color.coui_common_hint_color),
                    maxLines = 1,
                    style = AppTypography.body,
                )
                Image(
                    painter = painterResource(id = RewardR.drawable.ic_medal_more_arrow),
                    contentDescription = null,
                )
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SeriesMedalGroup(
    medals: List<Medal>,
) {
    // Two medals per row
    for (index in medals.indices step 2) {
        // A 2.dp spacer goes between rows but not above the first row. For example, 3 medals give
        // indices 0 and 2, and only the second row gets a spacer above it.
        if (index > 0) {
            Spacer(modifier = Modifier.height(2.dp))
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            val firstImage = medals[index]
            // getOrNull returns null for the last row of an odd-sized list instead of throwing.
            val secondImage = medals.getOrNull(index + 1)
            GlideImage(
                model = firstImage.imageRes,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                contentScale = ContentScale.FillBounds,
                requestBuilderTransform = {
                    if (!firstImage.hasImage) it.transform(GrayscaleTransformation()) else it
                },
            )
            // This 2.dp gap is added in every row, even when the row has no second image.
            Spacer(modifier = Modifier.width(2.dp))
            if (secondImage != null) {
                GlideImage(
                    model = secondImage.imageRes,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f),
                    contentScale = ContentScale.FillBounds,
                    requestBuilderTransform = {
                        if (!secondImage.hasImage) it.transform(GrayscaleTransformation()) else it
                    },
                )
            } else {
                // The weighted spacer takes the second half of the row, so a lone image keeps half
                // the width instead of stretching.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SeriesMedalSquare(
    modifier: Modifier = Modifier,
    medal: Medal,
) {
    // A count of exactly one draws the first child medal full-size. Grayscale is applied only when
    // that child exists and has no image.
    if (medal.count == 1) {
        val image = medal.medals?.firstOrNull()
        GlideImage(
            model = image?.imageRes,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f),
            contentScale = ContentScale.FillBounds,
            requestBuilderTransform = {
                if (image != null && !image.hasImage) it.transform(GrayscaleTransformation()) else it
            },
        )
    } else {
        // Larger series are drawn as a square tile with 16.dp rounded corners and 6.dp of inner
        // padding, which holds the image grid.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(SeekbarR.color.coui_seekbar_thumb_shadow_color))
                .padding(6.dp),
        ) {
            // take(4) caps the tile at four images, so at most two rows of two are drawn. A null
            // list leaves the tile empty.
            medal.medals?.take(4)?.let { series ->
                SeriesMedalGroup(
                    medals = series,
                )
            }
        }
    }
}
