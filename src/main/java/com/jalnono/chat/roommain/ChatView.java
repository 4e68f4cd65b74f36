/*
 * Callbacks through which the chat controller drives the screen: setup, send readiness, emoji
 * popup and unread clean-up.
 */
package com.jalnono.chat.roommain;

import com.jalnono.eccore.callbacks.BannerView;

public interface ChatView extends BannerView {
    void readyForSend(String combinedMessagesKey, String chatUid);

    void clearUnreadAndPendingNode();

    void setUpOrganizerView();

    void setUpAttendeeChatView();

    void restoreMessageEditText();

    void setListViewAtLastPosition();

    void showEmojiKeyBoard(boolean value);
}
