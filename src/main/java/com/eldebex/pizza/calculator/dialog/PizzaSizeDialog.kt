/*
 * Shows a dialog that edits the name, size and slice count of one PizzaSizeModel. newInstance
 * stores the model in the arguments bundle, onCreate reads it back, and onCreateView inflates the
 * layout, fills the fields through init and wires the buttons. On OK the parsed values are written
 * into that same model object, which is then passed to the listener set through setListener;
 * Cancel just dismisses.
 */
package com.eldebex.pizza.calculator.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eldebex.pizza.calculator.databinding.DialogPizzaSizeBinding
import com.eldebex.pizza.calculator.model.PizzaSizeModel

/**
 * Shared key for writing the model in newInstance and reading it in onCreate; both must use this
 * same string.
 */
private const val ARG_PIZZA_SIZE = "pizza_size"

class PizzaSizeDialog : BaseDialog() {

    private var _binding: DialogPizzaSizeBinding? = null
    /**
     * Throws if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var listener: ItemListener? = null

    private var pizzaSize: PizzaSizeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pizzaSize = it.getParcelable(ARG_PIZZA_SIZE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPizzaSizeBinding.inflate(inflater, container, false)
        val view: View = binding.root

        binding.buttonCancel.setOnClickListener {
            dismiss()
        }

        binding.buttonOk.setOnClickListener {
            pizzaSize?.let {
                // An empty or unreadable number keeps the dialog open and the size unchanged.
                val size = binding.editTextTextSize.text.toString().toIntOrNull() ?: return@setOnClickListener
                val slices = binding.editTextTextSlices.text.toString().toIntOrNull() ?: return@setOnClickListener
                // Writing starts only after both numbers parse: inputs 30 and 8 set size 30 and
                // slices 8, while 8.5 for slices returns before the name is touched.
                it.name = binding.editTextTextName.text.toString()
                it.size = size
                it.slices = slices

                listener?.onSave(it)
                dismiss()
            }
        }

        init()
        return view
    }

    private fun init() {
        binding.editTextTextName.setText(pizzaSize?.name)
        binding.editTextTextSize.setText(pizzaSize?.size.toString())
        binding.editTextTextSlices.setText(pizzaSize?.slices.toString())
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    companion object {

        @JvmStatic
        fun newInstance(pizzaSize: PizzaSizeModel) =
            PizzaSizeDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PIZZA_SIZE, pizzaSize)
                }
            }
    }

    interface ItemListener {
        fun onSave(item: PizzaSizeModel)
    }

}
