/*
 * View callbacks that RoomListPresenter invokes for analytics setup and the all-chats menu item.
 */
package com.jalnono.chat.roomlist;

import android.view.Menu;

import com.jalnono.eccore.callbacks.BannerView;

public interface RoomListView extends BannerView {


    void setFirebaseAnalitics();

    void showAllChats(Menu menu, boolean enable);
}
