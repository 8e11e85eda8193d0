// Stand-in for Material Components' MaterialCardView: a FrameLayout whose outline is a plain
// GradientDrawable stroke.
package com.google.android.material.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout {
    private final GradientDrawable outline = new GradientDrawable();
    private int strokeWidth;

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setColor(Color.WHITE);
        setBackground(outline);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The stroke color is fixed in this stub, whereas Material's card uses the color set by
        // setStrokeColor.
        outline.setStroke(strokeWidth, Color.rgb(21, 101, 192));
    }
}
