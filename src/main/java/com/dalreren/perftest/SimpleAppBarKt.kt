/*
 * Draws a full-width column holding a transparent Material 3 top app bar with a hairline divider
 * beneath it. The bar shows a bold single-line title that ends in an ellipsis when too long, and a
 * back arrow whose click goes to onNavIconClick. The visible flag only fades the divider in or
 * out, so the column's height stays the same either way.
 */
package com.dalreren.perftest

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.oplus.community.resources.R

/**
 * TopAppBar and topAppBarColors are experimental Material 3 API, so the opt-in is required to call
 * them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleAppBar(
    title: String,
    visible: Boolean = false,
    onNavIconClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // statusBarsPadding moves the bar below the status bar, and the transparent container lets
        // whatever sits behind the column show through.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    color = colorResource(R.color.color_text_primary),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.appBarTitle
                )
            },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                IconButton(onClick = onNavIconClick) {
                    Icon(Icons.Default.ArrowBack, null)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
        // The divider keeps its space and is only shown when visible.
        Divider(
            modifier = Modifier.alpha(if (visible) 1f else 0f),
            thickness = Dp.Hairline
        )
    }
}
