/*
 * Builds the two OAuth token requests, which post to the same token URL. One obtains a first token
 * with client credentials; the other renews it with a refresh token. The first hashes an
 * authorization string with SHA-256 and saves both the string and its hex hash to preferences
 * while it is being built, so merely building it changes stored state. The refresh request reads
 * that saved hash back, so it carries an empty signature unless the first request was built
 * earlier.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.manager.TokenManager;
import com.jalnono.eccore.model.Token;
import com.jalnono.eccore.network.GsonPostRequest;
import com.jalnono.eccore.preferences.PreferencesUtils;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class TokenRequests {


    /** This Url is for gets the first token to use on the api
     *
     *
     * @param listener which returns the token
     * @param errorListener which returns the formatted volley error
     * @param context to store the authorization and the signature
     * @return object token
     */
    public static GsonPostRequest<Token> getTokenRequest(Response.Listener<Token> listener,
                                                         ErrorListener errorListener,
                                                         Context context){

        String urlString = String.format("https://www.api-host.example/api/v2/oauth/token/");
        Class classToGetResponse = Token.class;

        // This stays empty if SHA-256 is unavailable. In that case the params map is left without
        // grant_type and signature, yet the request is still built.
        String URLSignature = "";

        //PARAMS

        Map<String, String> params = new HashMap<>();

        try {
            String auth = StaticResources.getRegEx();
            //SHA-256 hash of the authorization
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(auth.getBytes());
            // digest() returns the 32-byte hash and resets the digest. The hex string of those
            // bytes becomes the signature.
            URLSignature = AppUtils.bytesToHexString(digest.digest());

            //add or replace the stored signature
            PreferencesUtils.put("aut",auth, context);
            // The same string goes to preferences under "aut" and into StaticResources, so the two
            // copies match after each build.
            StaticResources.setAuthorization(auth);
            PreferencesUtils.put("signatureCodified",URLSignature, context);

            params.put("grant_type", "client_credentials");
            params.put("signature", URLSignature);


        } catch (NoSuchAlgorithmException e) {
            AppUtils.printMessage(e.getMessage());
        }


        //HEADERS

        Map<String, String> headers = new HashMap<>();

        try {
            // This is read before any header is put, so if it throws, the catch leaves headers
            // empty. A failure in toJson instead leaves only Content-Type set.
            String credentials = StaticResources.getCredentials();

            Gson gson = new Gson();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("X-App-Details", gson.toJson(TokenManager.getInstance().getToken()));
            headers.put("authorization", "Basic " + credentials);
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
        }

        GsonPostRequest<Token> postRequest = new GsonPostRequest<>(false, urlString, classToGetResponse, headers, params, listener, errorListener, context, null);
        return postRequest;
    }

    /** This Url is for gets the refresh token on the api
     *
     *
     * @param listener which returns the token
     * @param errorListener
     * @param context to read the stored signature
     * @return object token
     */
    public static GsonPostRequest<Token> getRefreshTokenRequest(Response.Listener<Token> listener,
                                                                ErrorListener errorListener, Context context){

        String urlString = String.format("https://www.api-host.example/api/v2/oauth/token/");
        Class classToGetResponse = Token.class;

        //PARAMS
        Map<String, String> params = new HashMap<>();
        try {
            // Falls back to an empty signature when getTokenRequest has never stored one.
            String codifiedSignature = PreferencesUtils.getString("signatureCodified", "", context);
            params.put("grant_type", "refresh_token");
            params.put("signature", codifiedSignature);
            params.put("refresh_token", AuthManager.getInstance(context).getRefreshToken());
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
        }


        //HEADERS
        Map<String, String> headers = new HashMap<>();
        // There is no try block here, unlike the first method, so an exception from the token or
        // credential lookups reaches the caller of this method.
        Gson gson = new Gson();
        headers.put("accept", "application/json");
        headers.put("X-App-Details", gson.toJson(TokenManager.getInstance().getToken()));
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("authorization", "Basic " + StaticResources.getCredentials());

        GsonPostRequest<Token> postRequest = new GsonPostRequest<>(false, urlString, classToGetResponse, headers, params, listener, errorListener, context, null);
        return postRequest;
    }

}
