/*
 * Inflates the dialog_pizzeria layout and keeps its root, its cancel and OK buttons, and its name
 * and phone fields, each looked up by id once so the dialog can use them directly.
 */
package com.eldebex.pizza.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.eldebex.pizza.calculator.R;

public final class DialogPizzeriaBinding {
    private final LinearLayout rootView;
    public final Button buttonCancel;
    public final Button buttonOk;
    public final EditText editTextTextName;
    public final EditText editTextTextPhone;

    private DialogPizzeriaBinding(LinearLayout rootView, Button buttonCancel, Button buttonOk,
            EditText editTextTextName, EditText editTextTextPhone) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.editTextTextName = editTextTextName;
        this.editTextTextPhone = editTextTextPhone;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPizzeriaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. The root joins the parent through
        // addView below, and only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_pizzeria, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static DialogPizzeriaBinding bind(View rootView) {
        // The cast throws unless the root is a LinearLayout; an id missing from the layout leaves
        // its field null.
        return new DialogPizzeriaBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.buttonCancel),
                rootView.findViewById(R.id.buttonOk),
                rootView.findViewById(R.id.editTextTextName),
                rootView.findViewById(R.id.editTextTextPhone));
    }
}
