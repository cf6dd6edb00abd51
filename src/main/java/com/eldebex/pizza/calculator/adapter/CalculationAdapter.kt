/*
 * Binds calculation results to RecyclerView rows. Each row shows a pizza type's name, cost, total
 * slices and leftover slices, plus a nested list of size counts. onCreateViewHolder inflates the
 * row and looks up its views once. onBindViewHolder fills the row and rebuilds the nested size
 * rows from scratch on every bind. update swaps in a new list and redraws all rows.
 */
package com.eldebex.pizza.calculator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.model.CalculationModel

class CalculationAdapter(
    val context: Context, private var items: List<CalculationModel>
) :
    RecyclerView.Adapter<CalculationAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvPizzaTypeName: TextView = view.findViewById(R.id.textViewPizzaTypeName)
        val tvCost: TextView = view.findViewById(R.id.textViewCost)
        val tvSlices: TextView = view.findViewById(R.id.textViewSlices)
        val tvSlicesRest: TextView = view.findViewById(R.id.textViewSlicesRest)
        val llPizzaSizes: LinearLayoutCompat = view.findViewById(R.id.linearPizzaSizes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.calculation_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvPizzaTypeName.text = item.pizzaTypeName
        // A null cost gives null text, which TextView shows as empty. A null rest falls back to
        // "0" instead.
        holder.tvCost.text = item.totalCost?.toString()
        holder.tvSlices.text = item.totalSlices.toString()
        holder.tvSlicesRest.text = item.rest?.toString() ?: "0"

        // A recycled holder still holds the size rows of its previous item, so without clearing
        // them the rows would pile up.
        holder.llPizzaSizes.removeAllViews()
        // Largest size first. For example, sizes 26, 40 and 32 are listed as 40, 32, 26.
        val sortedModels = item.pizzaSizes.sortedByDescending { it.size }
        val inflater = LayoutInflater.from(context)

        // Each sub-row is inflated against the container with attachToRoot false so it gets the
        // container's layout params. It is then added explicitly below.
        sortedModels.forEach { calculationPizzaSizeModel ->
            val view = inflater.inflate(
                R.layout.pizza_size_sub_item,
                holder.llPizzaSizes,
                false
            )
            (view.findViewById<TextView>(R.id.textViewPizzaSizeName)).text =
                calculationPizzaSizeModel.pizzaSizeName
            (view.findViewById<TextView>(R.id.textViewCount)).text =
                calculationPizzaSizeModel.count.toString()

            holder.llPizzaSizes.addView(view)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * There is no diffing; every visible row is rebound against the new list.
     */
    fun update(newItems: List<CalculationModel>) {
        items = newItems
        notifyDataSetChanged()
    }
}
