/*
 * Builds its content in initView by inflating the sources sheet into the panel's content view and
 * filling its list through an inline adapter over references. Each row is bound with setSourceInfo
 * and titled with the reference's title, or with its source name when the title is null.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO

/**
 * The sources an AI assistant's answer names (the sheet from its comment): one row each, whose tap
 * opens the source's page through [handler]; the close button runs [setOnCloseListener]'s action.
 */
class AiReferencePanel(
    private val references: List<CommentAiAssistReferenceDTO>,
    private val handler: CommentHandler
) : COUIPanelFragment() {

    /**
     * Null until setOnCloseListener is called, so a close tap before then does nothing.
     */
    private var onClose: (() -> Unit)? = null

    fun setOnCloseListener(onClose: () -> Unit) {
        this.onClose = onClose
    }

    override fun initView(panelView: View) {
        super.initView(panelView)
        // If the content view is not a ViewGroup, nothing is inflated and the panel stays empty.
        val container = contentView as? ViewGroup ?: return
        val binding = BaseDialogCommentAiAssistSourcesBinding.inflate(LayoutInflater.from(container.context), container, true)
        binding.ivClose.setOnClickListener { onClose?.invoke() }
        binding.recyclerView.layoutManager = LinearLayoutManager(container.context)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = references.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = LayoutAiAssistReferenceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(row.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val reference = references[position]
                // bind reuses the row's existing views each time, and executePendingBindings
                // applies the source info at once rather than on the next frame.
                LayoutAiAssistReferenceItemBinding.bind(holder.itemView).apply {
                    setSourceInfo(reference)
                    referenceTitle.text = reference.title ?: reference.sourceName
                    executePendingBindings()
                }
                holder.itemView.setOnClickListener { handler.onAiReferenceLinkClick(reference) }
            }
        }
    }
}
