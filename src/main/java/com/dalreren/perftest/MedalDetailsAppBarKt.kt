/*
 * Builds a flat, transparent top app bar for a medal details screen. A title and a back button sit
 * above a hairline divider in a column. Callers choose only the title text, the back action and
 * whether the divider shows. Title styling and status bar padding are fixed here.
 */
package com.dalreren.perftest

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.oplus.community.resources.R

/**
 * showTitle changes only the divider's opacity; the title is composed in every case.
 */
@Composable
fun MedalDetailsAppBar(
    title: String,
    showTitle: Boolean = false,
    onNavigationClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // With zero elevation and a transparent background, the divider is the bar's only visible
        // edge. The status bar padding keeps the content below the system bar.
        TopAppBar(
            title = { AppBarTitle(title = title) },
            modifier = Modifier.statusBarsPaddingModifier(),
            navigationIcon = { AppBarNavigationIcon(onClick = onNavigationClick) },
            backgroundColor = Color.Transparent,
            elevation = 0.dp,
        )
        // Alpha hides the divider without removing it, so the column keeps the same height when
        // showTitle flips.
        Divider(
            modifier = Modifier.alpha(if (showTitle) 1f else 0f),
            thickness = Dp.Hairline,
        )
    }
}

@Composable
private fun AppBarTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.alpha(0.85f),
        color = colorResource(R.color.color_text_primary),
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTextStyles.title,
    )
}

@Composable
private fun AppBarNavigationIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // A null description leaves the icon unlabelled for accessibility services.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
        )
    }
}
