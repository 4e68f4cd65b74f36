/*
 * Static dialog helpers: one shared progress dialog handle, and alerts delegated to AppUtils.
 */
package com.jalnono.eccore.base;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.callbacks.UserRegistrationListener;

public abstract class DialogHelper {
	
	
	 private static ProgressDialog favoriteProgressDialog;
	
	/**
	 * Dismisses and clears the shared dialog; a second call is a no-op.
	 */
	protected static void dismissProgressFavoriteDialog(){
		if ((favoriteProgressDialog != null)) {
			favoriteProgressDialog.dismiss();
			favoriteProgressDialog=null;
		}		
	}
	
	public static void showAlertNotAttendee(Context context){
		// The message comes from the ResourceIds.notAttendee string resource.
		AppUtils.showAlert(context.getString(ResourceIds.notAttendee), context);
	}

	public static void showAlertUserLogged(String eventId, UserRegistrationListener listener, Context context){
		AppUtils.showAlertUserLogged(eventId, listener, context);
	}
}
