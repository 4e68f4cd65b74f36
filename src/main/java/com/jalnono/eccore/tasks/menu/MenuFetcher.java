/*
 * Fetches the menu of one event by passing the event id and the caller's callback to the menu data
 * source.
 */
package com.jalnono.eccore.tasks.menu;

import com.jalnono.eccore.callbacks.MenuDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

public class MenuFetcher {

  private MenuDataSource menuApi;

  public MenuFetcher(MenuDataSource menuApi) {
    this.menuApi = menuApi;
  }

  public void execute(String eventId, ResponseCallback callback) {
    menuApi.getMenu(eventId, callback);
  }
}
