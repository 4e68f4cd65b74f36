package com.jalnono.eccore.tasks.conversation;

import com.jalnono.eccore.callbacks.ChatDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Class to remove conversation pending to read
 */
public class PendingToReadRemover {

  private ChatDataSource organizerApi;
  private String ownerId;
  private String nodeId;

  /**
   * PendingToReadRemover Class constructor
   *
   * @param ownerId         User identifier
   * @param nodeId          Conversation id
   * @param organizerApi    Organizer API call
   */
  public PendingToReadRemover(String ownerId, String nodeId, ChatDataSource organizerApi) {
    this.organizerApi = organizerApi;
    // The ids are fixed at construction, so each instance always targets the same owner and node.
    this.ownerId = ownerId;
    this.nodeId = nodeId;
  }

  /**
   * Remove pending to read conversation
   * @param callback    Callback to be excecuted after the result is calculated
   */
  public void execute(ResponseCallback callback) {
    // The outcome is reported only through the callback; this call returns nothing.
    organizerApi.removePendingToReadNode(ownerId, nodeId, callback);
  }
}
