package setup

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.brabetra.pixels.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.AppUtils

/**
 * The adb setup steps, with the grant command and a button that copies it.
 */
class SetupBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "kftn" (kept): a kept sheet stays until one of its buttons closes it; back and a touch
        // outside don't.
        isCancelable = !requireArguments().getBoolean("kftn")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom, container, false)
        view.requireViewById<TextView>(R.id.dialog_title).setText(R.string.adb_setup)
        view.requireViewById<TextView>(R.id.dialog_message).text =
            TextUtils.expandTemplate(getText(R.string.adb_setup_steps), AppUtils.adbGrantCommand(requireContext()))
        view.requireViewById<Button>(R.id.dialog_button1).apply {
            setText(R.string.copy_command)
            setOnClickListener {
                AppUtils.copyAdbCommand(requireContext())
                dismiss()
            }
        }
        view.requireViewById<Button>(R.id.dialog_button2).apply {
            setText(R.string.dismiss)
            setOnClickListener { dismiss() }
        }
        view.requireViewById<Button>(R.id.dialog_button3).visibility = View.GONE
        return view
    }
}
