/*
 * Shows pizzerias as list rows with name and phone, and forwards a tap on the row, the delete
 * button or the edit button to an ItemListener together with that row's model. Until setListener
 * is called, every tap is ignored through the safe call. update replaces the whole list and
 * redraws every row.
 */
package com.eldebex.pizza.calculator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.model.PizzeriaModel

class PizzeriaAdapter(val context: Context, private var items: List<PizzeriaModel>) : RecyclerView.Adapter<PizzeriaAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.textViewName)
        val tvPhone: TextView = view.findViewById(R.id.textViewPhone)
        val btDelete: Button = view.findViewById(R.id.buttonDelete)
        val btEdit: Button = view.findViewById(R.id.buttonEdit)
    }

    interface ItemListener {
        fun onSelect(item: PizzeriaModel)
        fun onDelete(item: PizzeriaModel)
        fun onEdit(item: PizzeriaModel)
    }

    private var listener: ItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pizzeria_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvName.text = item.name
        holder.tvPhone.text = item.phone

        // The listener field is read when the tap happens, not at bind time, so setting it later
        // still takes effect.
        holder.itemView.setOnClickListener{ listener?.onSelect(item) }
        holder.btDelete.setOnClickListener{ listener?.onDelete(item) }
        holder.btEdit.setOnClickListener{ listener?.onEdit(item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rebinds all rows, so each click handler is rebuilt around the new item at that position.
     */
    fun update(newItems: List<PizzeriaModel>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }
}
