/*
 * Linear layout that also serves as a Picasso Target, so a loaded bitmap becomes its background.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.Serializable;

public class MenuRowLayout extends LinearLayout implements Target, Serializable {



    public MenuRowLayout(Context context) {
        super(context);
    }


    public MenuRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Wrapping the bitmap with this view's resources applies the display density. The prepare
        // and failure callbacks do nothing, so the earlier background stays in place.
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        setBackground(drawable);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }
}
