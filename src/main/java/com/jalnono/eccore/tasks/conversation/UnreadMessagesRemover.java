package com.jalnono.eccore.tasks.conversation;

import com.jalnono.eccore.callbacks.ChatDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Class to remove unread messages conversation
 */
public class UnreadMessagesRemover {

  private ChatDataSource organizerApi;
  private String ownerId;
  private String nodeId;

  /**
   * UnreadMessagesRemover Class constructor
   *
   * @param nodeId           Conversation id
   * @param ownerId               User id
   * @param organizerApi           Organizer Api
   */
  public UnreadMessagesRemover(String ownerId, String nodeId, ChatDataSource organizerApi) {
    // The constructor takes owner id first and node id second, the same order passed to the data
    // source.
    this.organizerApi = organizerApi;
    this.ownerId = ownerId;
    this.nodeId = nodeId;
  }

  /**
   * Remove unread messages conversation
   * @param callback    Callback to be excecuted after the result is calculated
   */
  public void execute(ResponseCallback callback) {
    // The outcome is reported only through the callback; this call returns nothing.
    organizerApi.removeUnreadMessagesNode(ownerId, nodeId, callback);
  }
}
