/*
 * Resolves per-event theme colours to packed ARGB ints and applies them to drawables. setcolors or
 * setcolorsIfNeeded fills five static maps keyed by event id from each EventConfig's EventStyle.
 * Most lookups read one map, trim the stored string and parse it with Color.parseColor, falling
 * back to white or the fixed primary fallback when the id is empty or no value is stored. The
 * drawable methods wrap the resolved colour in a SRC_IN filter and return the same drawable. The
 * Context-taking primary variants read EventConfigRepository directly instead of the maps.
 */
package com.jalnono.eccore.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.customviews.TextDrawableBuilder;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventStyle;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorManager {
	
	
	/**
	 * Created eagerly; all colour state lives in the static maps below, so every caller shares it.
	 */
	private static ColorManager instance = new ColorManager();
	
	/**
	 * Event id to main colour string, read by getPrimaryColor and getPrimaryColorAsString.
	 */
	public static HashMap<String, String> mainColors = new HashMap<String, String>();
	public static HashMap<String, String> secondaryColors = new HashMap<String, String>();
	public static HashMap<String, String> backgroundColors = new HashMap<String, String>();
	public static HashMap<String, String> barTintColors = new HashMap<String, String>();
	public static HashMap<String, String> barColors = new HashMap<String, String>();
	
	
	public static ColorManager getInstance(){
		return instance;
	}
	
	/**
	 * The letter is upper-cased first, so "a" and "A" give the same round avatar.
	 */
	public Drawable generateAvatar(String letter, int width, int height, int color){
		TextDrawableBuilder.ConfigBuilder config = TextDrawableBuilder.builder().beginConfig();
		config.width(width);
		config.height(height);
		return config.endConfig().buildRound(letter.toUpperCase(), color);

	}

	
	/**
	 * Same avatar, but the fill follows the event's primary colour or its fallback.
	 */
	public Drawable generateAvatar(String letter, int width, int height, String eventId){
		TextDrawableBuilder.ConfigBuilder config = TextDrawableBuilder.builder().beginConfig();
		config.width(width);
		config.height(height);
		return config.endConfig().buildRound(letter.toUpperCase(), getPrimaryColor(eventId));

	}
	
	/**
	 * Always opaque white; eventId is not consulted.
	 */
	public int getBackgroundColor(String eventId){
		String color = "#ffffff";
		return Color.parseColor(color);
	}
	
	public int getBarColor(String eventId){
		String color = "#ffffff";
		// White is kept when the id is empty, the map is empty, or the stored value is null or
		// empty.
		if(barColors  != null && !eventId.equals("") && barColors.size()>0 )
		{
			String barColor = barColors.get(eventId);
			if(barColor!=null && !barColor.equals(""))
			{
				color = barColors.get(eventId).trim();
			}
			
		}
		
		return Color.parseColor(color);
	}
	
	public int getBarGroundColor(String eventId){
		// No se usa asi que se pondrá en blanco
		String color = "#ffffff";
		// Besides the empty id, "-1" also means no event and keeps white.
		if(backgroundColors != null && !eventId.equals("") && !eventId.equals("-1") && backgroundColors.size()>0)
			color = backgroundColors.get(eventId).trim();
		return Color.parseColor(color);
	}

	
	public int getBarTintColor(String eventId){
		String color = "#ffffff";
		// Example: a stored " #123456 " is trimmed to "#123456" before parsing.
		if(eventId != null && barTintColors != null && !eventId.equals("")  && barTintColors.size()>0 && barTintColors.get(eventId)!=null)
			color = barTintColors.get(eventId).trim();

		return Color.parseColor(color);
	}
	
	public Drawable getDrawableBarColorEvent(Drawable drawable, String eventId){
		PorterDuffColorFilter filtro;
		// For "-1" as for any other id the filter takes getBarColor; SRC_IN keeps the drawable's
		// alpha and replaces its colour.
		if(eventId.equals("-1")){
			filtro = new PorterDuffColorFilter(getBarColor(eventId), PorterDuff.Mode.SRC_IN);
		} else {
			filtro = new PorterDuffColorFilter(getBarColor(eventId), PorterDuff.Mode.SRC_IN);
		}
		drawable.setColorFilter(filtro);  
		return drawable;
		
	}
	
	public Drawable getDrawableBarTintColorEvent(Drawable drawable, String eventId, Context context){
		PorterDuffColorFilter filtro;
		// With no real event ("-1" or empty) the background path is used; otherwise the bar tint.
		if(eventId.equals("-1") || eventId.equals("")){
			filtro = new PorterDuffColorFilter(getBarGroundColor(eventId), PorterDuff.Mode.SRC_IN);
		} else {
			filtro = new PorterDuffColorFilter(getBarTintColor(eventId), PorterDuff.Mode.SRC_IN);
		}
		drawable.setColorFilter(filtro);  
		return drawable;
		
	}
	
	public Drawable getDrawableColorEvent(Drawable drawable, String eventId){
		PorterDuffColorFilter filtro;

		filtro = new PorterDuffColorFilter(getPrimaryColor(eventId), PorterDuff.Mode.SRC_IN);
		
		drawable.setColorFilter(filtro);  
		return drawable;
		
	}
	
	public Drawable getDrawableColorSecondary(Drawable drawable, String eventId){
		PorterDuffColorFilter filtro;

		filtro = new PorterDuffColorFilter(getSecondaryColor(eventId), PorterDuff.Mode.SRC_IN);
		
		drawable.setColorFilter(filtro);  
		return drawable;
		
	}
	
	public Drawable getDrawableSetColor(Drawable drawable, String newColor){
		PorterDuffColorFilter filtro;
		// A null newColor returns the drawable unchanged; an unparseable string makes parseColor
		// throw.
		if(newColor!= null){
			int color=Color.parseColor(newColor);
			filtro = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);		
			drawable.setColorFilter(filtro);
		}
		return drawable;
	}
	
	public int getPrimaryColor(String eventId){
		String color;
		
		// An empty id or an empty map goes straight to the fallback colour.
		if(mainColors!= null && !eventId.equals("") && mainColors.size()>0){
			// A missing or malformed stored value makes parseColor throw; the exception is logged
			// and the fallback returned.
			try
			{
				color = mainColors.get(eventId);
				Integer collorValue = Color.parseColor(color);
				if(collorValue.equals(null))
				{
					return Color.parseColor("#4f1068");
				}else 
					color = mainColors.get(eventId);
			}catch (Exception e) {
				AppUtils.printMessage(e.getMessage());
				return Color.parseColor("#4f1068");
			}

		}else{
			return  Color.parseColor("#4f1068");
		}

		
		return Color.parseColor(color);
	}

	public int getPrimaryColor(String eventId, Context context){
		String color = "#4f1068";
		// Reads the repository on every call, so it works even before the maps are filled.
		EventConfig eventConfig = EventConfigRepository.getInstance(context).getConfigFromEvent(eventId);
		if(eventConfig != null && eventConfig.getStyle() != null && eventConfig.getStyle().getMainColor() != null)
			color = eventConfig.getStyle().getMainColor();
		return Color.parseColor(color);
	}

	/**
	 * Returns the stored string as is, neither trimmed nor parsed.
	 */
	public String getPrimaryColorAsString(String eventId){
		String color = "#4f1068";
		if(mainColors!= null && !eventId.equals("")){
			color = mainColors.get(eventId);
		}
		return color;
	}


	
	public int getPrimaryColorWithAlpha(String eventId, String alpha, Context context){
		String color = "#4f1068";
		EventConfig eventConfig = EventConfigRepository.getInstance(context).getConfigFromEvent(eventId);
		if(eventConfig != null && eventConfig.getStyle() != null && eventConfig.getStyle().getMainColor() != null)
			color = eventConfig.getStyle().getMainColor().replace("#", "#"+alpha);
		return Color.parseColor(color);
	}


	public int getSecondaryColor(String eventId){
		
		String color = "#ffffff";
		// A "-1" id or a missing entry yields white.
		if(secondaryColors!= null && !eventId.equals("") && !eventId.equals("-1") && secondaryColors.size()>0 && secondaryColors.get(eventId)!=null)
			color = secondaryColors.get(eventId).trim();
		return Color.parseColor(color);
		
	}
	
	public GradientDrawable getShapeColorEvent(String eventId){
		GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        // A one-pixel outline in the primary colour; no fill colour is set.
        myGrad.setStroke(1, getPrimaryColor(eventId));
		return myGrad;
	}
	
	/**
	 * Constant grey, the same for every event.
	 */
	public int getTextColor(){
		String color = "#808080";
	return Color.parseColor(color);
		
	}
	
	public void setcolors(ArrayList<EventConfig> eventConfigs)
	{
        // Entries are overwritten by event id, so a later duplicate id wins; each item needs a
        // non-null style.
        for (EventConfig item : eventConfigs) {
            EventStyle eventStyle = item.getStyle();
            mainColors.put(item.getEventId(), eventStyle.getMainColor());
            secondaryColors.put(item.getEventId(), eventStyle.getSecondaryColor());

            backgroundColors.put(item.getEventId(), eventStyle.getBackgroundColor());
            barTintColors.put(item.getEventId(), eventStyle.getBarTintColor());
            barColors.put(item.getEventId(), eventStyle.getBarColor());


        }

	}
	
	public void setcolorsIfNeeded(ArrayList<EventConfig> eventConfigs)
	{
			// Stores the same five values as setcolors, overwriting any entries already present.
			for (int i = 0; i < eventConfigs.size(); i++) {
				EventConfig eventConfig = eventConfigs.get(i);
				EventStyle eventStyle = eventConfig.getStyle();
				mainColors											.put(eventConfig.getEventId(), eventStyle.getMainColor());
				secondaryColors										.put(eventConfig.getEventId(), eventStyle.getSecondaryColor());
				backgroundColors									.put(eventConfig.getEventId(), eventStyle.getBackgroundColor());
				barTintColors										.put(eventConfig.getEventId(), eventStyle.getBarTintColor());
				barColors											.put(eventConfig.getEventId(), eventStyle.getBarColor());
		}

	}

}
