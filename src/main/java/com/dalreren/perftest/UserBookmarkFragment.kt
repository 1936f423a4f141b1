/*
 * Lists the user's bookmarked articles on the shared user-article page and gives each article a
 * one-item popup menu that removes its bookmark. The menu asks the view model to remove the
 * bookmark. Its removeBookmarkLiveData result then hides or shows loading, and on success it
 * removes the article from the list. Delete items are allowed only when the view model permits
 * deletion.
 */
package com.dalreren.perftest

import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

internal class UserBookmarkFragment : UserArticleBaseFragment<UserReserveViewModel>() {

    override val viewModel: UserReserveViewModel by viewModels()

    override val pageName: String
        get() = "Profile_UserBookmark"

    override fun getArticleMenuHandler():
                     Function4<CircleArticle, View, Int, Int,
        Unit> {
        return { article, anchor, offsetX, offsetY ->
            showArticleMenu(article, anchor, offsetX, offsetY)
        }
    }

    override fun getDeleteFilter(): Function1<ItemType, Boolean> {
        return { itemType ->
            viewModel.canDelete() && itemType == ItemType.DELETE
        }
    }

    override fun onViewInflated(
        savedInstanceState: Bundle?,
        binding: FragmentUserArticleListBinding,
    ) {
        super.onViewInflated(savedInstanceState, binding)
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again when the view is recreated.
        viewModel.removeBookmarkLiveData.observe(viewLifecycleOwner) {
            handleUiState(it)
        }
    }

    private fun handleUiState(result: Result<Any?>) {
        when (result) {
            is Result.Success -> {
                hideLoading()
                // The success value is not read, and the article to drop is taken from
                // viewModel.articleId.
                removeArticle(viewModel.articleId)
            }

            is Result.Error -> {
                hideLoading()
                ActivityUtils.showResultError(result, null)
            }

            else -> {
                showLoading()
            }
        }
    }

    private fun showArticleMenu(
        article: CircleArticle,
        anchor: View,
        offsetX: Int,
        offsetY: Int,
    ) {
        COUIPopupListWindow(anchor.context).apply {
            setItemList(
                listOf(
                    PopupListItem(
                        null,
                        anchor.context.getString(R.string.nova_community_menu_unmarked),
                        false,
                        false,
                        true,
                    ),
                ),
            )
            setDismissTouchOutside(true)
            // The list holds a single item, so any click means unbookmark, and the menu closes
            // right after the request.
            setOnItemClickListener { _, _, _, _ ->
                viewModel.removeFromBookmark(article)
                dismiss()
            }
            setOffset(-offsetX, -offsetY, offsetX - anchor.width, offsetY - anchor.height)
            show(anchor)
        }
    }
}
