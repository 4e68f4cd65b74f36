package com.jalnono.eccore.tasks.conversation;

import com.jalnono.eccore.callbacks.ConversationDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Task to return all conversations that the organizer had interacted with
 */
public class OrganizerConversationsFetcher {

  private ConversationDataSource conversationDataSource;
  private String organizerId;

  /**
   * OrganizerConversationsFetcher Class constructor
   *
   * @param organizerId         Organizer identifier
   * @param conversationDataSource Conversations API calls
   */
  public OrganizerConversationsFetcher(String organizerId, ConversationDataSource conversationDataSource) {
    this.conversationDataSource = conversationDataSource;
    // The organizer id is fixed at construction, so one instance always fetches the same
    // organizer's conversations.
    this.organizerId = organizerId;
  }

  /**
   * Get all organizer conversations
   * @param callback    Callback to be executed after the result is calculated
   */
  public void execute(ResponseCallback callback) {
    // The data source takes the callback first and the id second, the reverse of the constructor
    // order.
    conversationDataSource.getOrganizerConversations(callback, organizerId);
  }
}
