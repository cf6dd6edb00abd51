/*
 * Shows a step indicator: a row of pie-shaped SlicesView items spread evenly across the width,
 * with a horizontal progress bar behind them running from the first item to the last. XML
 * attributes set the number of steps and the current step. The constructor reads them, then builds
 * all children and their constraints once. Calling step() later animates only the bar to the new
 * position, and the items are not redrawn.
 */
package com.eldebex.pizza.calculator.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.eldebex.pizza.calculator.R

class SlicesProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {
    /**
     * Item edge in pixels, converted from 30dp; at density 2 it is 60px.
     */
    private val slicesSize = (30 * resources.displayMetrics.density).toInt()

    private lateinit var progress: LinearProgressIndicator
    private var steps = 2
    private var step = 1

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SlicesProgressView,
            0, 0
        )
        try {
            steps = a.getInteger(R.styleable.SlicesProgressView_steps, 2)
            step = a.getInteger(R.styleable.SlicesProgressView_step, 1)
        } finally {
            a.recycle()
        }
        // Runs after the attributes are read, because steps decides how many items are built.
        initView()
    }

    private fun initView() {
        progress = LayoutInflater.from(context).inflate(R.layout.slices_progress_view_progress, this,false) as LinearProgressIndicator
        progress.id = generateViewId()
        val params = progress.layoutParams
        params.width = 0
        params.height = 10
        progress.requestLayout()
        // Added before the items so that it is drawn beneath them.
        addView(progress)

        // The bar must already be inflated here, since updateProgress reads its current progress.
        updateProgress()

        val slices = (1..steps).map {
            val slice = LayoutInflater.from(context).inflate(R.layout.slices_progress_view_item, this, false)
            val item = slice.findViewById<SlicesView>(R.id.slices)
            // Item number `it` draws steps wedges and leaves its first `it` wedges unfilled.
            item.set(steps, it)
            slice.id = generateViewId()
            val params = slice.layoutParams
            params.height = slicesSize
            params.width = slicesSize
            slice.requestLayout()
            addView(slice)
            slice
        }

        val set = ConstraintSet()
        // Cloned after every addView so the set holds all children.
        set.clone(this)

        slices.forEach { slice ->
            set.connect(slice.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            set.connect(slice.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        }
        set.createHorizontalChain(
            0, ConstraintSet.LEFT, 0, ConstraintSet.RIGHT,
            slices.map{it.id}.toIntArray(), null, ConstraintSet.CHAIN_SPREAD)

        set.connect(progress.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(progress.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.connect(progress.id, ConstraintSet.LEFT, slices.first().id, ConstraintSet.LEFT)
        // With width 0, the bar stretches from the first item's left edge to the last item's right
        // edge.
        set.connect(progress.id, ConstraintSet.RIGHT, slices.last().id, ConstraintSet.RIGHT)

        set.applyTo(this)
    }

    private fun updateProgress() {
        // Uses integer math: steps 5 and step 3 give 100/4*2 = 50, while steps 4 and step 4 give
        // 33*3 = 99.
        val animator = ValueAnimator.ofInt(progress.progress, 100 / (steps - 1) * (step - 1))
        animator.duration = 100
        animator.addUpdateListener { animation -> progress.progress = animation.animatedValue.toString().toInt() }
        animator.start()
    }

    fun step(step: Int) {
        this.step = step
        updateProgress()
    }

}
