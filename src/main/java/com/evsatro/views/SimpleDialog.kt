/*
 * Builds an alert-dialog fragment. SimpleDialog.Builder writes the title, message, button texts
 * and callbacks straight into one SimpleDialog instance. onCreateDialog reads those fields when
 * the fragment manager asks for the dialog. build() and both show() overloads return that same
 * instance.
 */
package com.evsatro.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A title, a message and up to two buttons, built with SimpleDialog.Builder(); each button hands
 * the dialog to its callback, which dismisses it.
 */
class SimpleDialog : DialogFragment() {
    private var title: String? = null
    private var message: CharSequence? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var onPositive: ((DialogFragment) -> Unit)? = null
    private var onNegative: ((DialogFragment) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // With no title set, setTitle is skipped and the dialog shows no title bar text.
        title?.let { builder.setTitle(it) }
        builder.setMessage(message)
        // A button is added only when its text was set. Its click passes this fragment, not the
        // AlertDialog, to the stored callback.
        positiveText?.let { builder.setPositiveButton(it) { _, _ -> onPositive?.invoke(this) } }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> onNegative?.invoke(this) } }
        return builder.create()
    }

    class Builder {
        /**
         * Every setter writes into this one instance, so a Builder yields a single dialog.
         */
        private val dialog = SimpleDialog()

        fun setTitle(title: String?): Builder = apply { dialog.title = title }

        fun setMessage(message: CharSequence?): Builder = apply { dialog.message = message }

        fun setPositiveButton(text: String, onClick: (DialogFragment) -> Unit): Builder = apply {
            dialog.positiveText = text
            dialog.onPositive = onClick
        }

        fun setNegativeButton(text: String, onClick: (DialogFragment) -> Unit): Builder = apply {
            dialog.negativeText = text
            dialog.onNegative = onClick
        }

        fun build(): SimpleDialog = dialog

        fun show(activity: FragmentActivity): SimpleDialog = dialog.also {
            it.show(activity.supportFragmentManager, "SimpleDialog")
        }

        /**
         * The child fragment manager ties the dialog's lifetime to that fragment rather than to
         * its activity.
         */
        fun show(fragment: Fragment): SimpleDialog = dialog.also {
            it.show(fragment.childFragmentManager, "SimpleDialog")
        }
    }
}
