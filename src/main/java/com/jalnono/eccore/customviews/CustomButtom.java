/*
 * Styles an AppCompat button from an event's primary color, which it fetches from the ColorManager
 * singleton by event id. Each of the three setters builds new GradientDrawable shapes, wraps them
 * in a StateListDrawable and installs that as the background. They also set the text color and,
 * when an icon is given, tint it as a left compound drawable. A later call replaces the background
 * from an earlier one, and the last fetched color is kept in a public field.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.jalnono.eccore.base.ColorManager;

public class CustomButtom extends AppCompatButton{
    /**
     * Primary color from the latest setColor, setColorWithRoundCorner or setFillColor call; it is
     * zero until one of them runs.
     */
    public int color;

    public CustomButtom(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    /**Seteamos el color del boton, haciendo el stroke con el color establecido para el evento, y el texto del mismo color
     * adicionalmente agregamos un impacto cuando se presiona el boton**/
    public void setColor(String idEvent,Drawable icon){
        color = ColorManager.getInstance().getPrimaryColor(idEvent);
        GradientDrawable defaultSD = new GradientDrawable();
        defaultSD.setShape(GradientDrawable.RECTANGLE);
        // Stroke widths are in pixels: a 1 px outline in the event color when unpressed, and a
        // grey one when pressed.
        defaultSD.setStroke(1, color);

        GradientDrawable pressedSD = new GradientDrawable();
        pressedSD.setShape(GradientDrawable.RECTANGLE);
        pressedSD.setStroke(1, Color.GRAY);
        setTextColor(color);
        // SRC_IN keeps the icon's alpha shape but fills it with the event color, and the icon is
        // placed on the left at its intrinsic size.
        if(icon!=null){
            icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            setCompoundDrawablesWithIntrinsicBounds(icon, null,
                    null, null);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressedSD);
        states.addState(new int[]{-android.R.attr.state_pressed}, defaultSD);
        // The pressed state is read once, at call time, so the text color does not follow later
        // presses.
        if(isPressed())
            setTextColor(Color.GRAY);
        else
            setTextColor(color);
        setBackground(states);
    }

    /**Setea un boton con bordes redondeados*/
    public void setColorWithRoundCorner(String idEvent,boolean isSelected){
        color = ColorManager.getInstance().getPrimaryColor(idEvent);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // Selected gives a filled rectangle with white text; unselected gives a 2 px outline with
        // event-colored text. Both get 12 px corners.
        if(isSelected) {
            gd.setColor(color);
            setTextColor(Color.WHITE);
        }
        else {
            gd.setStroke(2, color);
            setTextColor(color);
        }
        gd.setCornerRadius(12f);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_pressed}, gd);
        setBackground(states);
    }

    public void setFillColor(String idEvent,Drawable icon){
        color = ColorManager.getInstance().getPrimaryColor(idEvent);

        GradientDrawable defaultSD = new GradientDrawable();
        defaultSD.setShape(GradientDrawable.RECTANGLE);
        defaultSD.setStroke(1, color);
        defaultSD.setColor(color);

        GradientDrawable pressedSD = new GradientDrawable();
        pressedSD.setShape(GradientDrawable.RECTANGLE);
        pressedSD.setStroke(1, Color.GRAY);
        setTextColor(color);
        if(icon!=null){
            icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            setCompoundDrawablesWithIntrinsicBounds(icon, null,
                    null, null);
        }
        StateListDrawable states = new StateListDrawable();

        states.addState(new int[]{-android.R.attr.state_pressed}, defaultSD);

        if(isPressed())
            setTextColor(Color.GRAY);
        else
            setTextColor(color);
        // This last call wins, so after setFillColor the text is white on the filled event-color
        // background.
        setTextColor(Color.WHITE);
        setBackground(states);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    public void setVisibleByPrivileges(boolean isVisible){
        // INVISIBLE keeps the button's layout space, unlike CustomImageView, which uses GONE.
        if(isVisible)
            setVisibility(View.VISIBLE);
        else
            setVisibility(View.INVISIBLE);
    }
}
