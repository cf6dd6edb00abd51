/*
 * Draws a SlicesView, inflated from its row layout, into a 100×100 bitmap with native graphics
 * after set(4, 1). It then samples one pixel in each of two quarters to show which is left
 * transparent and which is painted in the theme's amber colour.
 */
package com.eldebex.pizza.calculator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.eldebex.pizza.calculator.view.SlicesView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlicesViewTest {
    @Test
    fun slicesPastTheSelectedOnesAreFilledWithTheThemeColour() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PizzaCalculator)
        val view = LayoutInflater.from(context).inflate(R.layout.slices_progress_view_item, null).findViewById<SlicesView>(R.id.slices)
        view.set(4, 1)
        // Measuring EXACTLY 100 in both directions makes the view a 100 px square whatever its
        // layout parameters say.
        val exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        view.measure(exactly, exactly)
        view.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // From 12 o'clock clockwise: the first quarter is selected, the second is filled.
        assertEquals(0, bitmap.getPixel(70, 30))
        assertEquals(context.getColor(R.color.amber_500), bitmap.getPixel(70, 70))
    }
}
