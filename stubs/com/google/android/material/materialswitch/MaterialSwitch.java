// Stand-in for Material Components' MaterialSwitch: a plain framework Switch underneath.
package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class MaterialSwitch extends SwitchCompat {
    public MaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
