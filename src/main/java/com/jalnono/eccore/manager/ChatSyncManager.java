/*
 * Resends chat messages that are queued locally as unsent for the current event. Each stored
 * message is posted as a push request through the shared RequestManager queue. A message is
 * deleted from ChatStore only when its response comes back. Nothing runs unless a user is stored
 * and an event id is saved in preferences.
 */
package com.jalnono.eccore.manager;

import android.content.Context;

import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.ChatStore;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.MessageToSend;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.PushRequests;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

public class ChatSyncManager {

    /**
     * Created eagerly, and the same object is returned to every caller.
     */
    private static ChatSyncManager instance = new ChatSyncManager();


    /**
     * Singleton implementation
     */
    public static ChatSyncManager getInstance(Context context) {
        // The context is not kept by the instance.
        EventDao db = new EventDao(context);
        return instance;
    }

    public void sincro(final Context context) {

        // Stays empty when no user is stored, so the method returns before touching the chat
        // store.
        String eventId = "";

        if(UserDao.getInstance(context).getUser() != null) {
            eventId = PreferencesUtils.getString("eventId", "", context);
        }

        if(eventId == null || eventId.equals("")) {
            return;
        }

        if (ChatStore.getInstance(context).isAnyChatNotSent() ) {
            ArrayList<MessageToSend> mToSend = ChatStore.getInstance(context).getAllMessagesToSend(eventId);

            // The event is looked up once. The callbacks below use its id both to send and to
            // delete.
            final Event event = EventDatabase.getInstance(context).getEventById(eventId);

            // Requests are queued one per message and complete asynchronously, so deletions happen
            // after sincro has returned.
            for (final MessageToSend message : mToSend) {
                // A message leaves the queue once its push is answered; a failed one stays for
                // the next run.
                RequestManager.getInstance(context).addToRequestQueue(PushRequests.getPostRequest(context, new BaseResponseListener() {
                    @Override
                    public void onResponse(Object response, int code) {
                        // Deletes the message from the store for this event.
                        ChatStore.getInstance(context).deleteMessageSent(event.getId(), message);
                    }

                    @Override
                    public void onError(String error) {
                    }
                }, message.getTopic(), message.getBody(), null, event.getId()));
            }
        }
    }
}
