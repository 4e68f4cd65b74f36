package com.jalnono.eccore.tasks.conversation;

import com.jalnono.eccore.callbacks.ChatDataSource;
import com.jalnono.eccore.callbacks.ConversationDataSource;

/**
 * Class to remove all conversation listeners
 */
public class ConversationListenersRemover {

  private ConversationDataSource conversationApi;
  private ChatDataSource organizerApi;

  /**
   * ConversationListenersRemover Class constructor
   *
   * @param conversationApi Conversations API calls
   * @param organizerApi    Organizer API calls
   */
  public ConversationListenersRemover(ConversationDataSource conversationApi, ChatDataSource organizerApi) {
    this.conversationApi = conversationApi;
    this.organizerApi = organizerApi;
  }

  /**
   * Remove all conversation listeners
   */
  public void execute() {
    // Each source is optional and a null one is skipped, so this can be built with only one of the
    // two sources.
    if (conversationApi != null) {
      conversationApi.deleteMainListRoomListener();
    }
    if (organizerApi != null) {
      organizerApi.deleteOrganizerValueListener();
    }
  }
}
