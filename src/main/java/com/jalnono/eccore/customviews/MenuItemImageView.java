/*
 * Shows a menu item's icon in one of two ways. It either loads the icon from a URL with Glide, or
 * copies a preloaded drawable from a name-keyed map and tints it with the item's title color. The
 * caller's progress bar is hidden on every path.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.model.Item;

import java.util.HashMap;

public class MenuItemImageView extends AppCompatImageView {


    public MenuItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleByPrivileges(boolean isVisible) {
        if (isVisible)
            setVisibility(VISIBLE);
        else
            setVisibility(INVISIBLE);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setItemImageDrawable(Context context, Item item, HashMap<String, Drawable> hashMapImages, ProgressBar progressGeneric, boolean isMenu) {
        String iconToDraw;
        // Menu contexts use the item's second icon and others use the primary icon. The chosen
        // string must be non-null, because contains is called outside the try.
        if (isMenu) {
            iconToDraw = item.getSecondIcon();
        } else
            iconToDraw = item.getIcon();
        if (iconToDraw.contains("http")) {
            // Remote icon: load it from the URL
            DrawableTypeRequest<String> imageRequestBuilder = Glide.with(context).load(iconToDraw);
            imageRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressGeneric.setVisibility(View.GONE);
                    // Both callbacks return false, so Glide still handles the result itself,
                    // setting the image or the error state on this view.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable drawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressGeneric.setVisibility(View.GONE);
                    return false;
                }
            });
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(this);
        } else {
            // A missing key yields null and throws; the exception is swallowed and the current
            // image stays.
            try {
                // newDrawable().mutate() gives a copy with its own state, so tinting it leaves the
                // cached drawable in the map untouched.
                Drawable drawableMenuItem = hashMapImages.get(iconToDraw).getConstantState().newDrawable().mutate();
                ColorManager.getInstance().getDrawableSetColor(drawableMenuItem, item.getTitleColor());
                setImageDrawable(drawableMenuItem);
                progressGeneric.setVisibility(View.GONE);
                super.setImageDrawable(drawableMenuItem);
            } catch (Exception ignored) {
            }


        }


        // This runs on every path; for URL icons it hides the progress bar right away, before
        // Glide's callbacks fire.
        progressGeneric.setVisibility(View.GONE);

    }
}
