/*
 * Defines the calls the menu presenter makes on its screen: leaving, opening each menu
 * destination, Firebase sign-in and topic subscription, alerts, and redrawing the menu rows and
 * language buttons. Banner callbacks come from the BannerView it extends.
 */
package com.jalnono.main.menu;

import com.jalnono.eccore.callbacks.BannerView;
import com.jalnono.eccore.customviews.MenuRowLayout;
import com.jalnono.eccore.model.User;

public interface MenuView extends BannerView {
    void exit();
    void exitToEvents();

    void clickOn121(String linkedLast);
    void clickOnAgenda();
    void clickOnAttendees();
    void clickOnChat();
    void clickOnEmbedWeb(String url);
    void clickOnEvents();
    void clickOnExhibitorGame();
    void clickOnExhibitors();
    void clickOnFeed();
    void clickOnGame();
    void clickOnLeaderBoard();
    void clickOnMaps();
    void clickOnMyProfile();
    void clickOnMySchedule();
    void clickOnPostSurvey();
    void clickOnQA(String url);
    void clickOnQR();
    void clickOnSpeakers();
    void clickOnSponsors();
    void clickOnTabs(String id);
    void clickOnTwitter(String tagHandle);
    void clickOnWeb(String url);
    void clickOnLogin(User user);
    void clickOnLeads();

    void subscribeToTopics();
    void singToFirebase();
    void showAlert(String message);

    void addItemsToMenuLayout(MenuRowLayout menuLayout);
    /**
     * The implementing activity applies this to the language footer and both language texts
     * together.
     */
    void setVisibilityIfLanguageButtons(boolean isVisible);
}
