/*
 * Inflates the activity_main layout and keeps its root, its three buttons and the text-input menu.
 * Each is found by id once, so callers read fields instead of searching the tree.
 */
package com.eldebex.pizza.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.eldebex.pizza.calculator.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final Button buttonAbout;
    public final Button buttonCalculate;
    public final Button buttonCalculateQuick;
    public final TextInputLayout menu;

    private ActivityMainBinding(LinearLayout rootView, Button buttonAbout, Button buttonCalculate,
            Button buttonCalculateQuick, TextInputLayout menu) {
        this.rootView = rootView;
        this.buttonAbout = buttonAbout;
        this.buttonCalculate = buttonCalculate;
        this.buttonCalculateQuick = buttonCalculateQuick;
        this.menu = menu;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and left unattached, so the root's layout_ attributes are not
        // applied at this point.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    private static ActivityMainBinding bind(View rootView) {
        // A root other than a LinearLayout makes the cast throw; a missing id leaves that field
        // null.
        return new ActivityMainBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.buttonAbout),
                rootView.findViewById(R.id.buttonCalculate),
                rootView.findViewById(R.id.buttonCalculateQuick),
                rootView.findViewById(R.id.menu));
    }
}
