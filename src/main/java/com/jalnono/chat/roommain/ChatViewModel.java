/*
 * Holds one chat's message list as LiveData and starts loading it from the repository in the
 * constructor. Non-organizers load the conversation keyed by the combined messages key, and
 * organizers load messages by event id. Each repository response replaces the whole list through
 * setValue, which must run on the main thread. The class is also its own
 * ViewModelProvider.Factory, so a provider given an instance stores that same instance.
 */
package com.jalnono.chat.roommain;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.callbacks.ChatDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

import java.util.ArrayList;

public class ChatViewModel extends ViewModel implements ViewModelProvider.Factory {
    private MutableLiveData<ArrayList<ChatMessageDTO>> messagesLiveData;
    private ChatDataSource repository;
    private String userRole;
    /**
     * Holds the combined messages key, used as the conversation key for non-organizers.
     */
    private String organizerId;
    private String eventId;

    public ChatViewModel(Application application, Context context, ChatDataSource repository, String combinedMessagesKey, String userRole, String eventId) {
        messagesLiveData = new MutableLiveData<>();
        this.repository = repository;
        this.eventId = eventId;
        this.userRole = userRole;
        this.organizerId = combinedMessagesKey;
        // Loading starts before any observer exists; LiveData hands the latest value to an
        // observer when it attaches.
        init(userRole);
    }

    // Acts as its own factory, handing out this instance
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so any requested class receives this instance through an
        // unchecked cast.
        return (T) this;
    }

    public MutableLiveData<ArrayList<ChatMessageDTO>> getMessagesMutableLiveData() {
        return messagesLiveData;
    }

    public void init(String userRole) {
        // userRole must be non-null; only the exact value "organizer" takes the event-wide branch.
        if (!userRole.equals("organizer")) {
            repository.getMessagesFromConversation(organizerId, new ResponseCallback() {
                @Override
                public void onResponse(Object data, int source) {
                    ArrayList<ChatMessageDTO> messages = (ArrayList<ChatMessageDTO>) data;
                    messagesLiveData.setValue(messages);
                }

                // Errors are ignored, so the LiveData keeps its previous value, null if nothing
                // arrived yet.
                @Override
                public void onError(String error) {

                }
            });
        } else {
            repository.getMessagesFromOrganizer(eventId, new ResponseCallback() {
                @Override
                public void onResponse(Object data, int source) {
                    ArrayList<ChatMessageDTO> messages = (ArrayList<ChatMessageDTO>) data;
                    messagesLiveData.setValue(messages);
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

}
