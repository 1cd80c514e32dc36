/*
 * Inflates dialog_exception in initViews, and initVariables, which needs that view, reads the
 * abnormal_status argument stored by newInstance to choose title, hint and callback. Confirm trims
 * the typed reason; an empty one toasts the hint instead of calling the listener. Neither branch
 * closes the dialog; only cancel does.
 */
package com.evsatro.transit.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.base.BaseDialogFragment
import com.evsatro.util.CommonUtils

/**
 * Asks the reason for marking an order abnormal (abnormal status 0 or 2) or for clearing the mark
 * (any other status), and hands it to the listener; the listener closes the dialog.
 */
class ExceptionDialog : BaseDialogFragment() {
    /**
     * Null until setOnExceptionListener is called; confirming without one does nothing.
     */
    private var listener: IExceptionDialog? = null

    interface IExceptionDialog {
        fun onMark(desc: String)
        fun onCancel(desc: String)
    }

    fun setOnExceptionListener(listener: IExceptionDialog) {
        this.listener = listener
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        view = inflater.inflate(R.layout.dialog_exception, container, false)
    }

    override fun initVariables() {
        val status = requireArguments().getInt("abnormal_status")
        // For example, status 2 gives the mark title and onMark, while status 1 gives the clearing
        // title and onCancel.
        val isMark = status == 0 || status == 2
        val etDesc = view.findViewById<EditText>(R.id.et_desc)
        view.findViewById<TextView>(R.id.tv_title).text = if (isMark) "标记异常" else "解除异常"
        etDesc.hint = if (isMark) "请输入异常原因" else "请输入解除原因"
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val desc = etDesc.text.toString().trim()
            when {
                // The hint doubles as the error toast, so it asks for the reason of the current
                // mode.
                desc.isEmpty() -> CommonUtils.toast(etDesc.hint.toString())
                isMark -> listener?.onMark(desc)
                else -> listener?.onCancel(desc)
            }
        }
    }

    override fun fetchData() {}

    companion object {
        fun newInstance(abnormalStatus: Int) = ExceptionDialog().apply {
            arguments = Bundle().apply { putInt("abnormal_status", abnormalStatus) }
        }
    }
}
