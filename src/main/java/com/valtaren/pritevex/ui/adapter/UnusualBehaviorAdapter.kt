/*
 * Pages UnusualBehaviorLog entries into a RecyclerView through PagedListAdapter and appends one
 * footer row that shows the current load status. The footer exists only while a non-null status
 * other than Success is set. getItemCount counts it after the paged items, and getItemViewType
 * reports it for the last position. setLoadStatus works out whether the footer appeared,
 * disappeared or only changed, and notifies that position. The footer's retry button calls the
 * constructor's retry function.
 */
package com.valtaren.pritevex.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.binding.UnusualBehaviorLogItemBinding
import com.pritevex.lib.model.bean.Error
import com.pritevex.lib.model.bean.LoadStatus
import com.pritevex.lib.model.bean.Loading
import com.pritevex.lib.model.bean.NoMore
import com.pritevex.lib.model.bean.Success
import com.pritevex.lib.model.bean.UnusualBehaviorLog

class UnusualBehaviorAdapter(private val retry: () -> Unit) :
    PagedListAdapter<UnusualBehaviorLog, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        val TYPE_LOG_ITEM = 1 //记录item
        val TYPE_LOAD_STATUS = 2 //加载状态，错误提示/无数据提示
        val ITEM_LAYOUT = R.layout.item_unusual_behavior_log
        val FOOTER_LAYOUT = R.layout.item_load_layout

        /**
         * Rows count as the same item when their ids match and as unchanged only when == holds. A
         * log whose id stays the same but whose contents differ is redrawn in place rather than
         * removed and reinserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<UnusualBehaviorLog>() {
            override fun areItemsTheSame(
                oldItem: UnusualBehaviorLog,
                newItem: UnusualBehaviorLog
            ): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: UnusualBehaviorLog,
                newItem: UnusualBehaviorLog
            ): Boolean =
                oldItem == newItem
        }
    }


    private var loadStatus: LoadStatus? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_LOG_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(ITEM_LAYOUT, parent, false)
            LogViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(FOOTER_LAYOUT, parent, false)
            LoadStateViewHolder(view, retry)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_LOG_ITEM) {
            // getItem can return null for a position whose page is not loaded yet; such a row is
            // left unbound.
            getItem(position)?.let {
                (holder as LogViewHolder).bind(it)
            }
        } else {
            (holder as LoadStateViewHolder).bindStatus(loadStatus)
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 logs and a Loading status, itemCount is 11, so position 10 is the footer and
        // positions 0 to 9 are logs.
        return if (hasFooter() && position == itemCount - 1) TYPE_LOAD_STATUS else TYPE_LOG_ITEM
    }

    fun setLoadStatus(loadStatus: LoadStatus) {
        // super.getItemCount() is the paged item count, which is also the footer's position. With
        // 5 logs, null to Loading inserts at 5, Loading to Error changes 5, and Error to Success
        // removes 5.
        val hadFooter = hasFooter()
        this.loadStatus = loadStatus
        val hasFooter = hasFooter()
        if (hadFooter != hasFooter) {
            if (hadFooter) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else {
            notifyItemChanged(super.getItemCount())
        }
    }

    private fun hasFooter(): Boolean {
        return loadStatus != null && loadStatus !is Success
    }


    class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: UnusualBehaviorLogItemBinding? = DataBindingUtil.bind(itemView)
        fun bind(log: UnusualBehaviorLog) {
            binding!!.setRecord(log)
        }

    }

    class LoadStateViewHolder(itemView: View, retryCallback: () -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The handler is set once per holder because retry does not depend on the bound status;
         * bindStatus only toggles the button's visibility.
         */
        init {
            itemView.findViewById<Button>(R.id.retry_button)
                .setOnClickListener { retryCallback() }
        }

        fun bindStatus(loadState: LoadStatus?) {
            val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
            progressBar.visibility =
                if (loadState is Loading) View.VISIBLE else View.GONE
            val errorMsg = itemView.findViewById<TextView>(R.id.error_msg)
            errorMsg.visibility =
                if (loadState is Error || loadState is NoMore) View.VISIBLE else View.GONE
            errorMsg.text = if (loadState is Error) {
                loadState.message
            } else if (loadState is NoMore) {
                loadState.content
            } else {
                ""
            }
            val retryButton = itemView.findViewById<Button>(R.id.retry_button)
            retryButton.visibility =
                if (loadState is Error) View.VISIBLE else View.GONE
        }
    }

}
