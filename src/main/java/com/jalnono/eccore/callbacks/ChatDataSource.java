package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.DTO.ChatMessageDTO;

import java.util.ArrayList;

/**
 * Interface for a chat data source that contains a list of objects
 * @param T the type of objects in the list
 */
public interface ChatDataSource<T> extends ListDataSource<T> {

    /**
     * Get all messages from the specific conversation.
     * @param conversationId conversation to get the chat messages.
     * @param listener
     */
    ArrayList<ChatMessageDTO> getMessagesFromConversation(String conversationId, ResponseCallback listener);

    /**
     * Get all messages from the specific conversation who were sent from organizer.
     * @param conversationId conversation to get the chat messages.
     * @param listener
     */
    ArrayList<ChatMessageDTO> getMessagesFromOrganizer(String conversationId, ResponseCallback listener);

    /**
     * Removes recently read messages from the pending to read node
     * @param eventId the event id
     * @param userId the user id
     * @param listener
     */
    void removePendingToReadNode(String eventId, String userId, ResponseCallback listener);

    /**
     * Removes recently read messages from the pending to notify node
     * @param eventId the event id
     * @param userId the user id
     * @param listener
     */
    void removePendingToNotifyNode(String eventId, String userId, ResponseCallback listener);

    /**
     * Removes recently read messages from the unread messages node
     * @param eventId the event id
     * @param userId the user id
     * @param listener
     */
    void removeUnreadMessagesNode(String eventId, String userId, ResponseCallback listener);

    /**
     * Removes the organizer value listener.
     */
    public void deleteOrganizerValueListener();
}
