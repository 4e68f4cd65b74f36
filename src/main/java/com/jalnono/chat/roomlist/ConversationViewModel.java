/*
 * Loads a room's conversations in two chained asynchronous steps and publishes the merged list
 * through LiveData that the activity observes. init runs from the constructor. It first asks the
 * ConversationsFetcher for the general list, then inside that callback asks the
 * OrganizerConversationsFetcher, and sets the combined value only after both have answered. The
 * class is also its own ViewModelProvider.Factory: create builds a fresh instance from the same
 * fetchers, data source and application, so the instance handed to the provider starts a load of
 * its own as well.
 */
package com.jalnono.chat.roomlist;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalnono.eccore.DTO.ChatConversationDTO;
import com.jalnono.eccore.callbacks.ConversationDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.tasks.conversation.ConversationsFetcher;
import com.jalnono.eccore.tasks.conversation.OrganizerConversationsFetcher;

import java.util.ArrayList;

public class ConversationViewModel extends ViewModel implements ViewModelProvider.Factory {
    OrganizerConversationsFetcher conversationLoader;
    ConversationsFetcher conversationListLoader;
    /**
     * Holds the merged list; it has no value until both fetches have responded.
     */
    private MutableLiveData<ArrayList<ChatConversationDTO>> conversationLiveData;
    private Application application;
    private Context context;
    private ConversationDataSource conversationDataSource;

    public ConversationViewModel(OrganizerConversationsFetcher paramGetOrganizerConversationUseCase, ConversationsFetcher paramGetConversationsUseCase, Application application, Context context, ConversationDataSource conversationDataSource) {
        this.application = application;
        this.conversationLiveData = new MutableLiveData();
        this.conversationLoader = paramGetOrganizerConversationUseCase;
        this.conversationListLoader = paramGetConversationsUseCase;
        this.conversationDataSource = conversationDataSource;
        init();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> paramClass) {
        // Builds from this instance's collaborators whatever paramClass is, so the unchecked cast
        // only holds when the provider asks for ConversationViewModel.
        return (T) new ConversationViewModel(conversationLoader, conversationListLoader,this.application, this.context, this.conversationDataSource);
    }

    public MutableLiveData<ArrayList<ChatConversationDTO>> getConversationMutableLiveData() {
        return this.conversationLiveData;
    }

    public void init() {
        conversationListLoader.execute(new ResponseCallback() {
            @Override
            public void onError(String paramString) {
            }
            @Override
            public void onResponse(Object conversations, int paramInt) {
                // Captured as final so the nested organizer callback can append it once its own
                // result arrives.
                final ArrayList<ChatConversationDTO> otherConversations = (ArrayList<ChatConversationDTO>)conversations;
                conversationLoader.execute(new ResponseCallback() {
                    @Override
                    public void onError(String paramString) {

                    }

                    @Override
                    public void onResponse(Object conversations, int paramInt) {
                        ArrayList<ChatConversationDTO> organizerConversations = (ArrayList<ChatConversationDTO>)conversations;
                        // Appends to the organizer list in place, so organizer conversations come
                        // first: organizer [X] with others [A, B] gives [X, A, B].
                        organizerConversations.addAll(otherConversations);
                        conversationLiveData.setValue(organizerConversations);
                    }
                });
            }

        });

    }
}
