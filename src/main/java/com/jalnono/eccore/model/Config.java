/*
 * Holds display settings that Gson reads from JSON: header image, spacing, background color and
 * image, and tint color, all as text. Only the background color getter supplies a default.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Config implements Serializable {

  @SerializedName("header_image")
  String headerImage;
  @SerializedName("spacing")
  String spacing;
  @SerializedName("background_color")
  String backgorundColor;
  @SerializedName("background_image")
  String backgroundImage;
  @SerializedName("color")
  String tintColor;

  public Config() {

  }

  /**
   * The parameter order puts tintColor before backgroundImage, which differs from the field order,
   * so positional callers must follow it.
   */
  public Config(String headerImage, String spacing, String backgorundColor, String tintColor, String backgroundImage) {
    this.headerImage = headerImage;
    this.spacing = spacing;
    this.backgorundColor = backgorundColor;
    this.backgroundImage = backgroundImage;
    this.tintColor = tintColor;
  }

  /**
   * When the color is null, the default "#ff000000" is written into the field itself. The default
   * therefore persists, and later reads and serialization see it instead of null.
   */
  public String getBackgorundColor() {
    if (backgorundColor == null) {
      this.backgorundColor = "#ff000000";
    }

    return backgorundColor;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public String getHeaderImage() {
    return headerImage;
  }

  public String getSpacing() {
    return spacing;
  }

  public String getTintColor() {
    return tintColor;
  }

  public void setBackgorundColor(String backgorundColor) {
    this.backgorundColor = backgorundColor;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public void setHeaderImage(String headerImage) {
    this.headerImage = headerImage;
  }

  public void setSpacing(String spacing) {
    this.spacing = spacing;
  }

  public void setTintColor(String tintColor) {
    this.tintColor = tintColor;
  }
}
