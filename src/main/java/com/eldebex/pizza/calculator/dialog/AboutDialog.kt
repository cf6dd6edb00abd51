/*
 * Builds a plain alert whose message is the about text, a blank line, then the installed package's
 * version name filled into the version string. The OK button has no listener, so pressing it just
 * dismisses the dialog.
 */
package com.eldebex.pizza.calculator.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.eldebex.pizza.calculator.R

/**
 * Says what the app is: its name, what it does and its version.
 */
class AboutDialog : BaseDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(getString(R.string.about_text) + "\n\n" + getString(R.string.version, version))
            .setPositiveButton(R.string.ok, null)
            .create()
    }
}
