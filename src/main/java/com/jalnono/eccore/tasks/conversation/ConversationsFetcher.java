package com.jalnono.eccore.tasks.conversation;

import com.jalnono.eccore.callbacks.ConversationDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Task to return all conversations that the user had interacted with
 */
public class ConversationsFetcher {

  private ConversationDataSource conversationApi;

  /**
   * ConversationsFetcher Class constructor
   *
   * @param conversationApi Conversations API calls
   */
  public ConversationsFetcher(ConversationDataSource conversationApi) {
    this.conversationApi = conversationApi;
  }

  /**
   * Get all conversations
   * @param callback    Callback to be executed after the result is calculated
   */
  public void execute(ResponseCallback callback) {
    // The result arrives only through the callback; nothing is returned here, and the source must
    // not be null.
    conversationApi.getAllConversations(callback);
  }
}
