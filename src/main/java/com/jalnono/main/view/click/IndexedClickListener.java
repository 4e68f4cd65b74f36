/*
 * Turns a view click into a ClickCallback call tagged with the index fixed at construction, so one
 * callback can serve many views and tell them apart.
 */
package com.jalnono.main.view.click;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener
{
    final ClickCallback callback;
    final int index;

    public IndexedClickListener(ClickCallback callback, int index)
    {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        callback._internalCallbackOnClick(index, v);
    }

    public interface ClickCallback
    {
        void _internalCallbackOnClick(int index, View v);
    }
}
