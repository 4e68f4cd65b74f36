package com.jalnono.eccore.tasks.conversation;

import com.jalnono.eccore.callbacks.ConversationDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Task to return all conversations that are pending to read
 */
public class PendingToReadFetcher {

  private ConversationDataSource conversationApi;

  /**
   * PendingToReadFetcher Class constructor
   *
   * @param conversationApi Conversations API calls
   */
  public PendingToReadFetcher(ConversationDataSource conversationApi) {
    this.conversationApi = conversationApi;
  }

  /**
   * All conversations pending to read
   * @param userId      User identifier
   * @param callback    Callback to be executed after the result is calculated
   */
  public void execute(String userId, ResponseCallback callback) {
    // Unlike the other fetchers, the user id is given on each call rather than at construction, so
    // one instance can serve any user.
    conversationApi.getAllPendingToRead(userId, callback);
  }
}
