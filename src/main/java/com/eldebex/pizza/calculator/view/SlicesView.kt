/*
 * Draws a circle split into equal pie wedges, filling every wedge after the first `selected` and
 * outlining all of them. Colors are read from theme attributes on each draw. Values come from XML
 * attributes or from set(), which triggers a redraw.
 */
package com.eldebex.pizza.calculator.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.domain.ResourceManager

class SlicesView @JvmOverloads constructor(context: Context, attrs: AttributeSet): View(context, attrs) {
    private val p = Paint()
    private val rectf = RectF()

    private var slices = 8
    private var selected = 0

    init {
        // retrieve the attributes
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SlicesView,
            0, 0
        )
        try {
            slices = a.getInteger(R.styleable.SlicesView_slices, 8)
            selected = a.getInteger(R.styleable.SlicesView_selected, 0)
        } finally {
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A 2dp inset keeps the outline inside the view bounds.
        val padding = 2 * resources.displayMetrics.density
        rectf.set(padding, padding, width.toFloat() - padding, height.toFloat() - padding)

        p.strokeWidth = 1f

        // 270 degrees is 12 o'clock, and Canvas angles grow clockwise.
        var startAngle = 270f
        // With 8 slices each wedge spans 45 degrees.
        val sweepAngle = 360f / slices
        for (i in 1..slices) {
            if (i > selected) {
                p.color = ResourceManager.getThemeAttrColor(context, R.attr.slice_foreground)
                p.style = Paint.Style.FILL
                canvas.drawArc(rectf, startAngle, sweepAngle, true, p)
            }

            p.color = ResourceManager.getThemeAttrColor(context, R.attr.slice_border)
            p.style = Paint.Style.STROKE
            // Every wedge, filled or not, gets the border stroke drawn over it.
            canvas.drawArc(rectf, startAngle, sweepAngle, true, p)

            startAngle += sweepAngle
            // Wraps the angle back into range, so 315 + 45 = 360 stays and 405 becomes 45.
            if (startAngle > 360) startAngle -= 360
        }
    }

    fun set(slices: Int, selected: Int) {
        this.slices = slices
        this.selected = selected
        invalidate()
    }
}
