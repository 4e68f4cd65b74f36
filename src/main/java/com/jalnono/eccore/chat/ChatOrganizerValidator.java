/*
 * Decides whether a chat organizer entry concerns the current user, using that user's attendee
 * record loaded once in the constructor. Empty, public event and event topics always pass.
 * Delegate, category, ticket and attendee topics pass only when the topic id equals the attendee's
 * category id (for delegate and category), ticket id or id.
 */
package com.jalnono.eccore.chat;

import android.content.Context;

import com.jalnono.eccore.DTO.ChatOrganizerDTO;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;

public class ChatOrganizerValidator
{
    /**
     * Attendee record of the stored user. It stays null when no user is stored, so every targeted
     * topic then fails.
     */
    private Attendee attendee;

    public ChatOrganizerValidator(Context context)
    {
        if(UserDao.getInstance(context).getUser()!=null){
            this.attendee= AttendeeDao.getInstance(context).getAttendeeInfo(UserDao.getInstance(context).getUser().getId());
        }
    }


    public boolean isChatOrganizerValid(ChatOrganizerDTO chatOrganizerDTO)
    {
        // The topic id is compared as text, so a topic id of 42 must meet an attendee value equal
        // to "42".
        String topiId = String.valueOf(chatOrganizerDTO.getTopic_id());

        String topic = chatOrganizerDTO.getTopic();

        if (chatOrganizerDTO.getTopic().equals("")==true)
        {
            return true;
        }

        if (topic.equals(StaticResources.TOPIC_PUBLIC_EVENT)) {
            return true;
        }

        if (topic.equals(StaticResources.TOPIC_EVENT)) {
            return true;
        }

        // This check comes after the open topics so those still pass without an attendee, and
        // before the comparisons that read attendee fields.
        if (attendee == null) {
            return false;
        }

        if (topic.equals(StaticResources.TOPIC_DELEGATE) && topiId.equals(attendee.getCategory_id())) {

            return true;
        }

        if (chatOrganizerDTO.getTopic().equals(StaticResources.TOPIC_CATEGORY) && topiId.equals(attendee.getCategory_id())) {
            return true;
        }
        if (topic.equals(StaticResources.TOPIC_TICKETID) && topiId.equals(attendee.getTicket_id())) {
            return true;
        }

        if (topic.equals(StaticResources.TOPIC_ATTENDEE) && topiId.equals(attendee.getId())) {

            return true;
        }

        return false;
    }
}
