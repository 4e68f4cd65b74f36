/*
 * Gives an AppCompat edit text a 1 px outline with 10 px rounded corners, plus matching text and
 * hint colors, all taken from the event's primary color in ColorManager.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalnono.eccore.base.ColorManager;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeBackground(String idEvent) {
        int color = ColorManager.getInstance().getPrimaryColor(idEvent);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(10);
        gd.setStroke(1, color);
        setBackground(gd);
        setTextColor(color);
        setHintTextColor(color);
    }
}
