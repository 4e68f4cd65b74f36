package com.jalnono.eccore.activities;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.DTO.ChatOrganizerDTO;
import com.jalnono.eccore.DTO.ListOfMessagesDTO;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.ChatDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.chat.ChatOrganizerValidator;
import com.jalnono.eccore.chatfactory.ChatMessageFactory;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads organizer messages and conversation messages. It writes each chat message, with all its
 * bookkeeping nodes, in a single multi-path update.
 */
public class ChatMessagesRepository extends StaticResources implements ChatDataSource<ListOfMessagesDTO> {

    Context context;
    String clientUuid;
    DatabaseReference organizerRef;
    ValueEventListener organizerListener;

    public ChatMessagesRepository(Context context) {
        this.context = context;
        FirebaseManager.getInstance().getCurrentUserUid();
        this.clientUuid = PreferencesUtils.getString("clientUuid", "", context);
    }

    /**
     * Cancel/delete organizer firebase room listener
     */
    @Override
    public void deleteOrganizerValueListener() {
        if(organizerListener != null) {
            organizerRef.removeEventListener(organizerListener);
        }
    }

    @Override
    public void getList(String senderUid, ResponseCallback responseCallback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchWord, String senderUid, ResponseCallback responseCallback) {

    }

    /**
     * Retrieve organizer chat messages from server
     */
    @Override
    public ArrayList<ChatMessageDTO> getMessagesFromOrganizer(String eventId, ResponseCallback responseCallback) {
        organizerRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("messages").child(eventId).child("organizer");
        organizerRef.addValueEventListener(organizerListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An empty node produces no callback at all.
                if (dataSnapshot.getValue() != null) {
                    ArrayList<ChatMessageDTO> messages = new ArrayList<ChatMessageDTO>();
                    ChatOrganizerValidator validator = new ChatOrganizerValidator(context);

                    long latestPublishTime = 0;
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                        //Get message
                        ChatOrganizerDTO conversation = postSnapshot.getValue(ChatOrganizerDTO.class);

                        // Only messages the validator accepts are shown.
                        if (validator.isChatOrganizerValid(conversation)) {
                            ChatMessageDTO message = ChatMessageFactory.getChatMessage(conversation);
                            messages.add(message);

                            // Ends as the createdAt of the last valid message in key order.
                            latestPublishTime = (Long) message.getCreatedAt();
                        }
                    }
                    // Marks organizer messages as seen up to the last valid one, for
                    // ConversationsRepository's alert. The value 0 is stored when none are valid.
                    PreferencesUtils.put("chatOrganizerTime", latestPublishTime, context);
                    responseCallback.onResponse(messages,111111);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Results arrive only through the callback; the return value is always null.
        return null;
    }

    /**
     * Retrieve all chat messages from server
     */
    @Override
    public ArrayList<ChatMessageDTO> getMessagesFromConversation(String combinedMessageKey, ResponseCallback responseCallback) {

        // Both participants' messages sit under one combined key. An empty node produces no
        // callback.
        FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("chat_v2").child("messages").child(combinedMessageKey).child("messages").addValueEventListener(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.getValue() != null) {
                            ArrayList<ChatMessageDTO> messages = new ArrayList<ChatMessageDTO>();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                //Get message
                                ChatMessageDTO message = postSnapshot.getValue(ChatMessageDTO.class);
                                messages.add(message);
                            }
                            responseCallback.onResponse(messages, 111111);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );
        return null;
    }
    @Override
    public void saveList(ArrayList<ListOfMessagesDTO> list, ResponseCallback responseCallback) {

    }

    /**
     * Save chat message to server
     * Send message to server
     */
    public void saveMessageRemotely(ChatMessageDTO message, String senderUid, String receiverUid, ResponseCallback responseCallback) {
        DatabaseReference rootRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("chat_v2");
        // The server replaces ServerValue.TIMESTAMP with its own clock on write, so createdAt
        // ordering does not depend on device clocks.
        message.setCreatedAt(ServerValue.TIMESTAMP);

        String combinedMessageKey = AppUtils.getCombinedMessagesKey(senderUid,receiverUid);
        String messageNode = "/messages/" + combinedMessageKey + "/messages/";
        // Generate a key for the new message
        String messageKey = rootRef.child(messageNode).push().getKey();
        //Save last message
        String conversationNodeSender = "/conversations/" + senderUid + "/" + receiverUid + "/lastMessage";
        // Each side's conversation stores this message as lastMessage, which getAllConversations
        // sorts by.
        String conversationNodeReceiver = "/conversations/" + receiverUid + "/" + senderUid + "/lastMessage";
        //Save pending node to notify
        String unreadMessagesPendingNode = "/conversations/" + receiverUid + "/" + senderUid + "/unreadMessages/" + messageKey;
        // Each unread message is its own child keyed by messageKey, so removing the parent node
        // clears them all at once.
        String unreadMessagesPendingReceiverNode = "/pendingToRead/" + "receivers" + "/" + receiverUid + "/" + "senders" + "/" + senderUid + "/" + "messages" + "/" + messageKey;
        String unreadMessagesPendingSenderNode = "/pendingToNotify/" + "receivers" + "/" + receiverUid + "/" + "senders" + "/" + senderUid + "/" + "messages" + "/" + messageKey;

        Map<String, Object> messageMap = new HashMap<>();
        // All six paths go in one updateChildren call, so they are applied together or not at all.
        messageMap.put(messageNode + messageKey, message);
        messageMap.put(unreadMessagesPendingNode, message);
        messageMap.put(unreadMessagesPendingSenderNode, message);
        messageMap.put(unreadMessagesPendingReceiverNode, message);
        messageMap.put(conversationNodeSender, message);
        messageMap.put(conversationNodeReceiver, message);

        rootRef.updateChildren(messageMap)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failure is logged and handed to the callback.
                        AppUtils.printMessage(e.getMessage());
                        responseCallback.onError(e.getMessage());
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            responseCallback.onResponse(true,123);
                        }
            });
    }

    /**
     * Remove the pending-to-notify messages node after user opens conversation
     */
    @Override
    public void removePendingToNotifyNode(String senderUid, String receiverUid, ResponseCallback responseCallback) {
        DatabaseReference rootRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("chat_v2");
        // senderUid fills the receivers segment and receiverUid fills the senders segment, the
        // reverse of saveMessageRemotely. The reading user passes its own uid first.
        // responseCallback is never called.
        rootRef.child("/pendingToNotify/" + "receivers" + "/" + senderUid + "/" + "senders" + "/" + receiverUid + "/" + "messages").removeValue();
    }

    /**
     * Remove the pending-to-read messages node after user opens conversation
     */
    @Override
    public void removePendingToReadNode(String senderUid, String receiverUid, ResponseCallback responseCallback) {
        DatabaseReference rootRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("chat_v2");
        // Same argument order as removePendingToNotifyNode: the reader's uid comes first.
        rootRef.child("/pendingToRead/" + "receivers" + "/" + senderUid + "/" + "senders" + "/" + receiverUid + "/" + "messages").removeValue();
    }

    /**
     * Remove the conversation's unread messages node after user opens conversation
     */
    @Override
    public void removeUnreadMessagesNode(String senderUid, String receiverUid, ResponseCallback responseCallback) {
        DatabaseReference rootRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("chat_v2");
        // The first uid owns the conversation entry whose unreadMessages node is cleared.
        rootRef.child("/conversations/" + senderUid + "/" + receiverUid + "/unreadMessages").removeValue();
    }

}
