/*
 * Image view that forwards its own animation start and end to one optional AnimationListener and
 * ignores background colour changes. On devices before Lollipop it enlarges its measured size by
 * shadowSize on every side.
 */
package com.jalnono.eccore.customviews;

import android.os.Build;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

public class ShadowImageView extends AppCompatImageView {

    private Animation.AnimationListener animationListener;
    private int shadowSize;

    protected ShadowImageView() {
        super(null);
    }

    /**
     * Used when the view is inflated from a layout.
     */
    public ShadowImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True from API 21 onward; onMeasure adds room for the shadow only when this is false.
     */
    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Background color changes are ignored.
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();

        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();

        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!elevationSupported()) {
            // The shadow is added to both edges of each axis, so with shadowSize 4 a view measured
            // 100 by 100 reports 108 by 108.
            setMeasuredDimension(getMeasuredWidth() + shadowSize * 2, getMeasuredHeight() + shadowSize * 2);
        }
    }

}
