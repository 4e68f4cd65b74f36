/*
 * Callbacks that SessionPresenter uses to drive the session detail screen: the initial layout, the
 * speaker list, favourite and registration states, alerts and the note screen. Banner hooks come
 * from BannerView.
 */
package com.jalnono.schedule;

import com.jalnono.eccore.callbacks.BannerView;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Speaker;

import java.util.ArrayList;

public interface SessionView extends BannerView {

    void refreshRegister(boolean register);

    void initUXWithNoUserLogged();

    void initUXWithUserLogged();

    void openNoteFragment();

    void refreshSpeakerList(ArrayList<Speaker> speakers);

    void showUserAlertForLogin();

    void setButtonFavsAsSelected(boolean isFav);

    void showUserAlert(String s);

    void refreshSession(Session session);

    void refreshBottonAdapter();
}
