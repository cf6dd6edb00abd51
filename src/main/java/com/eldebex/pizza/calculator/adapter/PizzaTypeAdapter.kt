/*
 * Shows pizza types as list rows, each with an enabled checkbox, a name, optional delete and edit
 * buttons, and one cost field per enabled pizza size. Costs are read from and written back to
 * CostStore by type id and size id as the user types. The adapter-wide mapping remembers the
 * generated id of each cost field, so handleEnabled can find the fields again and switch them on
 * or off with the type's checkbox. Buttons only act once setListener has been called, and update
 * swaps the whole list and redraws every row.
 */
package com.eldebex.pizza.calculator.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.domain.CostStore
import com.eldebex.pizza.calculator.model.PizzaTypeModel

/**
 * The editable flag is fixed for the adapter's life, so every row takes the same branch when
 * bound.
 */
class PizzaTypeAdapter(val context: Context, val costStore: CostStore, private var items: List<PizzaTypeModel>, private val editable: Boolean) : RecyclerView.Adapter<PizzaTypeAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cbEnabled: CheckBox = view.findViewById(R.id.checkBoxEnabled)
        val tvName: TextView = view.findViewById(R.id.textViewName)
        val llPizzaSizes: LinearLayoutCompat = view.findViewById(R.id.linearPizzaSizes)
        val btDelete: Button = view.findViewById(R.id.buttonDelete)
        val btEdit: Button = view.findViewById(R.id.buttonEdit)

        /**
         * For each enabled size, finds that size's cost field through its recorded id, searched
         * only inside this row's size layout, and sets its enabled state to the type's enabled
         * flag; sizes without a recorded id are skipped.
         */
        fun handleEnabled(item: PizzaTypeModel, mapping : MutableMap<String, Int>){
            item.pizzaSizes.forEach {
                val key = "${item.id}_${it.pizzaSizeId}"

                if(it.enabled) {
                    // Here the inner it is the map entry, so this is a key-presence check before
                    // the non-null lookup below.
                    if (mapping.any{ it.key == key })
                        llPizzaSizes.findViewById<EditText>(mapping[key]!!).isEnabled = item.enabled
                }
            }
        }
    }

    interface ItemListener {
        fun onDelete(item: PizzaTypeModel)
        fun onEdit(item: PizzaTypeModel)
    }

    private var listener: ItemListener? = null
    // "typeId_sizeId" -> generated view id of the matching cost field
    private val mapping : MutableMap<String, Int> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pizza_type_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // detach the listener of a recycled holder so it doesn't write into the previously bound item
        holder.cbEnabled.setOnCheckedChangeListener(null)
        holder.cbEnabled.isChecked = item.enabled
        holder.tvName.text = item.name

        // Listeners read the listener field on click, so a listener set after binding still
        // receives the events.
        if (editable) {
            holder.btDelete.setOnClickListener{ listener?.onDelete(item) }
            holder.btEdit.setOnClickListener{ listener?.onEdit(item) }
        } else {
            holder.btDelete.visibility = View.GONE
            holder.btEdit.visibility = View.GONE
        }

        // The checkbox writes straight into the model object and then refreshes the row's cost
        // fields.
        holder.cbEnabled.setOnCheckedChangeListener { _, isChecked ->
            item.enabled = isChecked
            holder.handleEnabled(item, mapping)
        }
        // Clearing first keeps a recycled row from piling its old size fields on top of the new
        // ones.
        holder.llPizzaSizes.removeAllViews()

        // Largest size first; disabled sizes get no field at all.
        item.pizzaSizes.sortedByDescending{ it.size }
            .forEach {
                if (it.enabled) {
                    val layoutInflater = LayoutInflater.from(context)
                    val view = layoutInflater.inflate(
                        R.layout.pizza_cost_sub_item,
                        holder.llPizzaSizes,
                        false
                    )

                    view.findViewById<TextView>(R.id.textViewPizzaSizeName).text = it.pizzaSizeName
                    val editText = view.findViewById<EditText>(R.id.editTextCost)
                    // A null size id is treated as 0 both here and in setCost, so reading and
                    // writing use the same store key.
                    val cost = costStore.getCost(item.id, it.pizzaSizeId ?: 0)
                    editText.setText(cost?.toString())
                    // Every cost field is inflated with the same layout id, so a fresh id makes
                    // each one findable; rebinding overwrites the entry, e.g. type 3 size 5 stays
                    // under key "3_5".
                    editText.id = View.generateViewId()
                    mapping["${item.id}_${it.pizzaSizeId}"] = editText.id
                    // Returning false leaves the editor action to its default handling.
                    editText.setOnEditorActionListener { _, _, _ ->
                        false
                    }
                    editText.addTextChangedListener(object : TextWatcher {
                        // Empty text writes nothing, so clearing a field keeps the previously
                        // stored cost; "12.5" stores 12.5, while text that does not parse as a
                        // number, such as ".", throws and is only printed.
                        override fun afterTextChanged(s: Editable?) {
                            if (!s.isNullOrEmpty()) {
                                try {
                                    costStore.setCost(
                                        item.id,
                                        it.pizzaSizeId ?: 0,
                                        s.toString().toDouble()
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })

                    holder.llPizzaSizes.addView(view)
                }
            }

        // Applies the type's current enabled state to the fields just created, so a disabled type
        // shows non-editable costs.
        holder.handleEnabled(item, mapping)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rebinds every row; existing mapping entries stay and are overwritten as rows are bound
     * again.
     */
    fun update(newItems: List<PizzaTypeModel>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }
}
