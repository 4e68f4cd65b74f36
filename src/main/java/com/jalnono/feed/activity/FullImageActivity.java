/*
 * Shows one image full-screen in a zoomable PhotoView, loaded with Glide from the URL in the
 * "feedImage" extra. A right swipe closes it the same way back does. Back reports code 3 to the
 * serialized listener only when one was passed.
 */
package com.jalnono.feed.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.ui.SwipeListener;
import com.jalnono.ecfirebase.AttrIds;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;

import uk.co.senab.photoview.PhotoView;

/**
 * Activity to show Full Image
 */
public class FullImageActivity extends BaseActivity {

    private ChatRequestListener chatRequestListener;
    private String eventId;

    @Override
    public void onBackPressed() {
        // The listener is checked for null here because it is only set when the intent carries
        // extras.
        if (chatRequestListener != null) {
            chatRequestListener.onChatRequestBack(3, getBaseContext(), eventId);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityFullImage);

        // Starts as "" so the check below skips loading when no extras arrived.
        String fullImageURL ="";
        PhotoView photoView = findViewById(FirebaseResourceIds.fullImageView);

        Bundle extra = getIntent().getExtras();
        if(extra!=null){
            fullImageURL=extra.getString("feedImage");
            eventId = extra.getString("eventId");
            chatRequestListener = (ChatRequestListener)extra.getSerializable("s");
        }

        // Glide is only asked to load a non-empty URL.
        if(!fullImageURL.equals("")){
            Glide.with(FullImageActivity.this)
                    .load(fullImageURL)
                    .into(photoView);
        }

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onSwipeRight() {
                FullImageActivity.this.onBackPressed();
                FullImageActivity.this.overridePendingTransition(AttrIds.chatBackgroundAttr, AttrIds.chatHeightAttr);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The action bar is hidden and the window set to fullscreen on every resume, before the
        // base class resumes.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onResume();
    }

}
