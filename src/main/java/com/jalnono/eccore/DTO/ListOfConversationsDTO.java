package com.jalnono.eccore.DTO;

/**
 * Element type of the conversation and feed data sources' saveList; the lists are not stored.
 */
public class ListOfConversationsDTO {
}
