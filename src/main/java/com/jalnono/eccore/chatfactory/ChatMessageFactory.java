/*
 * Turns an organizer message into a ChatMessageDTO with the same timestamp and text, using new
 * empty ChatUserDTO objects for both users.
 */
package com.jalnono.eccore.chatfactory;

import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.DTO.ChatOrganizerDTO;
import com.jalnono.eccore.DTO.ChatUserDTO;

public class ChatMessageFactory {

    public static ChatMessageDTO getChatMessage(ChatOrganizerDTO organizerDTO) {
        return new ChatMessageDTO(organizerDTO.getTimeStamp(), organizerDTO.getMessage(), new ChatUserDTO(), new ChatUserDTO());
    }

}
