/*
 * Inflates the dialog_pizza_size layout and keeps its root, the cancel and OK buttons, and the
 * name, size and slices fields, each found by id once at bind time.
 */
package com.eldebex.pizza.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.eldebex.pizza.calculator.R;

public final class DialogPizzaSizeBinding {
    private final LinearLayout rootView;
    public final Button buttonCancel;
    public final Button buttonOk;
    public final EditText editTextTextName;
    public final EditText editTextTextSize;
    public final EditText editTextTextSlices;

    private DialogPizzaSizeBinding(LinearLayout rootView, Button buttonCancel, Button buttonOk,
            EditText editTextTextName, EditText editTextTextSize, EditText editTextTextSlices) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.editTextTextName = editTextTextName;
        this.editTextTextSize = editTextTextSize;
        this.editTextTextSlices = editTextTextSlices;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPizzaSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching, so the root's layout_ attributes are
        // resolved against it; any attaching is done below with addView, not by the inflater.
        View root = inflater.inflate(R.layout.dialog_pizza_size, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    private static DialogPizzaSizeBinding bind(View rootView) {
        // A root other than a LinearLayout makes the cast throw; a missing id leaves that field
        // null.
        return new DialogPizzaSizeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.buttonCancel),
                rootView.findViewById(R.id.buttonOk),
                rootView.findViewById(R.id.editTextTextName),
                rootView.findViewById(R.id.editTextTextSize),
                rootView.findViewById(R.id.editTextTextSlices));
    }
}
