/*
 * Inflates the activity_quick_calculator layout and keeps its root plus the two buttons, the
 * progress view, the description text and the pager. These are the same ids the
 * activity_calculator binding looks up in its own layout.
 */
package com.eldebex.pizza.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.eldebex.pizza.calculator.R;
import com.eldebex.pizza.calculator.view.SlicesProgressView;

public final class ActivityQuickCalculatorBinding {
    private final LinearLayout rootView;
    public final Button buttonNext;
    public final Button buttonPrevious;
    public final SlicesProgressView progress;
    public final TextView textViewDescription;
    public final ViewPager2 viewPager;

    private ActivityQuickCalculatorBinding(LinearLayout rootView, Button buttonNext, Button buttonPrevious,
            SlicesProgressView progress, TextView textViewDescription, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.buttonPrevious = buttonPrevious;
        this.progress = progress;
        this.textViewDescription = textViewDescription;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityQuickCalculatorBinding inflate(LayoutInflater inflater) {
        // No parent is passed and nothing is attached, so the root's layout_ attributes are not
        // applied during inflation.
        return bind(inflater.inflate(R.layout.activity_quick_calculator, null, false));
    }

    private static ActivityQuickCalculatorBinding bind(View rootView) {
        // The cast throws unless the root is a LinearLayout. findViewById returns null for an id
        // the layout lacks, which leaves that field null.
        return new ActivityQuickCalculatorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.buttonNext),
                rootView.findViewById(R.id.buttonPrevious),
                rootView.findViewById(R.id.progress),
                rootView.findViewById(R.id.textViewDescription),
                rootView.findViewById(R.id.viewPager));
    }
}
