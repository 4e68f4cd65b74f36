/*
 * Holds a menu's configuration and its list of Items read from JSON, plus a tabs list that
 * Firebase's @Exclude keeps out of database mapping.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;
import com.google.firebase.database.Exclude;

import java.io.Serializable;
import java.util.ArrayList;

public class Menu extends StringHelper implements Serializable {

  @SerializedName("config")
  Config config;

  /**
   * This field has no getter or setter, so nothing in this class reads or fills it.
   */
  @Exclude
  ArrayList<Tabs> tabs;

  @SerializedName("items")
  ArrayList<Item> itemList;

  public Menu() {
  }

  public Menu(ArrayList<Item> itemList) {
    this.itemList = itemList;
  }

  public Config getConfig() {
    return config;
  }

  /**
   * This override builds nothing from the cursor and always returns null.
   */
  @Override
  public Object getEntity(Cursor cursor) {
    return null;
  }

  public ArrayList<Item> getItemList() {
    return itemList;
  }

  public void setConfig(Config config) {
    this.config = config;
  }

  public void setItemList(ArrayList<Item> itemList) {
    this.itemList = itemList;
  }
}
