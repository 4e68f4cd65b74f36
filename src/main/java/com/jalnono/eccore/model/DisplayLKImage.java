/*
 * Package-private Gson holder: the key "displayImage~" fills an LKElement, and the key
 * "displayImage" fills a plain string.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

class DisplayLKImage {


	@SerializedName("displayImage~")
	LKElement elements;

	@SerializedName("displayImage")
	String displayIm;

	public LKElement getElements() {
		return elements;
	}

	public void setElements(LKElement elements) {
		this.elements = elements;
	}
}
