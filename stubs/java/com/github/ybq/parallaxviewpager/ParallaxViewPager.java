// Replaces com.github.ybq.parallaxviewpager.ParallaxViewPager (not served): a plain androidx
// ViewPager without the parallax scrolling effect.
package com.github.ybq.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ParallaxViewPager extends ViewPager {

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
