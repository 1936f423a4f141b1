/*
 * Shows a three-option comment sort menu anchored to a view and reports the chosen option as a
 * sort key. showSortPopup builds the popup and its items on the first call and reuses them
 * afterwards. Each time, it checks the item matching the stored comment setting, shows the popup
 * and logs an analytics event for the thread. A SortItemClickListener bound to the popup's item
 * list moves the check mark on tap, passes "hot", "old" or "new" for positions 0, 1 and 2 to the
 * sort callback, then closes the popup. Both callbacks are optional; when getThreadDetails is
 * null, threadEventParams receives null.
 */
package com.dalreren.perftest

import android.view.View
import android.widget.AdapterView
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

/**
 * 评论排序弹窗组件
 * 负责处理评论排序功能的弹窗显示
 *
 * @param getThreadDetails 提供Thread详情数据的回调
 * @param loadSortCommentList 排序方式改变时的回调
 */
class CommentSortPopup(
    private val getThreadDetails: (() -> CircleArticle?)?,
    private val loadSortCommentList: ((sortType: String) -> Unit)?
) {

    /**
     * Created on the first showSortPopup call and kept, so the items and click listener are built
     * once per instance.
     */
    private var popupWindow: COUIPopupListWindow? = null
    private var itemList: MutableList<PopupListItem>? = null

    /**
     * 显示排序弹窗
     * @param view 弹窗显示位置的锚点视图
     */
    fun showSortPopup(view: View) {
        if (popupWindow == null) {
            itemList = mutableListOf()
            itemList?.apply {
                add(PopupListItem(null, view.context.getString(R.string.nova_community_sort_by_heat), false, false, true))
                add(PopupListItem(null, view.context.getString(R.string.nova_community_sort_by_time), false, false, true))
                add(PopupListItem(null, view.context.getString(R.string.nova_community_sort_by_default), false, false, true))
            }
            popupWindow = COUIPopupListWindow(view.context)
            popupWindow?.apply {
                setItemList(itemList.orEmpty())
                setDismissTouchOutside(true)
                val listContent = getItemList()
                setOnItemClickListener(SortItemClickListener(listContent, this))
            }
        }
        // The stored value defaults to "hot"; "old" checks item 1, "new" checks item 2, and any
        // other value checks item 0.
        val commentSwitch = SettingsStore.getValue(
            "key_comment_switch",
            "hot"
        )
// 根据switch决定选中哪个item
        val selectedIndex = when (commentSwitch) {
            "old" -> 1
            "new" -> 2
            else -> 0  // 默认选中按热度
        }
        // 设置弹窗中item的选中状态
        val listContent = popupWindow?.getItemList()
        // Only the selected item is made checkable and checked, so a changed stored setting clears
        // the previous mark on the next show.
        listContent?.forEachIndexed { index, item ->
            item.isCheckable = index == selectedIndex
            item.setChecked(index == selectedIndex)
        }
        // 更新弹窗内容
        listContent?.let { popupWindow?.setItemList(it) }

        // Shown after the check states are set, so the menu opens with the current choice marked.
        popupWindow?.show(view)
        // 获取帖子详情
        val threadDetails = getThreadDetails?.invoke()
        // 日志打点
        Analytics.logEvent("logEventThreadReplySort", *threadEventParams(threadDetails).toTypedArray())
    }

    /**
     * 弹窗列表项点击监听器
     * 处理排序选项的选择逻辑
     *
     * @param itemList 弹窗列表项数据
     * @param popupWindow 弹窗实例
     */
    inner class SortItemClickListener(
        private val itemList: List<PopupListItem>,
        private val popupWindow: COUIPopupListWindow
    ) : AdapterView.OnItemClickListener {
        // 当前选中的索引
        private var selectedIndex: Int = 0

        /**
         * 列表项点击事件处理
         * @param parent 父容器
         * @param view 点击的视图
         * @param position 点击的位置
         * @param id 点击的ID
         */
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val currentItem = itemList[position]
            // A tap on the already selected, checked item changes no state but still sends its key
            // and closes the popup. Example: selectedIndex 0, tap position 2 checks item 2,
            // unchecks item 0 and sets selectedIndex to 2.
            if (selectedIndex != position || !currentItem.isChecked) {
                // 切换当前点击项的选中状态
                currentItem.setChecked(!currentItem.isChecked)
                // 只有当点击的位置与当前选中位置不同时才更新选中状态
                if (selectedIndex != position) {
                    val itemCount = itemList.count()
                    // 安全检查：确保selectedIndex在有效范围内
                    if (selectedIndex >= 0 && selectedIndex <= itemCount) {
                        // 取消之前选中项的选中状态
                        itemList[selectedIndex].setChecked(false)
                        // 更新选中索引
                        selectedIndex = position
                    }
                }
            }
            // 按点击位置通知排序方式
            when (position) {
                // Positions use the same keys as the stored setting; for example, a tap on
                // position 1 sends "old".
                0 -> loadSortCommentList?.invoke("hot")
                1 -> loadSortCommentList?.invoke("old")
                2 -> loadSortCommentList?.invoke("new")
            }
            // The popup is dismissed only if it is still showing.
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
    }
}
