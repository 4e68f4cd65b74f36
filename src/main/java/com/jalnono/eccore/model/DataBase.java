/*
 * Wraps whatever Gson finds under the "data" key as an untyped Object.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class DataBase {

  @SerializedName("data")
  Object data;

  public DataBase(Object data) {
    this.data = data;
  }

  public Object getData() {
    return data;
  }
}
