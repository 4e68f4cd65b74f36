/*
 * Generic wrapper for a JSON "data" array. BaseDTO here is a type parameter, so the element type
 * is whatever the caller binds.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataModel<BaseDTO> {

  @SerializedName("data")
  ArrayList<BaseDTO> dataList;

  public DataModel(ArrayList<BaseDTO> dataList) {
    this.dataList = dataList;
  }

  public ArrayList<BaseDTO> getDataList() {
    return dataList;
  }

  public void setDataList(ArrayList<BaseDTO> dataList) {
    this.dataList = dataList;
  }
}
