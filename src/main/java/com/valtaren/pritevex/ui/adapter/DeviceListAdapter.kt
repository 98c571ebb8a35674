/*
 * Shows DeviceItemViewModel entries in a RecyclerView as data-bound item_device rows, each with a
 * delete area that reports the row's device id to a DeleteListener. A callback is registered on
 * the observable list at construction and turns later list edits into RecyclerView notifications.
 * Binding a row sets its view model and then attaches the click handler again, using whichever
 * listener the public listener field holds at that moment.
 */
package com.valtaren.pritevex.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.binding.DeviceItemBinding
import com.valtaren.pritevex.ui.view.PropertyView
import com.pritevex.lib.viewmodel.DeviceItemViewModel

/**
 * listener is a var, so replacing it affects rows bound afterwards. Rows already on screen keep
 * the listener they were bound with until they are bound again.
 */
class DeviceListAdapter(
    private val deviceList:ObservableList<DeviceItemViewModel>,
    var listener: DeleteListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Range events map one to one onto notify calls with the same position arguments, so removing
     * 1 device at index 0 yields notifyItemRangeRemoved(0, 1).
     */
    private val listCallback =
        object : ObservableList.OnListChangedCallback<ObservableList<DeviceItemViewModel>>() {
            override fun onChanged(sender: ObservableList<DeviceItemViewModel>?) {

            }

            override fun onItemRangeChanged(
                sender: ObservableList<DeviceItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                sender: ObservableList<DeviceItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(
                sender: ObservableList<DeviceItemViewModel>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(
                sender: ObservableList<DeviceItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                notifyItemRangeRemoved(positionStart, itemCount)
            }

        }

    init {
        deviceList.addOnListChangedCallback(listCallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as DeviceViewHolder, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    fun createHolder(viewGroup: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_device, viewGroup, false)
        return DeviceViewHolder(view)
    }

    fun bindHolder(deviceViewHolder: DeviceViewHolder, position: Int) {
        deviceViewHolder.bind(deviceList[position])
        // This runs on every bind rather than once per holder, so a recycled holder picks up the
        // current listener value.
        deviceViewHolder.setOnDeleteBtnClickListener(listener)
    }

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: DeviceItemBinding? = DataBindingUtil.bind(itemView)
        fun setOnDeleteBtnClickListener(listener: DeleteListener) {
            // The id is read from the pv_device_id PropertyView when the tap happens, not captured
            // at bind time. The value passed on is whatever that view reports after any rebinding
            // of this holder.
            itemView.findViewById<LinearLayout>(R.id.ll_delete_container).setOnClickListener {
                val property = itemView.findViewById<PropertyView>(R.id.pv_device_id)
                listener.delete(property.getPropertyValue())
            }
        }
        fun bind(viewModel: DeviceItemViewModel) {
            binding!!.setViewModel(viewModel)
        }
    }

    /**
     * Receives the id of the row whose delete area was tapped.
     */
    interface DeleteListener {
        fun delete(deviceId:String)
    }

}
