/*
 * Shows a list of PizzaSizeModel items as RecyclerView rows. Each row has an enable checkbox, a
 * name, and seek bars for size and slices, plus delete and edit buttons when the adapter is
 * editable. The seek bars and checkbox write straight back into the bound model object, then
 * ViewHolder redraws the pizza image and slice view from it. On each bind, listeners are detached
 * first, values are set, and listeners are reattached last. Delete and edit clicks go to an
 * ItemListener, if one has been set.
 */
package com.eldebex.pizza.calculator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.view.SlicesView

/**
 * Row controls mutate the PizzaSizeModel instances in items in place, so the caller's objects
 * carry the user's edits without any callback.
 */
class PizzaSizeAdapter(
    val context: Context,
    private var items: List<PizzaSizeModel>,
    private val editable: Boolean
) : RecyclerView.Adapter<PizzaSizeAdapter.ViewHolder>() {

    /**
     * Stays null until setListener is called, so delete and edit clicks made before then do
     * nothing.
     */
    private var listener: ItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.pizza_size_list_item, parent, false
            )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]

        // detach listeners of a recycled holder so they don't write into the previously bound item
        holder.cbEnabled.setOnCheckedChangeListener(null)
        holder.sbSize.setOnSeekBarChangeListener(null)
        holder.sbSlices.setOnSeekBarChangeListener(null)

        holder.cbEnabled.isChecked = model.enabled
        holder.tvName.text = model.name

        // The bar shows only when both bounds are set, because a null min makes the inner let
        // return null and falls through to GONE. Its range is shifted to start at 0: sizeMin 20,
        // sizeMax 50 and size 32 give max 30 and progress 12.
        model.sizeMax?.let { max ->
            model.sizeMin?.let { min ->
                holder.sbSize.visibility = View.VISIBLE
                holder.sbSize.max = max - min
                holder.sbSize.progress = model.size - min
            }
        } ?: run {
            holder.sbSize.visibility = View.GONE
        }

        model.slicesMax?.let { max ->
            model.slicesMin?.let { min ->
                holder.sbSlices.visibility = View.VISIBLE
                holder.sbSlices.max = max - min
                holder.sbSlices.progress = model.slices - min
            }
        } ?: run {
            holder.sbSlices.visibility = View.GONE
        }

        // The click lambdas capture this position's model, so the listener gets the item that was
        // bound here.
        if (editable) {
            holder.btDelete.setOnClickListener { listener?.onDelete(model) }
            holder.btEdit.setOnClickListener { listener?.onEdit(model) }
        } else {
            holder.btDelete.visibility = View.GONE
            holder.btEdit.visibility = View.GONE
        }

        holder.updateSize(model, context)
        holder.updateSlices(model)
        holder.handleEnabled(model)

        // Attached after the initial progress is set, so binding itself does not write back into
        // the model. fromUser is ignored, so any progress change updates the model.
        holder.sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Undoes the shift: progress 12 with sizeMin 20 stores size 32.
                model.size = progress + (model.sizeMin ?: 0)
                holder.updateSize(model, context)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        holder.sbSlices.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                model.slices = progress + (model.slicesMin ?: 0)
                holder.updateSlices(model)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        holder.cbEnabled.setOnCheckedChangeListener { buttonView, isChecked -> 
            model.enabled = isChecked
            holder.handleEnabled(model)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Swaps the whole list and rebinds every visible row.
     */
    fun update(newItems: List<PizzaSizeModel>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var cbEnabled: CheckBox = view.findViewById(R.id.checkBoxEnabled)
        val tvName: TextView = view.findViewById(R.id.textViewName)
        val tvSize: TextView = view.findViewById(R.id.textViewSize)
        val tvSlices: TextView = view.findViewById(R.id.textViewSlices)
        val sbSize: SeekBar = view.findViewById(R.id.seekBarSize)
        val sbSlices: SeekBar = view.findViewById(R.id.seekBarSlices)
        val ivImage: ImageView = view.findViewById(R.id.image)
        val svSlices: SlicesView = view.findViewById(R.id.slice)
        val btDelete: Button = view.findViewById(R.id.buttonDelete)
        val btEdit: Button = view.findViewById(R.id.buttonEdit)

        fun updateSize(item: PizzaSizeModel, context: Context) {
            tvSize.text = item.size.toString()

            // The image edge is 2 dp per size unit, clamped to 15–120 dp and converted to pixels.
            // At density 2, size 32 gives 128 px, which lies inside 30..240. Size 70 gives 280 px,
            // which is clamped to 240.
            val max = (120 * context.resources.displayMetrics.density).toInt()
            val min = (15 * context.resources.displayMetrics.density).toInt()

            val dimen = Math.min(Math.max((2 * context.resources.displayMetrics.density * item.size).toInt(), min), max)

            val params: ViewGroup.LayoutParams = ivImage.layoutParams
            params.height = dimen
            params.width = dimen
            // Needed so the changed layout params take effect on screen.
            ivImage.requestLayout()
        }

        fun updateSlices(item: PizzaSizeModel) {
            tvSlices.text = item.slices.toString()
            svSlices.set(item.slices, item.slices)
        }

        /**
         * Only the seek bars follow the enabled flag. The checkbox stays usable, so the row can be
         * re-enabled.
         */
        fun handleEnabled(item: PizzaSizeModel) {
            sbSize.isEnabled = item.enabled
            sbSlices.isEnabled = item.enabled
        }
    }

    /**
     * Receives the model of the row whose delete or edit button was tapped.
     */
    interface ItemListener {
        fun onDelete(item: PizzaSizeModel)
        fun onEdit(item: PizzaSizeModel)
    }
}
