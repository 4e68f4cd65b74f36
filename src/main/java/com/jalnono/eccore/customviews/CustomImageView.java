/*
 * Paints oval or rectangular backgrounds and tints images, mostly with the event primary color
 * from ColorManager. Each shape method builds a new GradientDrawable and sets it as the
 * background. The image methods either apply a PorterDuff SRC_IN filter or hand the drawable to
 * ColorManager before displaying it.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalnono.eccore.base.ColorManager;

public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleByPrivileges(boolean isVisible) {
        // GONE removes the view from layout, so a hidden icon frees its space.
        if (isVisible)
            setVisibility(View.VISIBLE);
        else
            setVisibility(View.GONE);
    }

    public void setBackgroundRoundSolid(String idEvent) {
        int color = ColorManager.getInstance().getPrimaryColor(idEvent);

        GradientDrawable shape = new GradientDrawable();

        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        setBackground(shape);
    }

    public void setShapeBorder(String idEvent) {
        int color = ColorManager.getInstance().getPrimaryColor(idEvent);


        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.WHITE);
        // White oval with an 8 px ring in the event color; setShapeCustomBorder does the same with
        // a caller-given color and pixel width.
        gd.setStroke(8, color);

        setBackground(gd);
    }


    public void setShapeCustomBorder(int colors, int size) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.WHITE);
        gd.setStroke(size, colors);
        setBackground(gd);
    }


    public void setShapeBackground(String idEvent) {
        int color = ColorManager.getInstance().getPrimaryColor(idEvent);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(1, color);
        setBackground(gd);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setImageDrawable(Drawable drawable, String idEvent) {
        // The same drawable object is displayed after ColorManager is called with it; any value
        // that call returns is not used.
        ColorManager.getInstance().getDrawableColorEvent(drawable, idEvent);
        super.setImageDrawable(drawable);

    }

    public void setImageColorDrawable(Drawable drawable, String color) {

        // Color.parseColor throws IllegalArgumentException for an unparsable string, so such input
        // fails before any image is set.
        if (Color.parseColor(color) != 1)
            drawable.setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN));
        super.setImageDrawable(drawable);
    }

    public void setImageColorDrawable(Drawable drawable, int color) {

        // The filter is set on the passed drawable object itself, so any other holder of that same
        // object sees the tint too.
        drawable.setColorFilter(new
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        super.setImageDrawable(drawable);
    }


}
