/*
 * Shows each participant as a row with an enabled check box, a name and one seek bar per enabled
 * pizza type, and writes user edits straight back into the bound models. Binding rebuilds the
 * pizza-type sub-rows and records each new seek bar's generated id in the shared mapping. It then
 * calls handleEnabled so the bars match the participant's check box. Toggling the check box
 * updates item.enabled and runs the same lookup, while moving a seek bar updates that type's slice
 * count and the number beside it.
 */
package com.eldebex.pizza.calculator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.model.ParticipantModel

class ParticipantAdapter(
    val context: Context, private var items: List<ParticipantModel>
) : RecyclerView.Adapter<ParticipantAdapter.ViewHolder>() {

    // pizza type count id (one per participant and type) -> generated id of its seek bar
    private val mapping = mutableMapOf<Int, Int>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cbEnabled: CheckBox = view.findViewById(R.id.checkBoxEnabled)
        val tvName: TextView = view.findViewById(R.id.textViewName)
        val llPizzaTypes: LinearLayoutCompat = view.findViewById(R.id.linearPizzaTypes)

        // Only types that are enabled and already have a mapped id are touched. Disabled types
        // never get a seek bar, so they are skipped. The bar is searched within this row's own
        // container and gets the participant's enabled state.
        fun handleEnabled(item: ParticipantModel, mapping: Map<Int, Int>){
            item.pizzaTypes.forEach { pizzaTypeModel ->
                if (pizzaTypeModel.enabled) {
                    if (mapping.containsKey(pizzaTypeModel.id)) {
                        val viewId: Int = mapping[pizzaTypeModel.id]!!
                        llPizzaTypes.findViewById<SeekBar>(viewId).isEnabled = item.enabled
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.participant_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // detach the listener of a recycled holder so it doesn't write into the previously bound item
        holder.cbEnabled.setOnCheckedChangeListener(null)
        // The state is set while no listener is attached, so binding does not write back into the
        // model.
        holder.cbEnabled.isChecked = item.enabled
        holder.tvName.text = item.name

        // The listener captures this bind's item, so each toggle changes only the participant
        // currently shown.
        holder.cbEnabled.setOnCheckedChangeListener { _, isChecked ->
            item.enabled = isChecked
            holder.handleEnabled(item, mapping)
        }
        holder.llPizzaTypes.removeAllViews()
        // Types are listed alphabetically by name, independent of the model's own order.
        val sortedModels = item.pizzaTypes.sortedBy { it.pizzaTypeName }
        val inflater = LayoutInflater.from(context)

        sortedModels.forEach { pizzaCountModel ->
            if(!pizzaCountModel.enabled) return@forEach
            val view = inflater.inflate(
                R.layout.pizza_count_sub_item,
                holder.llPizzaTypes,
                false
            )
            (view.findViewById<TextView>(R.id.textViewPizzaTypeName)).text =
                pizzaCountModel.pizzaTypeName

            val tvCount = view.findViewById<TextView>(R.id.textViewCount)
            tvCount.text = pizzaCountModel.slices.toString()

            val seekBar = view.findViewById<SeekBar>(R.id.seekBarCount)
            // The progress is set before any listener is attached, so the initial value is not
            // written back into the model.
            seekBar.progress = pizzaCountModel.slices
            // Every inflated seek bar shares R.id.seekBarCount. A fresh id makes each one
            // findable. The mapping is shared by all rows and keyed by the count's own id, so each
            // bind overwrites only this row's entry.
            seekBar.id = View.generateViewId()
            mapping[pizzaCountModel.id] = seekBar.id
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so programmatic progress changes also overwrite the
                    // stored slice count.
                    pizzaCountModel.slices = progress
                    tvCount.text = pizzaCountModel.slices.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            holder.llPizzaTypes.addView(view)
        }
        // This runs after the loop has filled the mapping, so a disabled participant's bars start
        // out disabled.
        holder.handleEnabled(item, mapping)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The new list replaces the old one and every row is rebound. Any ids left in the mapping are
     * overwritten as rows bind again.
     */
    fun update(newItems: List<ParticipantModel>) {
        items = newItems
        notifyDataSetChanged()
    }

}
