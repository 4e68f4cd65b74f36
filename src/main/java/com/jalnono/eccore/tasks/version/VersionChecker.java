package com.jalnono.eccore.tasks.version;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.callbacks.AppVersionDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.AppVersion;
import com.jalnono.eccore.preferences.VersionComparator;

/**
 * Class that checks whether the local application version is compatible with the one received from the API service.
 *
 * @see AppVersion
 */
public class VersionChecker {

	private Context context;
	private String installedVersion;
	private AppVersionDataSource appInfoProvider;

	/**
	 * VersionChecker Class constructor
	 *
	 * @param context             Activity context to get app version name
	 * @param appAppVersionDataSource Utility app version API calls
	 */
	public VersionChecker(Context context, AppVersionDataSource appAppVersionDataSource) {
		this.appInfoProvider = appAppVersionDataSource;
		this.context = context;
	}

	/**
	 * Check if actual app version fits the required version returned by API
	 *
	 */
	public void execute(final ResponseCallback callback) {
		final AppVersion appVersion = appInfoProvider.getAppVersion();
		int compare;
		// Without version data from the source there is no check and no callback at all.
		if (appVersion == null)
			return;
		try {
			installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// Only a result of exactly -1 reaches the callback; any other value ends the check
			// without calling back.
			compare = VersionComparator.compare(installedVersion, appVersion.getVersionRequiredInfo().getRequired());
			if (compare == -1) {
				// An empty message is replaced in place by the local resource string, so the
				// callback always receives a message.
				if (appVersion.getVersionRequiredInfo().getMessage().equals(""))
					appVersion.getVersionRequiredInfo().setMessage(context.getResources().getString(ResourceIds.versionRequiredMessage));
				// Only the required-version info is passed, with code 6, not the whole AppVersion.
				callback.onResponse(appVersion.getVersionRequiredInfo(), 6);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be resolved, the check ends without calling back.
			e.printStackTrace();
		}
	}
}
