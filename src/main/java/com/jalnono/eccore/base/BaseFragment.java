/*
 * Shared fragment helpers for the host's action bar, search view colors, progress and alert
 * dialogs, analytics, scan results and small preference values. onCreate loads the event color
 * configuration into ColorManager, and the styling helpers then read colors for an event id from
 * it. The profile image path, filter id and state are stored in the host activity's own
 * preferences. A single progress dialog field is kept, so showing a new dialog first dismisses a
 * visible one.
 */
package com.jalnono.eccore.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LanguageUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.ecstaticresources.StyleResourceIds;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;

public class BaseFragment extends Fragment {
	
	public SearchView	searchView;
	/**
	 * The one progress dialog this fragment tracks. The show methods replace it and
	 * dismissProgress clears it.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Walks the view tree depth first. Nested groups are recursed into, and LinearLayouts first
	 * get a transparent background. Image views get the bar tint on their current drawable, and
	 * text views, including buttons and edit texts, get it as text color. Groups are tested first,
	 * so a group never reaches the image or text branch.
	 */
	private void applyColorToAllViews(ViewGroup v, String eventId) {
	    for (int k = 0; k < v.getChildCount(); k++) {
	        View c = v.getChildAt(k);

	        if (c instanceof ViewGroup) {
	            if (c instanceof LinearLayout) {
	            	GradientDrawable shape =  new GradientDrawable();
	            	shape.setShape(GradientDrawable.LINE);
	            	shape.setStroke(1, ColorManager.getInstance().getBarTintColor(eventId));
	        		c.setBackgroundColor(Color.TRANSPARENT);
	            }
	        	applyColorToAllViews((ViewGroup)c, eventId);
	        } else if (c instanceof ImageView) {
	            ImageView iv = ((ImageView)c);
	            Drawable d = iv.getDrawable();
	            if (d!=null) {
	            	DrawableCompat.setTint(d, ColorManager.getInstance().getBarTintColor(eventId));
	                iv.setImageDrawable(d);
	            }
	        } else if (c instanceof TextView) {
	        	 TextView fv = ((TextView)c);
	        	 // In the hint color below, & binds tighter than |, so the mask is applied to the
	        	 // text color and alpha 0x80 is then forced. For example, 0xFF336699 & 0xe3e3e3
	        	 // gives 0x236281, and OR 0x80000000 gives 0x80236281.
	        	 fv.setTextColor(ColorManager.getInstance().getBarTintColor(eventId));
	        	 // semi-transparent hint derived from the text color
	        	 fv.setHintTextColor(0x80000000 | ColorManager.getInstance().getTextColor() & 0xe3e3e3);
	        }
	    }
	}

	
	/**
	 * Collapses the view, clears the query without submitting it and drops focus. A null view is
	 * ignored.
	 */
	public void closeSearchView(SearchView searchView){
		if (searchView != null) {
			searchView.onActionViewCollapsed();
			searchView.setQuery("", false);
			searchView.clearFocus();
			// si se pone para cerrar la busqueda (poner el foco en el buscador)
			searchView.setIconified(true);
		}
	}
	
	/**
	 * Nulling the field makes repeat calls no-ops and lets the show methods see that no dialog is
	 * held.
	 */
	protected void dismissProgress(){
		if (progressDialog != null) {
	        progressDialog.dismiss();
	        progressDialog=null;
	    }		
	}
	
	
	public EventDao getDatabaseHandler(Context context){
		return new EventDao(context);
	}
	
	/**
	 * Returns null when the fragment is detached, no path is stored, or the stored path is the
	 * default user image. Otherwise it returns a File for the path without checking that the file
	 * exists.
	 */
	public File getMyProfileImage(){
		File imgFile = null;
		if (getActivity() != null) {
			String path = getActivity().getPreferences(Context.MODE_PRIVATE).getString("IMAGE", "");
			if(!path.equals("") && !path.equals("/img/user2.png")) {
				imgFile = new  File(path);
			}
		}
		return imgFile;
	}
	
	/**
	 * Casts the host to AppCompatActivity, so it needs an attached host with a support action bar.
	 */
	public void hideActionbar(boolean hide){
		if(hide){
			((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		} else {
			((AppCompatActivity) getActivity()).getSupportActionBar().show();
		}
	}
	
	public void hideMenuIcon(ActionBar actionBar){
		View customView = actionBar.getCustomView();
		ImageView menuIcon = customView.findViewById(ViewIds.menuIcon);
  	  	menuIcon.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent intent) {
		// parseActivityResult returns null for results not started by IntentIntegrator, so other
		// request codes fall through.
		final IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode,  intent);
		if (scanResult != null && resultCode == Activity.RESULT_OK) {
			scanResult.getContents();
			scanResult.getFormatName();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Colors are loaded before any view is built, so styling helpers called later find them in
		// ColorManager.
		ColorManager.getInstance().setcolorsIfNeeded(EventConfigRepository.getInstance(getContext()).getConfigList());
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		LanguageUtils.setLanguage(getContext());
		super.onResume();
	}
	
	/**
	 * Stores the path under IMAGE, which getMyProfileImage reads. A detached fragment stores
	 * nothing.
	 */
	public void saveMyProfileImage(String path) {

		if (getActivity() == null) {
			return;
		}

		SharedPreferences.Editor prefs = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
		prefs.putString("IMAGE", path);
		prefs.commit();
	}
	
	/**
	 * A detached fragment makes getActivity null; the exception is caught and only logged, so
	 * nothing is written.
	 */
	public void saveState(int state){
		try {
			SharedPreferences.Editor prefs = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
			prefs.putInt("state", state); 
			prefs.commit();
		} catch (Exception e) {
			
			AppUtils.printMessage(e.getMessage());
		}
		
	}
	
	/**
	 * Stores the filter id under FILTER. Unlike saveState there is no guard, so the fragment must
	 * be attached.
	 */
	public void saveStreamFilterId(String id) {
		SharedPreferences.Editor prefs = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
		prefs.putString("FILTER", id); 
		prefs.commit();
	}
	
	/**
	 * Sets as the action bar background the drawable that ColorManager returns for the event.
	 */
	public void setActionBarStyle(String eventId){
		ActionBar actionBar =  ((AppCompatActivity)getActivity()).getSupportActionBar();
		ColorManager cm = ColorManager.getInstance(); 
		Drawable drawableActionBar = getResources().getDrawable(DrawableIds.ic_actionbar_bg);
		drawableActionBar = cm.getDrawableBarColorEvent(drawableActionBar, eventId);
		actionBar.setBackgroundDrawable(drawableActionBar);
	}
	/**
	 * Same steps as the one-argument form, skipped entirely when context is null.
	 */
	public void setActionBarStyle(String eventId, Context context){

		if (context != null)
		{
			ActionBar actionBar =  ((AppCompatActivity)getActivity()).getSupportActionBar();
			ColorManager cm = ColorManager.getInstance(); 
			Drawable drawableActionBar = getResources().getDrawable(DrawableIds.ic_actionbar_bg);
			drawableActionBar = cm.getDrawableBarColorEvent(drawableActionBar, eventId);
			actionBar.setBackgroundDrawable(drawableActionBar);
		}
	}

	public void setFirebaseAnalitycs(String key, String Option)
	{
		AnalyticsManager mAnalyticsManager = AnalyticsManager.getInstance(getContext());
		mAnalyticsManager.logEvent(getClass().getName(), key, Option);
	}
	
	/**
	 * Forwards menu icon clicks to listener; with a null listener, clicks do nothing.
	 */
	public void setMenuIcon(ActionBar actionBar, final MenuClickListener listener){
		View customView = actionBar.getCustomView();
		ImageView menuIcon = customView.findViewById(ViewIds.menuIcon);
		menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                	listener.onMenuClicked();
                }
            }
        });
	}
	
	public void setSearchView(SearchView searchView, String eventId) {
		applyColorToAllViews(searchView, eventId);
	}

	/**
	 * Colors the title and menu icon for the event. With a non-empty itemId, it shows the menu
	 * title stored for that item, or itemId itself when that title is empty, and indents by level.
	 */
	public void setTitle(String itemId, String eventId, ActionBar actionBar, int level){

		View customView = actionBar.getCustomView();
		TextView title 		= customView.findViewById(ViewIds.titleText);
		title.setVisibility(View.VISIBLE);
		ImageView menuIcon 	= customView.findViewById(ViewIds.menuIcon);
		title.setTextColor(ColorManager.getInstance().getBarTintColor(eventId));
		ColorManager cm = ColorManager.getInstance();
		Drawable imageVector = getContext().getResources().getDrawable(DrawableIds.ic_view_list);
		cm.getDrawableBarTintColorEvent(imageVector, eventId, getContext());
		menuIcon.setImageDrawable(imageVector);

		if (!itemId.equals("")) {
			MenuRepository menuRepositori 		= MenuRepository.getInstance(getContext());
			String nombre = menuRepositori.getItemTitle(itemId);
			if (nombre.equals("")) {
				nombre=itemId;
			}
			title.setText(nombre);
			// Indents 50 dp per level beyond the first, rounded: level 3 at density 2.0 gives
			// 200.5, truncated to 200 px, and level 1 gives 0.
			int dp = (int) (50 * (level - 1) * getResources().getDisplayMetrics().density + 0.5f);
			title.setPadding(dp, 0, 0, 0);
		}
	}
	
	/**
	 * Posts to the UI thread, so callers on other threads can use it. The dialog is not
	 * cancelable, and only OK closes it.
	 */
	protected void showAlert(final String message){
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
			    dialog.setTitle(getResources().getString(StyleResourceIds.alertTitle));
			    dialog.setMessage(message);
			    dialog.setCancelable(false);
			    dialog.setIcon(android.R.drawable.ic_dialog_alert);
			    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    	    @Override 
		    	    public void onClick(DialogInterface dialog, int id) {
				    	// Cerrar el cuadro de dialogo 
				        dialog.dismiss(); 
		    	    } 
			    });
			    final AlertDialog alert = dialog.create();  
			    alert.show();
			}
		});
	}
	
	public void showAlertMessage(String message, Context context)
	{
		AppUtils.showAlert(message, context);
	}
	
	/**
	 * The back key cannot dismiss this dialog. Its cancel button cancels every request in the
	 * shared Volley queue, because the filter accepts all, and then dismisses. An exception while
	 * building, such as a missing context, is only logged.
	 */
	protected void showProgress(String message, String title)
	{
	    if (progressDialog!= null && progressDialog.isShowing()) {
			dismissProgress();
		}
	    try{
    	 progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(ResourceIds.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RequestManager.getInstance(getContext()).getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
		            @Override
		            public boolean apply(Request<?> request) {
		                return true;
		            }
		        });
				dialog.dismiss();
			}
		});
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
	    } catch (Exception ex){
	    	AppUtils.printMessage(ex.getMessage());
	    }
	}
	
	/**
	 * Same as showProgress, but the given context supplies the dialog, resources and queue. After
	 * the cancel button closes a dialog the field still holds it, but isShowing is false, so the
	 * next call replaces it.
	 */
	protected void showProgressWithContext(String message, String title, Context context)
	{
	    if (progressDialog!= null && progressDialog.isShowing()) {
			dismissProgress();
		}
	    try{
    	 progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(ResourceIds.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RequestManager.getInstance(context).getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
		            @Override
		            public boolean apply(Request<?> request) {
		                return true;
		            }
		        });
				dialog.dismiss();
			}
		});
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
	    } catch (Exception ex){
	    	AppUtils.printMessage(ex.getMessage());
	    }
	}
	
	/**
	 * Uses the loginAlert text as the title and passes the event id on to AppUtils.
	 */
	public void showUserAlertForLoginWithEventId(UserRegistrationListener listener, Context context, String eventId){
		String title = context.getString(ResourceIds.loginAlert);
		AppUtils.showUserAlertForLoginWithEventId(title,listener, context, eventId);
	}

}
