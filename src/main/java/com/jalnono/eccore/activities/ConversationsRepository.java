package com.jalnono.eccore.activities;

import android.content.Context;

import com.jalnono.eccore.DTO.ChatConversationDTO;
import com.jalnono.eccore.DTO.ChatOrganizerDTO;
import com.jalnono.eccore.DTO.ListOfConversationsDTO;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.ConversationDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.chat.ChatOrganizerValidator;
import com.jalnono.eccore.chatfactory.ChatConversationFactory;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the current user's chat_v2 conversations and an event's organizer messages. It combines
 * both unread states into one alert flag.
 */
public class ConversationsRepository extends StaticResources implements ConversationDataSource<ListOfConversationsDTO> {

    Context context;
    String clientUuid;
    DatabaseReference conversationsRef;
    ValueEventListener conversationsListener;
    DatabaseReference organizerRef;
    ValueEventListener organizerListener;
    String currentUserUid;
    ValueEventListener pendingToReadListener;
    DatabaseReference pendingRef;

    public ConversationsRepository(Context context) {
        this.context = context;
        // Both the user uid and clientUuid are captured once at construction.
        this.currentUserUid = FirebaseManager.getInstance().getCurrentUserUid();
        this.clientUuid = PreferencesUtils.getString("clientUuid", "", context);
    }

    /**
     * Cancel/delete main list firebase room listener
     */
    @Override
    public void deleteMainListRoomListener() {
        // Each ref is assigned before its listener, so a non-null listener implies a non-null ref.
        if (conversationsListener != null) {
            conversationsRef.removeEventListener(conversationsListener);
        }
        if (organizerListener != null) {
            organizerRef.removeEventListener(organizerListener);
        }
    }

    /**
     * Fetch all conversations from server
     */
    @Override
    public void getAllConversations(ResponseCallback responseCallback) {
        // One child per other participant, holding that conversation's lastMessage and
        // unreadMessages.
        conversationsRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("chat_v2").child("conversations").child(currentUserUid);
        conversationsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<ChatConversationDTO> conversations = new ArrayList<ChatConversationDTO>();

                // A missing node still delivers an empty list.
                if(dataSnapshot.exists()) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        try {
                            ChatConversationDTO conversationDTO = postSnapshot.getValue(ChatConversationDTO.class);
                            // Conversations without a lastMessage are left out of the list.
                            if (conversationDTO.getLastMessage() != null) {
                                setMeUser(conversationDTO);
                                if (conversationDTO.getUnreadMessages() != null) {
                                    // When unreadMessages is absent, pendingToRead keeps the DTO's
                                    // own value.
                                    conversationDTO.setPendingToRead(conversationDTO.getUnreadMessages().size());
                                }
                                conversations.add(conversationDTO);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The query sorts by lastMessage/createdAt in ascending order, so reversing
                    // shows the most recent conversation first.
                    Collections.reverse(conversations);
                }
                responseCallback.onResponse(conversations,111);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        conversationsRef.orderByChild("lastMessage/createdAt").addValueEventListener(conversationsListener);
    }

    /**
     * Get pending to read messages from server
     */
    @Override
    public void getAllPendingToRead(String eventId, ResponseCallback responseCallback) {
        // This node has a child per sender with unread messages, so any value here means something
        // is unread.
        pendingRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("chat_v2").child("/pendingToRead/" + "receivers" + "/" + currentUserUid + "/" + "senders" + "/");
        pendingRef.addValueEventListener(pendingToReadListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                PreferencesUtils.getBoolean("chatalert", false, context);
                Boolean hasPending = dataSnapshot != null && dataSnapshot.getValue() != null;
                // Stored so that both callbacks below can combine it with the organizer flag.
                PreferencesUtils.put("chatalert", hasPending, context);

                Boolean chatAlert = PreferencesUtils.getBoolean("chatalert", false, context);
                Boolean chatOrgAlert = PreferencesUtils.getBoolean("chatOrganizerAlert", false, context);
                // Either kind of unread message raises the alert. The same code 9090 comes from
                // both sources.
                Boolean result = chatOrgAlert || chatAlert;
                responseCallback.onResponse(result,9090);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        //Check chat organizer notification
        getOrganizerConversations(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int responseCode) {
                Boolean chatAlert = PreferencesUtils.getBoolean("chatalert", false, context);
                Boolean chatOrgAlert = PreferencesUtils.getBoolean("chatOrganizerAlert", false, context);

                Boolean result = chatOrgAlert || chatAlert;

                responseCallback.onResponse(result,9090);
            }

            @Override
            public void onError(String error) {

            }
        },eventId);
    }

    @Override
    public void getList(String searchWord, ResponseCallback responseCallback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchWord, String eventId, ResponseCallback responseCallback) {

    }

    /**
     * Fetch organizer conversations from server
     */
    @Override
    public void getOrganizerConversations(ResponseCallback responseCallback, String eventId) {
        // These are the organizer messages for the given event, not the chat_v2 conversations.
        organizerRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("messages").child(eventId).child("organizer").getRef();

        organizerRef.orderByKey().addValueEventListener(organizerListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<ChatConversationDTO> conversations = new ArrayList<ChatConversationDTO>();
                ArrayList<ChatOrganizerDTO> chats = new ArrayList<ChatOrganizerDTO>();
                long latestPublishTime = 0;

                if(dataSnapshot.exists()) {
                    ChatOrganizerValidator validator = new ChatOrganizerValidator(context);
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        try {
                            ChatOrganizerDTO conversationDTO = postSnapshot.getValue(ChatOrganizerDTO.class);
                            chats.add(conversationDTO);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Children arrive in key order, so after reversing, the newest message is
                    // checked first.
                    Collections.reverse(chats);
                    boolean isLastMessageFound = true;
                    // The loop stops at the first message the validator accepts, so at most one
                    // conversation is built, from the newest valid message.
                    for (int index = 0; isLastMessageFound && index < chats.size(); index++) {
                        ChatOrganizerDTO conversation = chats.get(index);
                        if (validator.isChatOrganizerValid(conversation)) {
                            if (isLastMessageFound) {
                                conversations.add(ChatConversationFactory.getChatConversation(context, conversation));
                                latestPublishTime = conversation.getTimeStamp();
                                isLastMessageFound = false;
                            }
                        }
                    }
                }
                // ChatMessagesRepository writes chatOrganizerTime when organizer messages are
                // shown. For example, a saved value of 1000 and a newest valid message at 1200 set
                // the alert to true.
                long currentSavedTimestamp = PreferencesUtils.getLong("chatOrganizerTime", 0, context);
                Boolean newMessage = currentSavedTimestamp < latestPublishTime;
                PreferencesUtils.put("chatOrganizerAlert", newMessage, context);

                // With no valid message, an entry built from an empty ChatOrganizerDTO keeps the
                // organizer row in the list.
                if(conversations.size() == 0) {
                    conversations.add(ChatConversationFactory.getChatConversation(context, new ChatOrganizerDTO()));
                }
                responseCallback.onResponse(conversations,222);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    public void saveList(ArrayList<ListOfConversationsDTO> data, ResponseCallback responseCallback) {

    }

    /**
     * Set ChatConversationDTO sender and receiver user variables
     */
    private void setMeUser(ChatConversationDTO conversationDTO) {
        // The side of the last message whose uid matches the current user becomes "me". Otherwise
        // the sender is taken as "me". The receiver and its uid must be non-null.
        if (conversationDTO.getLastMessage().getReceiver().getUid().equals(FirebaseManager.getInstance().getCurrentUserUid())) {
            conversationDTO.setMe(conversationDTO.getLastMessage().getReceiver());
            conversationDTO.setOther(conversationDTO.getLastMessage().getSender());
        } else {
            conversationDTO.setMe(conversationDTO.getLastMessage().getSender());
            conversationDTO.setOther(conversationDTO.getLastMessage().getReceiver());
        }
    }

}
