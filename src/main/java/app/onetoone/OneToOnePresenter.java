/*
 * Passes lifecycle events on to the view. Menu creation wires the menu buttons, and view creation
 * runs setup, loading and progress in a fixed order.
 */
package app.onetoone;

public class OneToOnePresenter {

    OneToOneView view;

    public OneToOnePresenter(OneToOneView view) {
        this.view = view;
    }

    public void OnMenuCreated() {
        this.view.setUpMenuButtons();
    }

    public void OnViewCreated() {
        this.view.setUpActionBar();
        this.view.setUpWebClient();
        this.view.setUpProgressBar();
        this.view.loadUrlOnWebview();
        this.view.showProgressBar();
    }
}
