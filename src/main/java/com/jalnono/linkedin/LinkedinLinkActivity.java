/*
 * Signs a user in to LinkedIn inside a WebView using the OAuth authorization-code flow, then
 * passes the profile to LinkedinActivity. onCreate loads the authorization URL, and the
 * WebViewClient catches the redirect and checks its state against oauthState. If the state
 * matches, it starts TokenRequestTask, which POSTs the code to the token endpoint. That task
 * stores the access token in the accessToken field and in the user_info preferences, then starts
 * ProfileFetchTask, which sends the token as a bearer header. Every LinkedIn URL passes through
 * standIn before use.
 */
package com.jalnono.linkedin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.regex.Matcher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedinLinkActivity extends BaseActivity {

	private WebView webView;
	private String eventId;
	private LinkedinLinkActivity activity8;
	private String status;
	/**
	 * Written on the main thread by TokenRequestTask.onPostExecute before ProfileFetchTask starts,
	 * then read on that task's background thread.
	 */
	private String accessToken;
	/**
	 * Static, so all instances share one value; each getAuthorizationUrl call replaces it, and
	 * only the state from the latest authorization URL is accepted on redirect.
	 */
	private static String oauthState;

	/**
	 * Opens a POST connection and returns the response body with a newline after each line. A
	 * status other than 200 gives an empty string, as does a read error after the status check,
	 * while connection and status failures propagate as IOException. It does network I/O, so
	 * callers must be off the main thread, as TokenRequestTask is.
	 */
	public static String doPost(String uri, String method, Uri.Builder build)
			throws IOException {
		String res = "";
		URL url = new URL(uri);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setReadTimeout(50000);
		conn.setConnectTimeout(55000);
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);

		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");

		// Execute HTTP Post Request
		if (conn.getResponseCode() == 200) {
			InputStream in = new BufferedInputStream(conn.getInputStream());
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}

				in.close();
				res = sb.toString();

			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}
		}
		conn.disconnect();
		return res;
	}

	private static String getAccessTokenUrl(String authorizationToken) {

		// The code, client id, redirect URI and client secret all travel as query parameters, so
		// the request needs no body.
		final String TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken?grant_type=authorization_code&code="
				+ authorizationToken
				+ "&client_id=YOUR_LINKEDIN_CLIENT_ID"
				+ "&redirect_uri=https://www.oauth-callback.example"
				+ "&client_secret=YOUR_LINKEDIN_CLIENT_SECRET";
		return standIn(TOKEN_URL);
	}

	private static String getAuthorizationUrl() {

		// A fresh 32-character hex state (a UUID without its dashes) is stored before the URL is
		// built, so this must run before any redirect can be validated.
		oauthState = UUID.randomUUID().toString().replace("-", "");
		return standIn("https://www.linkedin.com/oauth/v2/authorization?response_type=code"
				+ "&client_id=YOUR_LINKEDIN_CLIENT_ID"
				+ "&scope=r_liteprofile"
				+ "&state=" + oauthState
				+ "&redirect_uri=https://www.oauth-callback.example");

	}

	private static final String getProfileUrl(final String token) {
		final String PROFILE_URL = "https://api.linkedin.com/v2/me?projection=(firstName,lastName,profilePicture(displayImage~:playableStreams))";

		return standIn(PROFILE_URL);
	}

	/** With the system property "eventapp.backend" set, LinkedIn's hosts go to that stand-in, as the REST hosts do in RequestManager. */
	private static String standIn(String url) {
		// Trailing slashes are stripped so the replaced prefix meets the path with one slash, and
		// quoteReplacement keeps any dollar sign or backslash in the value literal. Only an https
		// prefix on the www or api host is rewritten; other URLs pass through unchanged.
		String backend = System.getProperty("eventapp.backend");
		return backend == null || backend.isEmpty() ? url
				: url.replaceFirst("^https://(www|api)\\.linkedin\\.com", Matcher.quoteReplacement(backend.replaceAll("/+$", "")));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_linkedin_link);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eventId = extras.getString("eventId");
			status = extras.getString("status");
			setActionBarStyle(eventId, this);
		}
		
		AppUtils.setStatusBarCustomColor(this, eventId);
		hideActionbar(true);

		webView = findViewById(ViewIds2.linkedin_webview);
		webView.requestFocus(View.FOCUS_DOWN);
		// Clearing the cache and all cookies means the sign-in page opens with no stored LinkedIn
		// session.
		webView.clearCache(true);

		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.startsWith("https://www.oauth-callback.example")) {
					Log.i("Authorize", "");
					Uri uri = Uri.parse(url);
					String state = uri.getQueryParameter("state");
					// A missing or mismatched state, or a callback with no code parameter, leaves
					// the page as it is and starts no request.
					if (state != null
							&& state.equals(oauthState)) {
						String authorizationToken = uri.getQueryParameter("code");
						if (authorizationToken == null)
							return true;
						String accessTokenUrl = LinkedinLinkActivity
								.getAccessTokenUrl(authorizationToken);
						new TokenRequestTask()
								.execute(new String[] { accessTokenUrl });
					}
				} else {
					webView.loadUrl(url);
				}
				return true;

			}
		});

		String authorizeUrl = getAuthorizationUrl();
		webView.loadUrl(authorizeUrl);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onResume() {
		 // ProfileFetchTask checks this reference before launching the next screen, so nothing
		 // launches until the activity has resumed at least once.
		 activity8 = this;
		super.onResume();
	}

	private class TokenRequestTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			// Returns an empty string on an IOException or a non-200 reply; onPostExecute then
			// finds no access_token and does nothing.
			if (params.length > 0) {
				String accessTokenUrl = params[0];
				Uri.Builder uriBuilder = new Uri.Builder();
				try {
					return doPost(accessTokenUrl, "POST", uriBuilder);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String accessTokensResponse) {
			JSONObject joAccessTokensResponse = null;
			// A substring check gates parsing; if the text contains access_token but is not valid
			// JSON, the JSONException is logged and the flow stops.
			if (accessTokensResponse.contains("access_token")) {
				try {
					joAccessTokensResponse = new JSONObject(
							accessTokensResponse);

					int expiresIn = -1;
					if (joAccessTokensResponse.has("expires_in"))
						expiresIn = joAccessTokensResponse.getInt("expires_in");
					String token;
					if (joAccessTokensResponse.has("access_token"))
						token = joAccessTokensResponse.getString("access_token");
					else
						token = null;

					accessToken = token;
					
					SharedPreferences settings = LinkedinLinkActivity.this
							.getSharedPreferences("user_info",
									LinkedinLinkActivity.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// commit writes synchronously on the main thread; when the JSON lacks the key,
					// null is stored and no profile fetch follows.
					editor.putString("accessToken", accessToken);
					editor.commit();
					
					if (token != null) {
						String profileUrl = getProfileUrl(token);

						new ProfileFetchTask()
								.execute(new String[] { profileUrl });

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	private class ProfileFetchTask extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected JSONObject doInBackground(String... params) {

			JSONObject profileResponse = null;
			if (params.length > 0) {
				String profileUrl = params[0];
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(profileUrl);
				// The token comes from the accessToken field, not from the URL; a non-200 reply,
				// an I/O error or an unparsable body all yield null.
				httpGet.setHeader("Authorization", "Bearer " + accessToken);
				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (httpResponse != null
							&& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String response = EntityUtils.toString(httpResponse
								.getEntity());
						System.out.println(response);
						profileResponse = new JSONObject(response);
					}
				} catch (IOException e) {
					Log.e("Authorize", "Error Http response " + e.getLocalizedMessage());
				} catch (JSONException e) {
					Log.e("Authorize", "Error Http response " + e.getLocalizedMessage());
				}

			}
				return profileResponse;

			}
		

		@Override
		protected void onPostExecute(JSONObject joResponse) {

			// A null result, or an activity that has not yet resumed, ends the flow without any
			// message. Otherwise the profile JSON goes out as the MyData extra, along with the
			// eventId and status read in onCreate.
			if (joResponse != null && activity8 != null) {
				Intent theIntent = new Intent(activity8, LinkedinActivity.class);
				theIntent.putExtra("MyData", joResponse.toString());
				theIntent.putExtra("eventId", eventId);
				theIntent.putExtra("status", status);
				theIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(theIntent);
			}

		}

	}
}
