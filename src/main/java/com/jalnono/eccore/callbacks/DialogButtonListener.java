package com.jalnono.eccore.callbacks;

/**
 * Both callbacks take no arguments; the implementer handles each dialog outcome separately.
 */
public interface DialogButtonListener {

    //Interface used for the positive and cancel button of a dialog

    public void OnPositiveButton();

    public void OnCancelButton();

}
