package com.oplus.reward.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Reads and taps Compose screens as a user does, through the semantics of every window's Compose
 * root (popups such as menus are windows of their own): a tap runs the node's click action.
 */
object ComposeTaps {

    fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun tap(text: String) {
        val node = nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the top right control (an app bar's overflow icon, which has no text). */
    fun tapTopEnd() {
        val clickable = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val top = clickable.minOf { it.boundsInRoot.top }
        clickable.filter { it.boundsInRoot.top == top }.maxBy { it.boundsInRoot.right }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun waitForText(text: String) {
        val deadline = System.currentTimeMillis() + 20_000
        while (text !in texts()) {
            check(System.currentTimeMillis() < deadline) { "no \"$text\" among ${texts()}" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Runs the main looper's tasks of the next 20 ms (frames included), at most 500 of them: a
     * popup lays itself out again on every frame, so the looper never runs dry.
     */
    fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        val until = SystemClock.uptimeMillis() + 20
        var tasks = 0
        while (tasks++ < 500) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > until) break
            looper.runOneTask()
        }
        if (SystemClock.uptimeMillis() < until) ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()))
    }

    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        val roots = views.filterIsInstance<View>().flatMap(::roots)
        // Lazy lists compose their rows while measuring: lay out what changed before reading.
        roots.forEach { it.measureAndLayoutForTest() }
        return roots.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
}
