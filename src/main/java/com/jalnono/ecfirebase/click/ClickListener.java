/*
 * Adapts a View click into a ClickCallback call that also carries the position fixed at
 * construction, so one callback can serve many rows and tell them apart.
 */
package com.jalnono.ecfirebase.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ClickCallback callback;

    final int position;


    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;


        this.position = position;
    }

    @Override
    public void onClick(android.view.View view) {
        callback._internalCallbackOnClick( position, view);
    }
    public interface ClickCallback {
        void _internalCallbackOnClick(int position, android.view.View view);
    }
}
