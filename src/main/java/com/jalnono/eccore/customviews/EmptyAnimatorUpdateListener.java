/*
 * Animator update listener that ignores every frame update it receives.
 */
package com.jalnono.eccore.customviews;

import android.animation.ValueAnimator;

class EmptyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // no action
    }
}
