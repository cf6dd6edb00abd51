package com.eldebex.pizza.calculator.dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs.
 */
open class BaseDialog : DialogFragment()
