/*
 * Shows a dialog for editing one PizzeriaModel's name and phone. newInstance puts the model into
 * the arguments bundle, onCreate reads it back, and onCreateView inflates the layout, prefills
 * both fields through init and hooks up the buttons. OK copies both texts into the model, passes
 * it to the listener and dismisses; Cancel only dismisses.
 */
package com.eldebex.pizza.calculator.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eldebex.pizza.calculator.databinding.DialogPizzeriaBinding
import com.eldebex.pizza.calculator.model.PizzeriaModel

private const val ARG_PIZZERIA = "pizzeria"

class PizzeriaDialog : BaseDialog() {

    private var _binding: DialogPizzeriaBinding? = null
    /**
     * Valid only from onCreateView onward; reading it earlier throws because _binding is still
     * null.
     */
    private val binding get() = _binding!!

    private var listener: ItemListener? = null

    private var pizzeria: PizzeriaModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pizzeria = it.getParcelable(ARG_PIZZERIA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPizzeriaBinding.inflate(inflater, container, false)
        val view: View = binding.root

        binding.buttonCancel.setOnClickListener {
            dismiss()
        }

        binding.buttonOk.setOnClickListener {
            pizzeria?.let {
                it.name = binding.editTextTextName.text.toString()
                // Phone is stored exactly as typed, with no parsing, so an empty field gives an
                // empty string.
                it.phone = binding.editTextTextPhone.text.toString()
                listener?.onSave(it)
                dismiss()
            }
        }

        init()
        return view
    }

    private fun init() {
        binding.editTextTextName.setText(pizzeria?.name)
        binding.editTextTextPhone.setText(pizzeria?.phone)
    }

    /**
     * Must be called for OK to report anything; the listener is held only in this field.
     */
    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    companion object {

        @JvmStatic
        fun newInstance(pizzeria: PizzeriaModel) =
            PizzeriaDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PIZZERIA, pizzeria)
                }
            }
    }

    interface ItemListener {
        fun onSave(item: PizzeriaModel)
    }

}
