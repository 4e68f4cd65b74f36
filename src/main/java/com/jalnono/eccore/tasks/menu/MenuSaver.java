/*
 * Reads an event's menu from one data source and writes it through a second one, nesting the write
 * inside the read's callback so it starts only after the read returns.
 */
package com.jalnono.eccore.tasks.menu;

import com.jalnono.eccore.callbacks.MenuDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Menu;

public class MenuSaver {

  private MenuDataSource menuApi;
  private MenuDataSource menuWriteApi;

  /**
   * Within this class, menuApi is only read from and menuWriteApi is only written to.
   */
  public MenuSaver(MenuDataSource menuApi, MenuDataSource menuWriteApi) {
    this.menuApi = menuApi;
    this.menuWriteApi = menuWriteApi;
  }

  public void execute(final String eventId, final ResponseCallback callback) {
    menuApi.getMenu(eventId, new ResponseCallback() {
      @Override
      public void onError(String errorMsg) {
        callback.onError(errorMsg);
      }

      @Override
      public void onResponse(Object object, int responseCode) {
        // Only code 9 goes on to the write; any other code ends the task without calling back,
        // while errors are passed to the caller.
        if (responseCode == 9) {
          final Menu menu = (Menu) object;
          menuWriteApi.saveMenu(menu, eventId, new ResponseCallback() {
            @Override
            public void onError(String errorMsg) {
              callback.onError(errorMsg);
            }

            @Override
            public void onResponse(Object object, int responseCode) {
              // On a successful write the caller always gets an empty string with code 9, not the
              // write's own object or code.
              callback.onResponse("", 9);
            }
          });
        }
      }
    });
  }
}
