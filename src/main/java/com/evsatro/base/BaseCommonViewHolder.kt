package com.evsatro.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of BaseCommonAdapter; binding is the row's data binding.
 */
class BaseCommonViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
