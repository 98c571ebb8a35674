/*
 * Lists MultipleFactorRecord entries in a RecyclerView as data-bound item_multiple_factor_record
 * rows, each with a verify button that passes the record's id to a VerifyListener. A callback is
 * registered on the observable list at construction and mirrors later list edits as RecyclerView
 * notifications. Binding a row sets the record on its binding and installs a new click handler
 * that captures that record, so a recycled row reports the id of the record it currently shows.
 */
package com.valtaren.pritevex.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.valtaren.pritevex.R
import com.valtaren.pritevex.binding.MultipleFactorItemBinding
import com.pritevex.lib.model.bean.MultipleFactorRecord

/**
 * Adapter of multiple factor verification recyclerView
 */
class MultipleFactorAdapter(private val recordList: ObservableList<MultipleFactorRecord>,
                            var verifyListener: VerifyListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each range event becomes the RecyclerView notification with matching positions, so changing
     * 3 records from index 1 yields notifyItemRangeChanged(1, 3).
     */
    private val listCallback =
        object : ObservableList.OnListChangedCallback<ObservableList<MultipleFactorRecord>>() {
            override fun onChanged(sender: ObservableList<MultipleFactorRecord>?) {

            }

            override fun onItemRangeChanged(
                sender: ObservableList<MultipleFactorRecord>?,
                positionStart: Int,
                itemCount: Int,
            ) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                sender: ObservableList<MultipleFactorRecord>?,
                positionStart: Int,
                itemCount: Int,
            ) {
               notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(
                sender: ObservableList<MultipleFactorRecord>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int,
            ) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(
                sender: ObservableList<MultipleFactorRecord>?,
                positionStart: Int,
                itemCount: Int,
            ) {
               notifyItemRangeRemoved(positionStart, itemCount)
            }
        }

    init {
        recordList.addOnListChangedCallback(listCallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as RecordViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return recordList.size
    }

    fun createHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_multiple_factor_record, parent, false)
        return RecordViewHolder(view)
    }

    fun bindHolder(holder: RecordViewHolder, position: Int) {
        val record = recordList.get(position)
        // verifyListener is read at bind time, so assigning a new listener to the var only reaches
        // rows bound after the change.
        holder.bind(record,verifyListener)
    }


    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: MultipleFactorItemBinding? = DataBindingUtil.bind(itemView)
        fun bind(record: MultipleFactorRecord, verifyListener:VerifyListener) {
            binding!!.setRecord(record)
            val verifyBtn = itemView.findViewById<AppCompatButton>(R.id.discover_verify_now)
            // Setting the listener replaces the one from the previous bind. Each button therefore
            // holds a single handler, and it targets the record bound most recently.
            verifyBtn.setOnClickListener {
                verifyListener.verify(record.id)
            }
        }
    }

    /**
     * Receives the id of the record whose verify button was tapped.
     */
    interface VerifyListener {
        fun verify(recordId:String)
    }
}
