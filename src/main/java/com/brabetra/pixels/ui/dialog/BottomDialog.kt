/*
 * Builds the sheet's title, message and up to three buttons from its arguments. A tapped button
 * posts its number and the dialog type as a fragment result on the parent fragment manager, then
 * dismisses the sheet.
 */
package com.brabetra.pixels.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.brabetra.pixels.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialog.DialogResultListener

/**
 * The bottom sheet of AppUtils.createBottomDialog. Its arguments hold the type, the texts and the
 * button labels.
 */
class BottomDialog : BottomSheetDialogFragment() {

    companion object {
        const val ARG_TYPE = "type"
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"

        /** Followed by the button number, 1 to 3. */
        const val ARG_BUTTON = "button"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom, container, false)
        val args = requireArguments()
        view.requireViewById<TextView>(R.id.dialog_title).apply {
            text = args.getCharSequence(ARG_TITLE)
            // Checked after the text is set, so a null or empty title hides the view.
            if (text.isNullOrEmpty()) visibility = View.GONE
        }
        view.requireViewById<TextView>(R.id.dialog_message).text = args.getCharSequence(ARG_MESSAGE)
        // Positions 0 to 2 map to button numbers 1 to 3; for example, dialog_button2 reads the
        // argument "button2".
        listOf(R.id.dialog_button1, R.id.dialog_button2, R.id.dialog_button3).forEachIndexed { index, id ->
            val number = index + 1
            val label = args.getCharSequence(ARG_BUTTON + number)
            view.requireViewById<Button>(id).apply {
                // An absent label hides the button and gives it no listener, so only shown buttons
                // can report.
                if (label == null) {
                    visibility = View.GONE
                } else {
                    text = label
                    setOnClickListener { report(number) }
                }
            }
        }
        return view
    }

    private fun report(button: Int) {
        // Posted under DialogResultListener.REQUEST_KEY; requireArguments throws if the sheet was
        // created without arguments.
        parentFragmentManager.setFragmentResult(
            DialogResultListener.REQUEST_KEY,
            bundleOf(
                DialogResultListener.KEY_TYPE to requireArguments().getString(ARG_TYPE),
                DialogResultListener.KEY_BUTTON to button
            )
        )
        dismiss()
    }
}
