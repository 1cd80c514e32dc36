/*
 * Bottom sheet offering three choices that report 0, 1 or 2 through onItemClick, each followed by
 * dismissal. Cancel runs the optional onCancel before dismissing.
 */
package com.evsatro.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.BottomVerifiedDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 *认证弹窗
 */
class VerifiedBottomPop
constructor(
    context: Context,
    private val onItemClick: (Int) -> Unit,
    private val onCancel: (() -> Unit)? = null
) : BottomSheetDialog(context, R.style.BottomSheetDialog) {
    private lateinit var binding: BottomVerifiedDialogBinding

    // The views are inflated during construction, so binding is assigned before any caller can
    // reach setFaceVisible.
    init {
        initViews()
    }

    fun initViews() {
        binding = BottomVerifiedDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        with(binding) {
            tvCancel.setOnClickListener {
                onCancel?.invoke()
                dismiss()
            }
            tvCamera.setOnClickListener {
                // The callback runs before dismiss, so it sees the dialog still showing.
                onItemClick.invoke(0)
                dismiss()
            }
            tvStorage.setOnClickListener {
                onItemClick.invoke(1)
                dismiss()
            }
            llFace.setOnClickListener {
                onItemClick.invoke(2)
                dismiss()
            }

        }
    }

    // GONE also removes the face row's space from the sheet's layout, not just its content.
    fun setFaceVisible(visible: Boolean) {
        binding.llFace.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
