/*
 * Inflates layoutId through DataBindingUtil for every holder, then passes each holder and the item
 * at its position to convert, which subclasses implement to fill the row's binding.
 */
package com.evsatro.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are the data-binding layout layoutId; convert fills one row.
 */
abstract class BaseCommonAdapter<T>(@LayoutRes private val layoutId: Int, private val list: List<T>) :
    RecyclerView.Adapter<BaseCommonViewHolder>() {

    abstract fun convert(holder: BaseCommonViewHolder, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommonViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        return BaseCommonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseCommonViewHolder, position: Int) {
        convert(holder, list[position])
    }

    /**
     * The count comes from the list passed in, which the adapter holds as given, so changes to
     * that list show only after a notify call.
     */
    override fun getItemCount(): Int = list.size
}
