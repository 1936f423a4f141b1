package com.dalreren.perftest

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.Flair
import com.oplus.community.common.entity.Permission
import com.oplus.community.model.entity.CircleArticle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Runs [task] on the main thread once it is free; a later call replaces one still waiting. */
fun DelayedTaskRunner.schedule(task: () -> Unit) {
    initHandler()
    schedule(0L, task)
}

/** The user's permission in [circle], as the circle page names it. */
fun permissionOf(circle: CircleInfoDTO): Permission = circle.permission

/** [CircleInfoDTO.getPermission] under the name the circle page reads. */
val CircleInfoDTO.circlePermission: Permission get() = permission

/** The user's role in [circle], in the circle page's call form. */
@JvmName("circleRoleOf")
fun circleRole(circle: CircleInfoDTO?): MemberRole? = circle.circleRole()

/** A route to [path], in the circle page's call form. */
fun routerBuilder(path: String) = RouteBuilder.build(path)

/** The circle page's window helpers. */
object DialogWindowUtils {
    /** Lets [root] draw under the status bar, as the circle page's header does. */
    fun applyFullScreen(root: View) {
        root.systemUiVisibility = root.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /** Dims the screen behind a dialog's [window]. */
    fun setWindowDim(activity: Activity, window: Window?) {
        if (activity.isFinishing) return
        window?.setDimAmount(0.5f)
    }
}

/** Colours of the circle page's toolbar over its header picture. */
object ToolbarColorUtils {
    /** Tints the toolbar's navigation and overflow icons with [color]; null gives them back their own. */
    fun applyIconColor(toolbar: Toolbar, color: Int?) {
        val filter = color?.let { PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
        toolbar.navigationIcon?.colorFilter = filter
        toolbar.overflowIcon?.colorFilter = filter
    }

    fun toLuminance(color: Int): Double = ColorUtils.calculateLuminance(color)
}

/** Fragment arguments as properties: `var id: Long by Arguments.create<Long>()`, kept under the property's name. */
object Arguments {
    fun <T> create(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.arguments?.get(property.name) as T

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            args.putAll(androidx.core.os.bundleOf(property.name to value))
        }
    }
}

/** Holds the app bar of the circle page's current post tab. */
class AppBarLayoutHelper {
    var appBar: AppBarLayout? = null
        private set

    fun setAppBar(appBar: AppBarLayout?) {
        this.appBar = appBar
    }
}

/** The circle page's post tabs: one thread list per flair ([tabs], "All" first) of circle [circleId]. */
class CirclePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val count: Int,
    private val circleId: Long,
    private val circleName: String?,
    private val tabs: List<Flair>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment = CircleListFragment.newInstance(circleId, circleName, tabs[position].id, tabs[position].name)
}

/** Joins the circle page's tab row to its pager. */
class CircleTabMediator(tabs: TabLayout, pager: ViewPager2, configure: (TabLayout.Tab, Int) -> Unit) {
    private val mediator = TabLayoutMediator(tabs, pager, configure)

    fun attach() = mediator.attach()
}

/** The circle page's thread list adapter: the feed's rows. */
typealias ArticleAdapter = BaseFeedAdapter

fun BaseFeedAdapter.updateLikeState(info: LikedEventInfo) = applyLikeEvent(info)

fun BaseFeedAdapter.updateCommentCount(threadId: Long, count: Long) = onCommentCountChanged(threadId, count)

/** Shows on a thread's row the like just made on it. */
fun BaseFeedAdapter.updateCardSize(threadId: Long, liked: Boolean) = refreshLikeState(threadId, liked)

/** The like state [CommentLikeDto] carries, under the circle list's name. */
val CommentLikeDto.count: Boolean get() = liked

/** A row click in the lambda form the circle list gives. */
fun BaseContentAdapter<*, *>.setOnItemClickListener(block: (BaseContentAdapter<*, *>, View, Int) -> Unit) =
    setOnItemClickListener(object : BaseContentAdapter.ItemClickListener {
        override fun onItemClick(adapter: BaseContentAdapter<*, *>, view: View, position: Int) = block(adapter, view, position)
    })

/** The load-more footer in the circle list's call form. */
fun RecyclerLoadController(
    recyclerView: androidx.recyclerview.widget.RecyclerView,
    useMarkerLogic: Boolean,
    onFailedClick: () -> Unit,
    onLoadMore: () -> Unit,
): RecyclerLoadController = RecyclerLoadController(recyclerView = recyclerView, showFullScreenState = useMarkerLogic, retry = onFailedClick, loadingMore = onLoadMore)

fun CircleListBinding.bindListener(listener: CircleEventListener) = setListener(listener)

/** The thread's event parameters, as the circle list names them. */
fun buildLogParams(article: CircleArticle): MutableList<Pair<String, Any?>> = buildArticleEventParams(article)

@JvmName("topicOf")
fun getTopic(article: CircleArticle): String? = getTopicName(article)

fun LoginNavigator.openImagePreview(activity: Activity, images: List<com.oplus.community.model.entity.AttachmentInfoDTO>?, image: android.widget.ImageView?, position: Int) =
    CircleNavigator.openImagePreview(activity, images, image, position)

/**
 * Opens the editor to post into [circle] from [screenName]; signed out, the login panel instead.
 */
fun LoginNavigator.openPublish(activity: Activity, circle: CircleInfoDTO, screenName: String, fromCircle: Boolean, uid: Long?) {
    if (uid == null && interceptIfNotLoggedIn(activity)) return
    val params = com.oplus.community.model.entity.ThreadLoadParams()
    params.setSource(if (fromCircle) com.oplus.community.model.entity.ThreadLoadParams.SOURCE_CIRCLE else com.oplus.community.model.entity.ThreadLoadParams.SOURCE_DEFAULT)
    params.setCircleId(circle.id)
    params.setCircleInfo(circle)
    Analytics.logEvent("logEventPublishEntry", "screen_name" to screenName, "circle_id" to circle.id)
    CircleNavigator.openThread(activity, params)
}

/** The notices binding in the circle page's call form. */
fun GlobalNoticeController.bind(
    container: android.view.ViewGroup?,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    getEmptyConfig: () -> GlobalNoticeController.NoticesState,
    onEmptyOrHideState: (Boolean) -> Unit,
) = bind(container, lifecycleOwner, false, getEmptyConfig, onEmptyOrHideState)

/** [CircleInfoDTO.isPublicType] in the property form the circle page reads. */
val CircleInfoDTO.isPublicType: Boolean
    @JvmName("publicType") get() = isPublicType()

/** The palette's dominant colour, [default] without one. */
fun ColorPalette.colorAt(default: Int): Int = getDominantColor(default)

fun android.content.Context.getScreenWidth(): Int = DisplayUtils.getScreenWidth(this)

fun android.content.Context.getTopInset(): Int = statusBarHeight()

/** The navigation bar's height in pixels: the platform's navigation_bar_height, 0 where it declares none. */
fun android.content.Context.getBottomInset(): Int {
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** Whether this page is the last one, as the request list asks. */
fun <T> CommonListData<T>.isReachEnd(): Boolean = reachedEnd

fun <T : Any> RecyclerLoadController.bindAdapter(adapter: BaseContentAdapter<T, *>) = addAdapter(adapter)
