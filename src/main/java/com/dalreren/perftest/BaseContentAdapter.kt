/*
 * A RecyclerView adapter base that keeps its rows either in a local mutable list or, once a diff
 * callback is set, in an AsyncListDiffer, and reads both through `data`. Holder creation runs
 * through a chain of overridable factories that ends by reflectively building the BaseViewHolder
 * subtype named in the adapter's generic superclass. Binding runs through a similar chain, and
 * payload binds go to bindPayloads. A hidden flag makes the adapter report no rows, and an
 * optional animation plays as holders attach at positions past the highest one already animated.
 */
package com.dalreren.perftest

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.ui.adapter.viewholder.BaseViewHolder
import java.lang.reflect.GenericSignatureFormatError
import java.lang.reflect.MalformedParameterizedTypeException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

abstract class BaseContentAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val layoutResId: Int = -1,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    /**
     * The caller's list is used as is, not copied, so the caller's later changes to it show up
     * here while there is no differ.
     */
    private val items = data ?: ArrayList<T>()
    private var animation: AnimatorProvider? = null // 动画
    private var animationEnabled: Boolean = false
    private var lastAnimatedPosition: Int = 0
    private var hasInitialData: Boolean = false
    private var hidden: Boolean = false
    private var diffCallback: DiffUtil.ItemCallback<T>? = null
    private var differ: AsyncListDiffer<T>? = null
    private var itemClickListener: ItemClickListener? = null

    init {
        hasInitialData = true
        // Starting at -1 lets position 0 animate on its first attach; hasInitialData stays true,
        // so only the position test decides.
        lastAnimatedPosition = -1
    }

    /**
     * Final so every holder gets its click wiring before onViewHolderCreated; subclasses customize
     * through createHolder and that hook instead.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val viewHolder = createHolder(parent, viewType)
        attachClickListener(viewHolder, viewType)
        onViewHolderCreated(viewHolder, viewType)
        return viewHolder
    }

    /**
     * An out-of-range position falls back to the first item instead of failing: position 5 with 3
     * items returns data[0], and only an empty list throws.
     */
    open fun getItem(position: Int): T {
        return if (position in data.indices) {
            data[position]
        } else if (data.isNotEmpty()) {
            data[0]
        } else {
            throw IndexOutOfBoundsException("Index: $position, Size: ${data.size}")
        }
    }

    fun getItemAt(position: Int): T = getItem(position)

    open fun setNewData(list: Collection<T>?) {
        // With a differ, the copy is diffed asynchronously and the differ posts the change
        // notifications, so the branch below does not run.
        differ?.submitList(list?.toMutableList())
            ?: run {
                // When the caller passes the adapter's own list, clearing first would empty the
                // source too, so that case copies it before clearing.
                if (list !== items) {
                    items.clear()
                    if (!list.isNullOrEmpty()) {
                        items.addAll(list)
                    }
                } else {
                    if (list.isNullOrEmpty()) {
                        items.clear()
                    } else {
                        val snapshot = ArrayList(list)
                        items.clear()
                        items.addAll(snapshot)
                    }
                }
                // Resetting the mark makes every row animate again as the new data attaches.
                lastAnimatedPosition = -1
                notifyDataSetChanged()
            }
    }

    /**
     * The click handler is attached only if a listener was set before this holder was created;
     * setting one later does not reach existing holders.
     */
    protected open fun attachClickListener(viewHolder: VH, viewType: Int) {
        itemClickListener?.let {
            viewHolder.itemView.setOnClickListener { view -> dispatchItemClick(viewHolder, view) }
        }
    }

    protected open fun onViewHolderCreated(viewHolder: VH, viewType: Int) {}

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // No payloads means a full rebind; payload binds skip positions outside the current data.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (position in data.indices) {
            bindPayloads(holder, getItem(position), payloads)
        }
    }

    protected open fun bindPayloads(holder: VH, item: T, payloads: List<Any>) {}

    protected open fun convert(holder: VH, item: T) = bindViewHolder(holder, item)

    /**
     * The other names subclasses bind an item under; [convert] reaches them in this order.
     */
    open fun bindViewHolder(holder: VH, item: T) = bindItem(holder, item)

    open fun bindItem(holder: VH, item: T) {}

    /**
     * Ids are positions, so an item that moves gets a different id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int {
        // While hidden, the count is 0 whatever data holds.
        if (hidden) {
            return 0
        }
        return data.size
    }

    protected open fun createHolder(parent: ViewGroup, viewType: Int): VH = createItemViewHolder(parent, viewType)

    /**
     * The other names subclasses create a holder under; [createHolder] reaches them in this order.
     */
    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH = createItemHolder(parent, viewType)

    open fun createItemHolder(parent: ViewGroup, viewType: Int): VH = onCreateDefViewHolder(parent, viewType)

    open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH = inflateViewHolder(parent, this.layoutResId)

    open fun getItemPosition(item: T?): Int {
        // Returns -1 for null or for an item not found by equals.
        return item?.let { data.indexOf(it) } ?: -1
    }

    open fun hide() {
        if (!hidden) {
            // The flag is set before notifying, so the adapter already reports 0 rows when
            // RecyclerView processes the removal of all current ones.
            hidden = true
            notifyItemRangeRemoved(0, data.size)
        }
    }

    fun setDiffCallback(value: DiffUtil.ItemCallback<T>?) {
        diffCallback = value
        // Passing null clears the callback but keeps any existing differ; once a differ exists,
        // `data` reads its list, which starts empty, instead of items.
        diffCallback?.let {
            differ = AsyncListDiffer(this, it)
        }
    }

    /** [setDiffNewData] under the name the lists call. */
    fun submitList(list: List<T>?) = setDiffNewData(list)

    open fun setDiffNewData(list: List<T>?, commitCallback: Runnable? = null) {
        // Without a differ this does nothing; commitCallback runs once the new list is committed.
        differ?.submitList(list?.toList(), commitCallback)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position in data.indices) {
            convert(holder, getItem(position))
        }
    }

    protected open fun inflateViewHolder(parent: ViewGroup, layoutResId: Int): VH {
        return createBaseViewHolder(RecyclerViewUtils.inflate(parent, layoutResId))
    }

    // Builds the holder type declared on the adapter's generic superclass, falling back to BaseViewHolder
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        // When no BaseViewHolder subtype is found, or its constructor cannot be used, a plain
        // BaseViewHolder wraps the view.
        val resolvedHolderClass = findViewHolderGenericClass()
        val viewHolder =
            if (resolvedHolderClass == null) BaseViewHolder(view) as VH else instantiateViewHolder(
                resolvedHolderClass,
                view
            )
        return viewHolder ?: BaseViewHolder(view) as VH
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        animateViewHolder(holder)
    }

    protected open fun startAnimator(anim: Animator, index: Int) {
        anim.start()
    }

    val data: List<T>
        get() = differ?.currentList ?: items

    protected val isHidden: Boolean
        get() = hidden

    protected fun setHidden(value: Boolean) {
        hidden = value
    }

    private fun animateViewHolder(holder: RecyclerView.ViewHolder) {
        if (animationEnabled) {
            // Only positions beyond the highest animated one play: scrolling down to 10 animates
            // each new row, and scrolling back to 3 plays nothing.
            if (!hasInitialData || holder.layoutPosition > lastAnimatedPosition) {
                // An AlphaAnimatorProvider is used when no provider is set.
                val animation = this.animation ?: AlphaAnimatorProvider()
                for (anim in animation.getAnimators(holder.itemView)) {
                    startAnimator(anim, holder.layoutPosition)
                }

                lastAnimatedPosition = holder.layoutPosition
            }
        }
    }

    private fun dispatchItemClick(holder: RecyclerView.ViewHolder, view: View) {
        // Clicks on a holder that has no adapter position, such as one being removed, are dropped.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onItemClick(view, holder.bindingAdapterPosition)
        }
    }

    protected open fun onItemClick(v: View, position: Int) {
        itemClickListener?.onItemClick(this, v, position)
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    open fun show() {
        if (hidden) {
            hidden = false
            // Mirrors hide: the flag is cleared first so the count matches the inserted range.
            notifyItemRangeInserted(0, data.size)
        }
    }

    interface ItemClickListener {
        fun onItemClick(adapter: BaseContentAdapter<*, *>, view: View, position: Int)
    }

    companion object {

        private fun <VH : RecyclerView.ViewHolder> BaseContentAdapter<*, VH>.instantiateViewHolder(
            clazz: Class<*>,
            view: View,
        ): VH? {
            return try {
                // A non-static inner class takes its enclosing instance as the first constructor
                // argument, looked up here as the holder's declaring class.
                if (clazz.isMemberClass && !Modifier.isStatic(clazz.modifiers)) {
                    // newInstance then passes this adapter as the outer instance, which works only
                    // when the adapter is of the holder's declaring class; otherwise the exception
                    // below yields null.
                    val constructor = clazz.getDeclaredConstructor(clazz.declaringClass, View::class.java)
                    constructor.isAccessible = true
                    val instance = constructor.newInstance(this, view)
                    instance as VH
                } else {
                    val constructor = clazz.getDeclaredConstructor(View::class.java)
                    constructor.isAccessible = true
                    val instance = constructor.newInstance(view)
                    instance as VH
                }
            } catch (ignored: Exception) {
                null
            }
        }

        private fun BaseContentAdapter<*, *>.findViewHolderGenericClass(): Class<*>? {
            var tempClass: Class<*>? = this.javaClass
            var holderClass: Class<*>? = null
            // Walks up from the runtime class until a superclass's type arguments name a
            // BaseViewHolder subtype, so a subclass of a generic adapter still resolves.
            while (holderClass == null && tempClass != null) {
                holderClass = resolveViewHolderClass(tempClass)
                tempClass = tempClass.superclass
            }
            return holderClass
        }

        private fun BaseContentAdapter<*, *>.resolveViewHolderClass(clazz: Class<*>): Class<*>? {
            try {
                val genType = clazz.genericSuperclass
                if (genType is ParameterizedType) {
                    val params = genType.actualTypeArguments
                    // The first matching argument wins; a parameterized argument counts by its raw
                    // type, so BaseContentAdapter<Item, MyHolder<X>> yields MyHolder, and an
                    // argument that is only a RecyclerView.ViewHolder is skipped.
                    for (param in params) {
                        if (param is Class<*>) {
                            if (BaseViewHolder::class.java.isAssignableFrom(param)) {
                                return param
                            }
                        } else if (param is ParameterizedType) {
                            val rawType = param.rawType
                            if (rawType is Class<*> && BaseViewHolder::class.java.isAssignableFrom(
                                    rawType
                                )
                            ) {
                                return rawType
                            }
                        }
                    }
                }
            } catch (e: GenericSignatureFormatError) {
                e.printStackTrace()
            } catch (e: TypeNotPresentException) {
                e.printStackTrace()
            } catch (e: MalformedParameterizedTypeException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
