/*
 * Builds a ChatConversationDTO for a conversation with the event organizer from one organizer
 * message. It looks up the current event through EventActualDao and EventDatabase and names the
 * second user after the event title with the "organizer" label. The organizer message's timestamp
 * and text become the conversation's message.
 */
package com.jalnono.eccore.chatfactory;

import android.content.Context;

import com.jalnono.eccore.DTO.ChatConversationDTO;
import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.DTO.ChatOrganizerDTO;
import com.jalnono.eccore.DTO.ChatUserDTO;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.model.Event;

public class ChatConversationFactory {

    public static ChatConversationDTO getChatConversation(Context context, ChatOrganizerDTO organizerDTO) {
        EventDatabase eventDatabase = EventDatabase.getInstance(context);
        String eventId = EventActualDao.getInstance(context).getEventId();
        // A stored event with this id is required; if the lookup returns null, event.getTitle()
        // throws a NullPointerException.
        Event event = eventDatabase.getEventById(eventId);

        return new ChatConversationDTO(
                new ChatUserDTO(),
                new ChatUserDTO(event.getTitle(), "organizer", "", "", "", "", "", ""),
                new ChatMessageDTO(organizerDTO.getTimeStamp(), organizerDTO.getMessage(), null, null),
                0, null);

    }

}
