/*
 * One row of a layout: a background image read from the "backgorund_image" key exactly as spelled,
 * and the Items placed in that row.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Row implements Serializable {
  @SerializedName("backgorund_image")
  String backgroundImage;
  @SerializedName("items")
  ArrayList<Item> itemlist;

  public Row(String backgroundImage, ArrayList<Item> itemlist) {
    this.backgroundImage = backgroundImage;
    this.itemlist = itemlist;
  }

  // Favourites and schedule items are only included when forFirstRow is set
  public ArrayList<Item> getItemlist(boolean forFirstRow) {
    // Items keep their order, and a null itemlist yields an empty list. With actions home,
    // my_schedule and map, false returns home and map, while true returns all three.
    ArrayList<Item> subItemList = new ArrayList<>();
    if (itemlist != null) {
      for (Item item : itemlist) {
        if (
            item.getAction().equals("my_favourites") && forFirstRow ||
                item.getAction().equals("my_schedule") && forFirstRow
        ) {
          subItemList.add(item);
        } else if (!item.getAction().equals("my_schedule") && !item.getAction()
            .equals("my_favourites")){
          subItemList.add(item);
        }
      }
    }
    return subItemList;
  }
}
