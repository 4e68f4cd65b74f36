/*
 * Plain holder for a button's text, an int image resource and an int detail id, all set by the
 * constructor; text and image can be replaced later, while idDetail is only read back.
 */
package com.jalnono.eccore.customviews;

public class ButtonItem {

    String content;

    public int getIdDetail() {
        return idDetail;
    }

    int idDetail;

    int buttonResource;


    public ButtonItem(String textButton,  int imageButton, int idDetail) {
        this.buttonResource = imageButton;
        this.content = textButton;
        this.idDetail = idDetail;
    }


    public void setButtonResource(int buttonResource) {
        this.buttonResource = buttonResource;
    }

    public int getButtonResource() {
        return this.buttonResource;
    }

    public void setButtonText(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
