/*
 * Shows a dialog for renaming one PizzaTypeModel. The model travels through the arguments bundle
 * from newInstance to onCreate; onCreateView then inflates the layout, copies the current name
 * into the text field via init and attaches the buttons. OK writes the typed name back into the
 * model and hands that same object to the listener before dismissing, while Cancel dismisses
 * without touching the model.
 */
package com.eldebex.pizza.calculator.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eldebex.pizza.calculator.databinding.DialogPizzaTypeBinding
import com.eldebex.pizza.calculator.model.PizzaTypeModel

private const val ARG_PIZZA_TYPE = "pizza_type"

class PizzaTypeDialog : BaseDialog() {

    private var _binding: DialogPizzaTypeBinding? = null
    private val binding get() = _binding!!

    private var listener: ItemListener? = null

    private var pizzaType: PizzaTypeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pizzaType = it.getParcelable(ARG_PIZZA_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPizzaTypeBinding.inflate(inflater, container, false)
        val view: View = binding.root

        binding.buttonCancel.setOnClickListener {
            dismiss()
        }

        binding.buttonOk.setOnClickListener {
            // If no model came through the arguments, OK does nothing and the dialog stays open.
            pizzaType?.let {
                it.name = binding.editTextTextName.text.toString()
                // With no listener set, the name is still changed on the model but no one is told.
                listener?.onSave(it)
                dismiss()
            }
        }

        init()
        return view
    }

    private fun init() {
        binding.editTextTextName.setText(pizzaType?.name)
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    companion object {

        @JvmStatic
        fun newInstance(pizzaType: PizzaTypeModel) =
            PizzaTypeDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PIZZA_TYPE, pizzaType)
                }
            }
    }

    interface ItemListener {
        fun onSave(item: PizzaTypeModel)
    }

}
