package com.dalreren.perftest

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.circle.R

/** The member lists' paged adapter base. */
typealias DiffAdapter<T, VH> = PagingDataAdapter<T, VH>

/** A state screen's button was tapped (the member list retries). */
interface ClickListener {
    fun onClick(v: View)
}

/** A member row: [bindHandler] sets the row's view up for its item and the list's view model. */
class MemberViewHolder<T, D>(val binding: ViewDataBinding, private val bindHandler: (View, D, T) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: D, viewModel: T) = bindHandler(itemView, item, viewModel)
}

/**
 * The paged member list with its header and separators ([BaseMembersViewModel.pagingFlow]); each member row
 * is bound as `auto` and handed to [binder].
 */
class PagingMembersAdapter<T : BaseMembersViewModel<D>, D : Any>(
    private val source: T,
    private val binder: (View, D, T) -> Unit,
) : PagingDataAdapter<ListItem<D>, RecyclerView.ViewHolder>(DiffItemCallback()) {

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ListItem.Header -> VIEW_TYPE_HEADER
        is ListItem.Separator -> R.layout.layout_member_separator
        else -> (item?.data as? DiffItem)?.viewType?.takeIf { it != 0 } ?: R.layout.layout_member_everyman
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            val title = TextView(parent.context).apply { setPadding(32, 24, 32, 8) }
            return object : RecyclerView.ViewHolder(title) {}
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)!!
        return MemberViewHolder(binding, binder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (item is ListItem.Header) {
            (holder.itemView as TextView).setText(item.titleRes)
        } else if (holder is MemberViewHolder<*, *> && item is ListItem.Item) {
            holder.binding.setVariable(BR.isLoggedIn, true)
            holder.binding.setVariable(BR.auto, item.data)
            holder.binding.executePendingBindings()
            binder(holder.itemView, item.data, source)
        }
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 1
    }
}

/** The list's footer while a next page loads, or failed to (tap to [retry]). */
class FooterLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            setOnClickListener { retry() }
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val text = holder.itemView as TextView
        text.setText(
            if (loadState is LoadState.Error) com.oplus.community.resources.R.string.nova_community_blank_button_retry
            else com.oplus.community.resources.R.string.nova_community_loading
        )
        text.isClickable = loadState is LoadState.Error
    }
}

/** The search list's footer. */
typealias RetryFooter = FooterLoadStateAdapter

/**
 * A list's state screen: its "arg_illustration", "arg_title_text" and, when given,
 * "arg_button_text", whose tap goes to the parent fragment's [ClickListener].
 */
class StateFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            addView(ImageView(context).apply { setImageResource(args.getInt("arg_illustration")) })
            addView(TextView(context).apply { setText(args.getInt("arg_title_text")) })
            args.getInt("arg_button_text").takeIf { it != 0 }?.let { text ->
                addView(Button(context).apply {
                    setText(text)
                    setOnClickListener { v -> (parentFragment as? ClickListener)?.onClick(v) }
                })
            }
        }
    }
}

/** The search list's state screen. */
typealias StatusFragment = StateFragment

/** A list's loading screen. */
class LoadingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            addView(ProgressBar(context))
        }
}

/** Shows [fragmentClass] with [args] in [containerId]. */
fun FragmentActivity.openFragment(containerId: Int, fragmentClass: Class<out Fragment>, args: Bundle?) {
    supportFragmentManager.beginTransaction().replace(containerId, fragmentClass, args).commit()
}

/** Observes [this] for [owner], in the member screens' call form. */
fun <T> androidx.lifecycle.LiveData<T>.observe2(owner: androidx.lifecycle.LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { observer(it) }
