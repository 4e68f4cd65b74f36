/*
 * Loads one drawable resource, optionally recolors it and sets it on an ImageView; the setters
 * only store values that applyTo reads, so they can be called in any order before it.
 */
package com.jalnono.eccore.graphics;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Puts a drawable resource into an ImageView, optionally tinted:
 * IconBuilder.withContext(c).withColor(color).withDrawable(id).tint().applyTo(imageView).
 */
public class IconBuilder {
    private final Context context;
    private int color;
    private int drawableId;
    private boolean tint;

    private IconBuilder(Context context) {
        this.context = context;
    }

    public static IconBuilder withContext(Context context) {
        return new IconBuilder(context);
    }

    public IconBuilder withColor(int color) {
        this.color = color;
        return this;
    }

    public IconBuilder withDrawable(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public IconBuilder tint() {
        this.tint = true;
        return this;
    }

    public void applyTo(ImageView imageView) {
        // mutate() gives this drawable its own state, so the color filter does not also recolor
        // other drawables loaded from the same resource; drawableId stays 0 unless withDrawable
        // was called.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        if (tint) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        imageView.setImageDrawable(drawable);
    }
}
