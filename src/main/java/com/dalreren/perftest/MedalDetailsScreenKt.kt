/*
 * Builds a medal details screen in Jetpack Compose. MedalDetailsScreen observes the view model's
 * medal result and, once a medal and its list of related medals arrive, passes both to
 * MedalDetailsScreenContent. That function picks either a constraint-based layout or a vertically
 * scrolling column; both stack the same header (icon, name, description), a task section and a
 * footer. The task section is drawn only when the viewer is the owner, and each task shows either
 * a completion check or a progress bar. The footer holds a row of related medals filtered by
 * visibility flags, an action button for the owner whose label and click target depend on the
 * medal's status value, and the acquired time.
 */
package com.dalreren.perftest

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.oplus.community.resources.R

/**
 * Draws the owner-only part of one task row, placed relative to the task's title text (parentRef)
 * inside the caller's ConstraintLayout. A completed task gets a check icon to the right of the
 * text and an 8dp spacer below it. Any other task gets a progress bar below the text. Only the
 * refs used by the chosen branch are bound, so MedalTaskItemContent links the text's end to
 * iconRef only in the completed case.
 */
@Composable
private fun ConstraintLayoutScope.MedalTaskItemContentForMe(
    task: MedalTaskInfo,
    parentRef: ConstrainedLayoutReference,
    iconRef: ConstrainedLayoutReference,
    progressRef: ConstrainedLayoutReference,
    titleRef: ConstrainedLayoutReference
) {
    if (task.isCompleted()) {
        Image(
            painter = painterResource(id = R.drawable.ic_complete),
            contentDescription = null,
            modifier = Modifier
                .width(16.dp)
                .height(12.dp)
                .constrainAs(iconRef) {
                    // The icon starts at the text's end while the text ends at the icon's start,
                    // so both share the row width, and the icon stays vertically centred on the
                    // text.
                    start.linkTo(parentRef.end)
                    end.linkTo(parent.end)
                    centerVerticallyTo(parentRef)
                    width = Dimension.wrapContent
                }
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parentRef.bottom)
                }
                .height(8.dp)
        )
    } else {
        // The indicator reads progress as a fraction from 0 to 1, so a task at 0.25 fills a
        // quarter of the bar; the 20dp end padding keeps the bar short of the right edge.
        val progress = task.progress().toFloat()
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 20.dp, bottom = 8.dp)
                .constrainAs(progressRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parentRef.bottom)
                }
                .requiredHeight(4.dp),
            color = colorResource(id = R.color.color_primary),
            backgroundColor = colorResource(id = R.color.medal_progress_bg)
        )
    }
}

/**
 * Shows the formatted acquired time centred, but only for medals that are acquired or equipped;
 * for any other medal the text is empty.
 */
@Composable
private fun MedalAcquiredTimeContent(
    medal: Medal,
    dateFormats: DateFormats
) {
    val acquiredTime = medal.userInfo()?.acquiredTime() ?: 0L

    // Keyed on acquiredTime, so formatDate runs again only when the timestamp changes and not on
    // every recomposition.
    val strAcquiredTime by remember(acquiredTime) {
        mutableStateOf(dateFormats.formatDate(acquiredTime))
    }

    // When userInfo is null, acquiredTime falls back to 0 and is still formatted, but
    // isMedalAchievedOrCompleted is then false, so that value is never displayed.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = if (!isMedalAchievedOrCompleted(medal)) ""
        else stringResource(R.string.medal_acquired_time_text, strAcquiredTime),
        color = colorResource(R.color.color_text_secondary),
        textAlign = TextAlign.Center
    )
}

/**
 * Full-width pill button for the owner. Its click target is chosen by dispatchMedalClick and its
 * label by getMedalActionTextRes, both from the same status value.
 */
@Composable
private fun MedalActionContent(
    medal: Medal,
    acquiredClick: ((String) -> Unit)? = null,
    equippedClick: ((String) -> Unit)? = null
) {
    // enabled needs (claimable or acquired or equipped) and (claimable or acquired), which reduces
    // to claimable or acquired. For example, a medal that is only equipped passes the first test
    // but fails the second, so it is disabled.
    Button(
        onClick = {
            dispatchMedalClick(medal, acquiredClick, equippedClick)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 50.dp)
        ,
        enabled = isMedalVisibleForUser(medal) && isMedalAchievedOrAwarded(medal),
        shape = RoundedCornerShape(36.dp),
        colors = object : ButtonColors {
            @Composable
            override fun backgroundColor(enabled: Boolean): State<Color> {
                // The background switches between the primary colour and the normal tab-icon
                // colour with the enabled flag; rememberUpdatedState returns a State that the
                // button reads.
                val color = colorResource(
                    if (enabled) R.color.color_primary else R.color.home_tab_ic_normal
                )
                return rememberUpdatedState(color)
            }

            @Composable
            override fun contentColor(enabled: Boolean): State<Color> {
                val color = if (enabled) {
                    colorResource(R.color.color_background_first)
                } else {
                    colorResource(R.color.color_background_first)
                }
                return rememberUpdatedState(color)
            }
        },
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Text(
            text = stringResource(getMedalActionTextRes(medal)),
            color = colorResource(R.color.color_background_first),
            fontSize = 14.sp
        )
    }
}

/**
 * Entry point of the screen. It draws the app bar with the back callback, then renders the
 * observed medal result through ResultStateContent. Taps on a related medal go to
 * viewModel.selectMedal with that medal's id; the acquire and equip callbacks are passed down to
 * the action button.
 */
@Composable
fun MedalDetailsScreen(
    dateFormats: DateFormats,
    viewModel: MedalDetailsViewModel,
    acquiredClick: (String) -> Unit,
    equippedClick: (String) -> Unit,
    onBackClick: () -> Unit,
    onMedalSelected: ((Medal) -> Unit)? = null
) {
    val medals by viewModel.medalDetails().observeAsState()
    AppTheme {
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
        ) {
            SimpleAppBar("", false, onBackClick)

            // The loading state lasts until the result is a Result.Success whose data() is
            // non-null; any other result, including a success with null data, counts as loading.
            ResultStateContent(
                rs = medals,
                isLoading = { (it as? Result.Success)?.data() == null }
            ) {
                // it.first is the medal to show and it.second the related list; when first is null
                // nothing is drawn below the app bar. isMe falls back to false when no value is
                // set.
                it.first?.let { medal ->
                    val isMe = viewModel.isMe().value ?: false
                    MedalDetailsScreenContent(
                        dateFormats = dateFormats,
                        isMe = isMe,
                        medal = medal,
                        list = it.second,
                        onClick = { selected -> viewModel.selectMedal(selected.id()) },
                        acquiredClick = acquiredClick,
                        equippedClick = equippedClick,
                        onMedalSelected = onMedalSelected
                    )
                }
            }
        }
    }
}

/**
 * True when the user's info marks the medal claimable, acquired or equipped; a null userInfo gives
 * false.
 */
private fun isMedalVisibleForUser(medal: Medal): Boolean {
    return medal.userInfo()?.isClaimable() == true ||
            medal.userInfo()?.isAcquired() == true ||
            medal.userInfo()?.isEquipped() == true
}

private fun isMedalAchievedOrAwarded(medal: Medal): Boolean {
    return medal.userInfo()?.isClaimable() == true ||
            medal.userInfo()?.isAcquired() == true
}

private fun isMedalAchievedOrCompleted(medal: Medal): Boolean {
    return medal.userInfo()?.isAcquired() == true ||
            medal.userInfo()?.isEquipped() == true
}

/**
 * Maps the status value to the button label: 0 and 1 share one text, 2 and 3 each have their own,
 * and null or any other value uses the same text as 3.
 */
private fun getMedalActionTextRes(medal: Medal): Int {
    return when (medal.userInfo()?.status()) {
        0, 1 -> R.string.medal_acquired_text
        2 -> R.string.medal_equip_text
        3 -> R.string.medal_equipped_text
        else -> R.string.medal_equipped_text
    }
}

/**
 * Only status 1 calls acquiredClick and only status 2 calls equippedClick, each with the medal id;
 * any other status, or null userInfo, makes the click do nothing, and a null callback is skipped.
 */
private fun dispatchMedalClick(
    medal: Medal,
    acquiredClick: ((String) -> Unit)?,
    equippedClick: ((String) -> Unit)?
) {
    when (medal.userInfo()?.status()) {
        1 -> acquiredClick?.invoke(medal.id())
        2 -> equippedClick?.invoke(medal.id())
    }
}

/**
 * The result depends only on isMe; the medal argument is not read.
 */
private fun isCurrentUser(isMe: Boolean, medal: Medal): Boolean {
    return isMe
}

/**
 * Related-medal row for the owner. Lists with fewer than two medals show nothing. If either
 * full-list flag is set, every medal is shown; otherwise only medals not marked hidden are shown,
 * and only when at least two remain.
 */
@Composable
private fun MedalDetailListForMeContent(
    medal: Medal,
    list: List<Medal>,
    onClick: (Medal) -> Unit
) {
    if (list.size < 2) return

    if (medal.isFullListVisible() || medal.isFullListVisibleForOwner()) {
        MedalDetailListItemContent(
            medal,
            list,
            onClick
        )
    } else {
        // A medal with null userInfo gives null, not false, so it is dropped along with hidden
        // ones. Example: three medals, one hidden and one without userInfo, leave one, and the row
        // is not drawn.
        val tempList = list.filter {
            it.userInfo()?.isHidden() == false
        }
        if (tempList.size > 1) {
            MedalDetailListItemContent(
                medal,
                tempList,
                onClick
            )
        }
    }
}

/**
 * Same rules as the owner version, except that only isFullListVisible bypasses the hidden filter;
 * isFullListVisibleForOwner is not checked here.
 */
@Composable
private fun MedalDetailListForUserContent(
    medal: Medal,
    list: List<Medal>,
    onClick: (Medal) -> Unit
) {
    if (list.size < 2) return

    if (medal.isFullListVisible()) {
        MedalDetailListItemContent(
            medal,
            list,
            onClick
        )
    } else {
        val tempList = list.filter {
            it.userInfo()?.isHidden() == false
        }
        if (tempList.size > 1) {
            MedalDetailListItemContent(
                medal,
                tempList,
                onClick
            )
        }
    }
}

/**
 * Builds a centred horizontal row from one item per medal, with an 8dp spacer item between
 * neighbours and none after the last. Example: 3 medals give 5 items (medal, spacer, medal,
 * spacer, medal). The current medal's id is passed so its entry can be highlighted.
 */
@Composable
private fun MedalDetailListItemContent(
    medal: Medal,
    list: List<Medal>,
    onClick: (Medal) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        val count = list.size
        for (index in 0 until count) {
            item {
                MedalDetailsItemContent(
                    medal.id(),
                    list[index],
                    onClick
                )
            }
            if (index != count - 1) {
                item {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }
}

/**
 * Stacks, from the bottom up, the acquired time pinned to the parent's bottom, the owner's action
 * button above it, and the related-medal row above that. Because the action row exists only for
 * the owner, the list's bottom link switches between the action and time rows.
 */
@Composable
private fun MedalDetailsFooterContent(
    dateFormats: DateFormats,
    isMe: Boolean,
    medal: Medal,
    list: List<Medal>,
    onClick: (Medal) -> Unit,
    acquiredClick: ((String) -> Unit)? = null,
    equippedClick: ((String) -> Unit)? = null
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (listRef, actionRef, timeRef) = createRefs()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .constrainAs(listRef) {
                    top.linkTo(parent.top)
                    // Linking to actionRef is valid only when isMe, since that reference is
                    // constrained only in the isMe branch below.
                    bottom.linkTo(if (isMe) actionRef.top else timeRef.top)
                },
            horizontalArrangement = Arrangement.Center
        ) {
            if (isMe) {
                MedalDetailListForMeContent(medal, list, onClick)
            } else {
                MedalDetailListForUserContent(medal, list, onClick)
            }
        }

        // Non-owners get no action button, so they cannot trigger acquiredClick or equippedClick
        // from this screen.
        if (isMe) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
                    .constrainAs(actionRef) {
                        bottom.linkTo(timeRef.top)
                    },
                horizontalArrangement = Arrangement.Center
            ) {
                MedalActionContent(medal, acquiredClick, equippedClick)
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .constrainAs(timeRef) {
                    bottom.linkTo(parent.bottom)
                },
            horizontalArrangement = Arrangement.Center
        ) {
            MedalAcquiredTimeContent(medal, dateFormats)
        }
    }
}

/**
 * Header with a 160dp square icon loaded by Glide from iconUrl, the medal name centred below it,
 * and the description centred under that, shown empty when null.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun MedalDetailsHeaderContent(medal: Medal) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        GlideImage(
            model = medal.iconUrl(),
            contentDescription = null,
            modifier = Modifier
                .requiredSize(160.dp)
                .aspectRatio(1f)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillBounds,
            requestBuilderTransform = {
                // Medals that are not lit are drawn in grey
                if (!medal.isLit()) {
                    it.transform(GrayTransformation())
                } else {
                    it
                }
            }
        )

        Text(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally),
            text = medal.name(),
            fontSize = 24.sp,
            color = colorResource(R.color.color_text_primary)
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .align(Alignment.Start),
            text = medal.description() ?: "",
            color = colorResource(R.color.color_text_secondary),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One entry in the related-medal row: a 48dp circle with the medal icon (greyed when not lit) and
 * a sort label under it. Tapping anywhere in the entry passes this medal to onItemClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun MedalDetailsItemContent(
    currentMedalId: String,
    medal: Medal,
    onItemClick: ((Medal) -> Unit)?
) {
    // clip comes before clickable so the click ripple is confined to the 8dp rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onItemClick?.invoke(medal) },
        propagateMinConstraints = true
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 8.dp)
        ) {
            // The circle is filled with the highlight colour when the medal reports itself
            // selected or its id matches the medal on display, so the shown medal is marked even
            // if isSelected is false.
            Surface(
                modifier = Modifier
                    .size(48.dp),
                shape = CircleShape,
                color = if (medal.isSelected() || medal.matchesId(currentMedalId)) {
                    colorResource(R.color.medal_bg_select_color)
                } else {
                    Color.Transparent
                }
            ) {
                GlideImage(
                    model = medal.iconUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(6.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillBounds,
                    requestBuilderTransform = {
                        if (!medal.isLit()) {
                            it.transform(GrayTransformation())
                        } else {
                            it
                        }
                    }
                )
            }

            // A null sort value is shown as 1.
            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.medal_sort_text, medal.sort() ?: 1),
                fontSize = 12.sp,
                color = colorResource(R.color.color_text_secondary)
            )
        }
    }
}

/**
 * Task section: returns at once for non-owners, otherwise draws one MedalTaskItemContent per task
 * in order.
 */
@Composable
private fun MedalDetailsMiddleContent(isMe: Boolean, medal: Medal) {
    if (!isCurrentUser(isMe, medal)) return

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // A null task list leaves an empty column.
        medal.tasks()?.forEach { task ->
            MedalTaskItemContent(isMe, task)
        }
    }
}

/**
 * Chooses the layout. An owner whose medal has more than four tasks gets the scrolling layout;
 * everyone else gets the constraint layout. Example: 5 tasks for the owner gives the scrolling
 * layout, while 4 tasks, or any count for another user, gives the constraint layout.
 */
@Composable
private fun MedalDetailsScreenContent(
    dateFormats: DateFormats,
    isMe: Boolean,
    medal: Medal,
    list: List<Medal>,
    onClick: (Medal) -> Unit,
    acquiredClick: ((String) -> Unit)? = null,
    equippedClick: ((String) -> Unit)? = null,
    onMedalSelected: ((Medal) -> Unit)? = null
) {
    // Called during composition, so it runs every time this content is composed with the medal
    // currently displayed.
    onMedalSelected?.invoke(medal)

    if (isMe) {
        val size = medal.tasks()?.size ?: 0
        if (isCurrentUser(isMe, medal) && size > 4) {
            MedalDetailsScreenContentForSpecial(dateFormats, isMe, medal, list, onClick, acquiredClick, equippedClick)
        } else {
            MedalDetailsScreenContentForNormal(dateFormats, isMe, medal, list, onClick, acquiredClick, equippedClick)
        }
    } else {
        MedalDetailsScreenContentForNormal(dateFormats, isMe, medal, list, onClick, acquiredClick, equippedClick)
    }
}

/**
 * Fills the screen with a ConstraintLayout: footer pinned to the bottom, task section above it,
 * header on top. No scrolling is applied here.
 */
@Composable
private fun MedalDetailsScreenContentForNormal(
    dateFormats: DateFormats,
    isMe: Boolean,
    medal: Medal,
    list: List<Medal>,
    onClick: (Medal) -> Unit,
    acquiredClick: ((String) -> Unit)? = null,
    equippedClick: ((String) -> Unit)? = null
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin))
    ) {
        val (headerRef, detailRef, footerRef) = createRefs()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(headerRef) {
                    top.linkTo(parent.top)
                    // With no tasks the header links straight to the footer, bypassing the empty
                    // task row between them.
                    if (medal.tasks().isNullOrEmpty()) {
                        bottom.linkTo(footerRef.top)
                    } else {
                        bottom.linkTo(detailRef.top)
                    }
                }
                .padding(bottom = 16.dp)
        ) {
            MedalDetailsHeaderContent(medal)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(detailRef) {
                    top.linkTo(headerRef.bottom)
                    bottom.linkTo(footerRef.top)
                }
                .padding(bottom = 16.dp)
        ) {
            MedalDetailsMiddleContent(isMe, medal)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(footerRef) {
                    bottom.linkTo(parent.bottom)
                }
        ) {
            MedalDetailsFooterContent(dateFormats, isMe, medal, list, onClick, acquiredClick, equippedClick)
        }
    }
}

/**
 * One task row. The title is the task title, with the progress text appended for the owner. Below
 * it comes either the owner's check icon or progress bar, or, for others, an 8dp spacer.
 */
@Composable
private fun MedalTaskItemContent(
    isMe: Boolean,
    task: MedalTaskInfo
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()) {
            val (textRef, iconRef, progressRef, titleRef) = createRefs()
            // For a non-owner the empty string leaves the bare title.
            val title = "${task.title()}${if (isMe) task.progressText() else ""}"

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp).constrainAs(textRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        // The end link to the icon is added only when the icon is actually
                        // composed (owner and completed); otherwise the text keeps its full width.
                        if (isMe && task.isCompleted()) {
                            end.linkTo(iconRef.start)
                        }
                    },
                text = title,
                color = colorResource(R.color.color_text_primary)
            )

            if (isMe) {
                MedalTaskItemContentForMe(
                    task,
                    textRef,
                    iconRef,
                    progressRef,
                    titleRef
                )
            } else {
                // For non-owners the spacer only adds 8dp of space under the title; no progress is
                // shown.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(titleRef) {
                            top.linkTo(textRef.bottom)
                        }
                        .height(8.dp)
                )
            }
        }
    }
}

/**
 * Same header, task section and footer as the normal layout, but in a vertically scrolling column,
 * so a long task list can be scrolled. It adds 32dp above the header and 80dp below the tasks.
 */
@Composable
private fun MedalDetailsScreenContentForSpecial(
    dateFormats: DateFormats,
    isMe: Boolean,
    medal: Medal,
    list: List<Medal>,
    onClick: (Medal) -> Unit,
    acquiredClick: ((String) -> Unit)? = null,
    equippedClick: ((String) -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.nova_community_horizontal_margin))
            .verticalScroll(rememberScrollState())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp, bottom = 16.dp)
        ) {
            MedalDetailsHeaderContent(medal)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 80.dp)
        ) {
            MedalDetailsMiddleContent(isMe, medal)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            MedalDetailsFooterContent(dateFormats, isMe, medal, list, onClick, acquiredClick, equippedClick)
        }
    }
}
