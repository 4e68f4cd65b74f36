package com.jalnono.eccore.DTO;

/**
 * Element type of the chat message data source's saveList; the lists are not stored.
 */
public class ListOfMessagesDTO {
}
