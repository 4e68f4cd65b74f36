/*
 * Package-private Gson holder for a single Branding object read from the JSON key "branding".
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

class Configuration {

  @SerializedName("branding")
  Branding branding;

  public Configuration(Branding branding) {
    this.branding = branding;
  }

  public Branding getBranding() {
    return branding;
  }

  public void setBranding(Branding branding) {
    this.branding = branding;
  }

}
