/*
 * Shows a frameless consent dialog whose action button stays disabled until its checkbox is
 * ticked. The title text accepts clickable links, and pressing the enabled button dismisses the
 * dialog.
 */
package com.valrivio.dorvitor.detector.ui.home

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.CheckBoxRowBase

class OnboardingFragmentDialog : DialogFragment() {

    lateinit var binding: CheckBoxRowBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with a theme given by resource id; must be set in onCreate, before the
        // dialog is created.
        setStyle(STYLE_NO_FRAME, 2132083004)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate layout
        binding = CheckBoxRowBase.inflate(inflater, container, false)

        // Disable the button initially
        binding.actionButton.isEnabled = false

        // Enable button only if checkbox is checked
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            binding.actionButton.isEnabled = isChecked
        }

        // Makes link spans in the title clickable instead of plain text.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

        // Close dialog when button clicked
        binding.actionButton.setOnClickListener {
            // Reachable only once the checkbox has enabled the button.
            dismiss()
        }

        return binding.root
    }

}
