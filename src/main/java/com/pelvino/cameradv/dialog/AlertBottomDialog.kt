/*
 * Shows a bottom-sheet alert whose title, message, button labels and light or dark layout are
 * carried in the fragment's argument Bundle. Builder.show writes those values under fixed keys,
 * attaches the click listener and shows the fragment. onCreateView reads the layout flag, inflates
 * one of two layouts and wires both buttons, then onViewCreated copies the strings onto the views
 * it found. The click listener is kept only in a field, never in the Bundle.
 */
package com.pelvino.cameradv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvino.cameradv.R

class AlertBottomDialog : BottomSheetDialogFragment() {
    /**
     * Stays true when the fragment has no arguments at all; otherwise onCreateView overwrites it.
     */
    private var isWhite:Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    /**
     * These are assigned in onCreateView and read in onViewCreated, so they are valid only once
     * the view has been inflated.
     */
    private lateinit var titleView:TextView
    private lateinit var messageView:TextView
    private lateinit var btnPositive:Button
    private lateinit var btnNegative:Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let {
            // getBoolean returns false for an absent key, so a Bundle without isWhite selects the
            // dark layout, while a missing Bundle keeps the light one.
            isWhite = it.getBoolean("isWhite")
        }
        val view:View = if (isWhite){
            inflater.inflate(R.layout.alert_bottom_dialog_layout, container ,false)
        }else{
            inflater.inflate(R.layout.alert_bottom_dialog_dark_layout, container ,false)
        }

        titleView = view.findViewById(R.id.title)
        messageView = view.findViewById(R.id.message)
        btnPositive = view.findViewById(R.id.btn_positive)
        // Each button dismisses the dialog before calling the listener; with no listener set, a
        // click only closes the sheet.
        btnPositive.setOnClickListener {
            dismiss()
            dialogInterface?.onPositiveClick()
        }
        btnNegative = view.findViewById(R.id.btn_negative)
        btnNegative.setOnClickListener {
            dismiss()

            dialogInterface?.onNegativeClick()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each string replaces the layout's own text only when present; Builder stores null for
        // unset values, so getString returns null and the inflated default text stays.
        arguments?.getString("title")?.let {
            titleView.text = it
        }

        arguments?.getString("message")?.let {
            messageView.text = it
        }

        arguments?.getString("positive_text")?.let {
            btnPositive.text = it
        }

        arguments?.getString("negative_text")?.let {
            btnNegative.text = it
        }
    }

    /**
     * Both methods have empty bodies, so a listener overrides only the clicks it handles.
     */
    interface DialogInterface{
        fun onPositiveClick() {}
        fun onNegativeClick() {}
    }

    /**
     * Held only in memory: a dialog that the FragmentManager re-creates from its arguments starts
     * with this null, and its buttons then only dismiss.
     */
    private var dialogInterface: DialogInterface? = null

    fun setOnDialogInterface(dialogInterface: DialogInterface){
        this.dialogInterface = dialogInterface
    }

    /**
     * fragmentManager and tag are passed straight to DialogFragment.show.
     */
    class Builder(private val fragmentManager: FragmentManager, private val tag:String){
        private var title:String?  = null
        private var message:String? = null
        private var positiveText:String? = null
        private var negativeText:String? = null
        private var dialogInterface: DialogInterface? = null
        private var isWhite: Boolean = true

        fun setTitle(title:String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message:String): Builder {
            this.message = message
            return this
        }

        fun setPositiveText(text:String): Builder {
            positiveText = text
            return this
        }

        fun setNegativeText(text:String): Builder {
            negativeText = text
            return this
        }

        fun setOnDialogInterface(dialogInterface: DialogInterface ): Builder {
            this.dialogInterface = dialogInterface
            return this
        }

        fun setIsWhite(isWhite: Boolean): Builder {
            this.isWhite = isWhite
            return this
        }

        fun show():AlertBottomDialog{
            val dialog: AlertBottomDialog = AlertBottomDialog()
            val bundle = Bundle()
            bundle.putString("title",title)
            bundle.putString("message",message)
            bundle.putString("positive_text",positiveText)
            bundle.putString("negative_text",negativeText)
            bundle.putBoolean("isWhite",isWhite)
            dialog.arguments = bundle

            // The listener is set directly on the instance because the Bundle carries only the
            // strings and the flag.
            dialogInterface?.let {
                dialog.setOnDialogInterface(it)
            }
            dialog.show(fragmentManager, tag)

            return dialog
        }

    }
}
