/*
 * Screen operations a presenter drives: online status, save and share dialogs answering through
 * CompletionListener, progress, toasts, dismissal, and opening chat, menu or more.
 */
package com.jalnono.myleads.contract;

import com.jalnono.eccore.callbacks.CompletionListener;

public interface LeadView {
    public void refreshOnlineUX(Boolean isOnline);
    public void showSaveConfirmationDialog(CompletionListener listener);
    void showProgress(String title, String text);

    void dismissView();

    void dismissProgress();
    void showToast(String message);

    void showShareMyContactDialog(CompletionListener listener);

    void showChat();

    void showMenu();

    void showMore();

}
