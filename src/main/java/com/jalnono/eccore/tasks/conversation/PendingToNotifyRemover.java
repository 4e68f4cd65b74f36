package com.jalnono.eccore.tasks.conversation;

import com.jalnono.eccore.callbacks.ChatDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Class to remove pending to notify conversation
 */
public class PendingToNotifyRemover {

  private ChatDataSource organizerApi;
  private String ownerId;
  private String nodeId;

  /**
   * PendingToNotifyRemover Class constructor
   *
   * @param ownerId         User identifier
   * @param nodeId          Conversation id
   * @param organizerApi    Organizer API call
   */
  public PendingToNotifyRemover(String ownerId, String nodeId, ChatDataSource organizerApi) {
    this.organizerApi = organizerApi;
    // The ids are fixed at construction, so each instance always targets the same owner and node.
    this.ownerId = ownerId;
    this.nodeId = nodeId;
  }

  /**
   * Remove pending to notify conversation
   * @param callback    Callback to be executed after the result is calculated
   */
  public void execute(ResponseCallback callback) {
    // The outcome is reported only through the callback; this call returns nothing.
    organizerApi.removePendingToNotifyNode(ownerId, nodeId, callback);
  }
}
