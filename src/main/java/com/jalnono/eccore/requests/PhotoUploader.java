/*
 * Uploads image bytes as the user's profile photo with OkHttp, asynchronously. The bytes go out as
 * one multipart form part named "photo" with a PNG type, sent to the stored user's save_photo URL.
 * The request carries a bearer token from AuthManager and a signature header from preferences.
 * Because the call is enqueued, PhotoSaveListener is called later on OkHttp's background thread,
 * not on the activity's UI thread. A parsed success stores the new photo URL through UserDao, then
 * reports it; a transport error, a 400, a 401 or an unparsable body calls onFailed.
 */
package com.jalnono.eccore.requests;

import android.app.Activity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.PhotoSaveListener;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.photoUrl;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.database.AuthManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PhotoUploader {
    private static final MediaType PNG_MEDIA_TYPE
            = MediaType.parse("image/png");
    private static final MediaType JPG_MEDIA_TYPE
            = MediaType.parse("image/jpg");
    public static void save(final Activity activity, byte[] image, final PhotoSaveListener listener){
        // A stored user is required, because getId is called on it below without a check.
        User user = UserDao.getInstance(activity).getUser();
        OkHttpClient httpClient = new OkHttpClient();
        // The connect timeout is 1 second and the read timeout is 15 seconds; exceeding either
        // ends in onFailure.
        httpClient.setConnectTimeout(1, TimeUnit.SECONDS);
        httpClient.setReadTimeout(15, TimeUnit.SECONDS);
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        // The part is always labelled image/png and profile.png, whatever the actual format of the
        // bytes.
        multipartBuilder.type(MultipartBuilder.FORM).addPart(
                Headers.of("Content-Disposition", "form-data; name=\"photo\"; filename=\"profile.png\""),
                RequestBody.create(PNG_MEDIA_TYPE, image));
        RequestBody requestBody = multipartBuilder.build();


        String url = String.format("https://www.service.example/api/v2/users/%s/save_photo",user.getId());
        // When "aut" is not stored, the empty default is sent as the signature header.
        String aut = PreferencesUtils.getString("aut","",activity);

        com.squareup.okhttp.Request.Builder reqBuilder = new com.squareup.okhttp.Request.Builder();
        // The URL passes through RequestManager.rewrite before it is used.
        reqBuilder.url(RequestManager.rewrite(url));
        reqBuilder.addHeader("authorization", "Bearer "+AuthManager.getInstance(activity).getToken());
        reqBuilder.addHeader("signature", aut);
        reqBuilder.post(requestBody);

        // A new client is created for each upload, so the timeouts above apply only to this call.
        httpClient.newCall(reqBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                // listener is called without a null check on every path, so it must be non-null.
                listener.onFailed();
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // A 400 or 401 is reported as a failure. Every other
                // code is parsed as a success.
                switch(response.code()){
                    case 400:
                    case 401:
                        response.body().close();
                        listener.onFailed();
                        break;
                    default:
                        // Reading the body with string() consumes it and closes it; the 400/401
                        // branch instead closes it without reading it.
                        String jsonString = response.body().string();
                        try{
                            photoUrl photoTmp = (new Gson()).fromJson(String.valueOf(jsonString), photoUrl.class);

                            // The database is updated before the listener hears of the new URL.
                            UserDao.getInstance(activity).updatePictureUser(photoTmp.getPhoto_url());
                            // Concatenating with "" turns a null photo_url into the text "null".
                            listener.OnPhotoSaved(""+photoTmp.getPhoto_url());
                        }catch(JsonSyntaxException ex){
                            AppUtils.printMessage(ex.getMessage());
                            listener.onFailed();
                        }
                        break;
                }


            }
        });
    }
}
