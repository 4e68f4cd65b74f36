/*
 * Text view whose text color is an event's primary color from ColorManager, using either an id
 * passed in or one stored with setEventId.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnono.eccore.base.ColorManager;

public class CustomTextView extends TextView {

    String eventId;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorEvent(String idEvent) {
        super.setTextColor(ColorManager.getInstance().getPrimaryColor(idEvent));
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    // Ignores the given color and always uses the event's primary color
    @Override
    public void setTextColor(int id) {
        // Until setEventId runs, eventId is null, and that null is what getPrimaryColor receives.
        super.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
    }

    public void setTextWithColor(String text) {
        int color;
        color = ColorManager.getInstance().getPrimaryColor(eventId);
        super.setText(text);


        // Calling super directly gives the same color the override would produce.
        super.setTextColor(color);
    }


}
