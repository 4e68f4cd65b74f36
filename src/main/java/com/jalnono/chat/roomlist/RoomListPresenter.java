/*
 * Decides from local data and a boolean resource whether the room list shows its all-chats menu
 * item, and forwards setup calls to the view. OnViewCreated is called from onCreate, and
 * doShowAllChats each time the menu is created.
 */
package com.jalnono.chat.roomlist;

import android.content.Context;
import android.view.Menu;

import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.ecfirebase.ColorIds;

public class RoomListPresenter {

    private Context context;
    private RoomListView view;
    private String eventId;

    public RoomListPresenter(String eventId, Context context, RoomListView view){
        this.view = view;
        this.context = context;
        this.eventId = eventId;
    }

    public void OnViewCreated(){
        view.setUpActionBar();
        view.setFirebaseAnalitics();

    }

    public void doShowAllChats(Menu menu) {
        MenuRepository menuRepository = MenuRepository.getInstance(context);
        boolean attendeesOnMenu = menuRepository.isItemOnMenu(eventId, "attendees");
        boolean isOrganizerLogged = false;
        User user = UserDao.getInstance(context).getUser();
        // An empty eventId or no stored user skips the rights check and leaves isOrganizerLogged
        // false.
        if(user != null && !eventId.equals("")) {
            AttendeeDao attendeeDao = AttendeeDao.getInstance(context);
            isOrganizerLogged = attendeeDao.hasAttendeeRightForChat(user.getId(), eventId);
        }

        boolean showCheckins = false;
        // All three must hold: attendees on the menu, chat rights, and a true resource value. For
        // example, chat rights with no attendees menu item gives false.
        if (!attendeesOnMenu || !isOrganizerLogged) {
            showCheckins = false;
        }else{
            showCheckins = context.getResources().getBoolean(ColorIds.primaryColor);
        }

        view.showAllChats(menu, showCheckins);
    }
}
