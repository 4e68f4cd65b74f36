/*
 * Gathers menu resource ids: one fixed int literal plus aliases for five menus taken from the
 * generated R class.
 */
package com.jalnono.eccore;

public final class MenuResIds {
   public static final int menuId = 0x7f0d0000;
   public static final int attendeesMenu = R.menu.attendees_menu;
   public static final int mainMenu = R.menu.main_menu;
   public static final int menu_agenda = R.menu.menu_agenda;
   public static final int profileMenu = R.menu.profile_menu;
   public static final int speakersMenu = R.menu.speakers_menu;
}
