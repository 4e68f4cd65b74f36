/*
 * AppCompat image button subclass that adds nothing beyond the XML-inflation constructor.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CustomImageButton extends AppCompatImageButton{

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


}
