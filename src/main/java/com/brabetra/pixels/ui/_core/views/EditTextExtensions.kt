package com.brabetra.pixels.ui._core.views

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** The nearest TextInputLayout that holds this field, or null when it has none. */
val EditText.parentLayout: TextInputLayout?
    get() {
        var parent = parent
        while (parent != null) {
            if (parent is TextInputLayout) return parent
            parent = parent.parent
        }
        return null
    }
