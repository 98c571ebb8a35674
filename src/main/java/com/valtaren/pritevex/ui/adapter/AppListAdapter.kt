/*
 * Shows a list of PriteVexAppItemViewModel objects in a RecyclerView, one data-bound
 * item_pritevex_application row per entry. A callback is registered on the observable list at
 * construction and passes later list edits on to the RecyclerView. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, which set the view model at each
 * position on that row's binding.
 */
package com.valtaren.pritevex.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.binding.AppItemBinding
import com.pritevex.lib.viewmodel.PriteVexAppItemViewModel

/**
 * Adapter of application recyclerView
 */
class AppListAdapter(private val appList: ObservableList<PriteVexAppItemViewModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Forwards each range event as the RecyclerView notification with the same positions.
     * Inserting 2 items at index 3 becomes notifyItemRangeInserted(3, 2), so only those rows are
     * laid out again.
     */
    private val listCallback =
        object : ObservableList.OnListChangedCallback<ObservableList<PriteVexAppItemViewModel>>() {
            override fun onChanged(sender: ObservableList<PriteVexAppItemViewModel>?) {

            }

            override fun onItemRangeChanged(
                sender: ObservableList<PriteVexAppItemViewModel>?,
                positionStart: Int,
                itemCount: Int,
            ) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                sender: ObservableList<PriteVexAppItemViewModel>?,
                positionStart: Int,
                itemCount: Int,
            ) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(
                sender: ObservableList<PriteVexAppItemViewModel>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int,
            ) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(
                sender: ObservableList<PriteVexAppItemViewModel>?,
                positionStart: Int,
                itemCount: Int,
            ) {
                notifyItemRangeRemoved(positionStart, itemCount)
            }
        }

    init {
        // Registering here, before any row is bound, means every later edit to appList reaches
        // listCallback.
        appList.addOnListChangedCallback(listCallback)
    }

    override fun getItemCount(): Int {
        return appList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolder is the only source of holders and always builds an
        // AppViewHolder.
        bindHolder(holder as AppViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pritevex_application, parent, false)
        return AppViewHolder(view)
    }

    fun bindHolder(holder: AppViewHolder, position: Int) {
        val appViewModel = appList[position]
        holder.bind(appViewModel)
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Attaches the generated binding to the row view that createHolder already inflated,
         * instead of inflating it again.
         */
        private val binding: AppItemBinding? = DataBindingUtil.bind(itemView)
        fun bind(appViewModel: PriteVexAppItemViewModel) {
            binding!!.setViewModel(appViewModel)
        }
    }
}
