/*
 * Inflates the dialog_pizza_type layout and keeps its root, its cancel and OK buttons and its name
 * field, each found by id once.
 */
package com.eldebex.pizza.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.eldebex.pizza.calculator.R;

public final class DialogPizzaTypeBinding {
    private final LinearLayout rootView;
    public final Button buttonCancel;
    public final Button buttonOk;
    public final EditText editTextTextName;

    private DialogPizzaTypeBinding(LinearLayout rootView, Button buttonCancel, Button buttonOk,
            EditText editTextTextName) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.editTextTextName = editTextTextName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPizzaTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a parent given, the root's layout_ attributes are resolved against it; the inflater
        // never attaches, and attaching is left to the check below.
        View root = inflater.inflate(R.layout.dialog_pizza_type, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    private static DialogPizzaTypeBinding bind(View rootView) {
        // The cast throws unless the root is a LinearLayout.
        return new DialogPizzaTypeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.buttonCancel),
                rootView.findViewById(R.id.buttonOk),
                rootView.findViewById(R.id.editTextTextName));
    }
}
