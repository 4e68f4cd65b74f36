package com.jalnono.eccore.callbacks;

/**
 * Interface for a conversation data source that contains a list of objects
 * @param T the type of objects in the list
 */
public interface ConversationDataSource<T> extends ListDataSource<T> {

    /**
     * Get all the conversations.
     * @param listener
     */
    void getAllConversations(ResponseCallback listener);

    /**
     * Get all the messages pending to read.
     * @param listener
     * @param userId user id.
     */
    void getAllPendingToRead(String userId, ResponseCallback listener);

    /**
     * Get all the Organizer Conversations.
     * @param listener
     * @param eventId
     */
    void getOrganizerConversations(ResponseCallback listener, String eventId);

    /**
     * Removes the main list room listener.
     */
    public void deleteMainListRoomListener();

}
