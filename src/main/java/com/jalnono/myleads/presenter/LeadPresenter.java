/*
 * Guards each navigation from a lead screen behind an optional save flow. Each public do method
 * wraps a view action in doWithSaveConfirmation. A yes to the save dialog leads to a
 * share-my-contact dialog and a remote save, and the action runs after the save answers; a no runs
 * the action at once. The confirmed flag is set only in the constructor, so one presenter always
 * takes the same branch.
 */
package com.jalnono.myleads.presenter;

import android.content.Context;

import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.network.tasks.UserOnlineCommand;
import com.jalnono.main.StringIds;
import com.jalnono.myleads.contract.Action;
import com.jalnono.myleads.contract.LeadView;
import com.jalnono.myleads.save.LeadSubmitter;

public class LeadPresenter {
    private LeadView view;
    private boolean confirmed= false;
    private LeadSubmitter saveUseCase;
    private UserOnlineCommand onlineStatus;
    private Context context;

    public LeadPresenter(UserOnlineCommand onlineCommand, Context context, LeadView view, boolean confirmed) {
        this.context= context;
        this.view = view;
        this.confirmed= confirmed;
        this.saveUseCase = new LeadSubmitter(context);
        this.onlineStatus= onlineCommand;
    }

    private void dismissView() {
        view.dismissView();
    }

    private void openChat() {
        view.showChat();
    }

    /**
     * When confirmed is already true nothing is saved and the action runs directly; otherwise the
     * dialog's answer decides.
     */
    private void doWithSaveConfirmation(LeadDTO leadDTO, Action action) {
        if(!this.confirmed) {
            view.showSaveConfirmationDialog((shareMyContact) -> {
                afterSaveConfirmation(leadDTO, action, shareMyContact);
            });
        } else {
            action.execute();
        }
    }

    private void openMenu() {
        view.showMenu();
    }

    private void openMore() {
        view.showMore();
    }

    /**
     * The answer is unboxed, so the dialog must deliver a non-null Boolean; a no skips saving and
     * runs the action.
     */
    private void afterSaveConfirmation(LeadDTO leadDTO, Action action, Boolean shareMyContact) {
        if(shareMyContact) {
            this.view.showShareMyContactDialog((shareContact) -> {
                saveWithSharing(leadDTO, action, shareContact);
            });
        } else {
            action.execute();
        }
    }

    private void saveWithSharing(LeadDTO leadDTO, Action action, Boolean shareContact) {
        // Builds a new DTO with the same event, user, attendee, note and rate, adding only the
        // sharing choice, instead of modifying the one passed in.
        LeadDTO withSharing = new LeadDTO(leadDTO.getEventId(),leadDTO.getUserId(), leadDTO.getAttendeeId(), leadDTO.getNote(), leadDTO.getRate(), shareContact);
        saveRemotelly(withSharing, action);
    }

    private void dismissAfterSave() {
        this.view.dismissView();
    }

    /**
     * The action runs whether or not the save succeeded, so a failed save still navigates away
     * after the error toast.
     */
    private void onRemoteSaved(Action action, Boolean saved) {
        this.view.dismissProgress();
        if(!saved) this.view.showToast(context.getString(StringIds.leadSaveError));
        action.execute();
    }

    private void saveRemotelly(LeadDTO leadDTO, final Action action) {
        // Progress shown here is dismissed only in onRemoteSaved, that is, only once the
        // submitter's callback fires.
        view.showProgress(context.getString(StringIds.savingTitle), context.getString(StringIds.savingMessage));
        this.saveUseCase.execute(leadDTO, (saved -> onRemoteSaved(action, saved)));
    }

    public void doDismissView(LeadDTO leadDTO) {
        this.doWithSaveConfirmation(leadDTO, ()-> dismissView());
    }

    public void doShowChat(LeadDTO leadDTO) {
        this.doWithSaveConfirmation(leadDTO, ()-> openChat());
    }


    public void doShowMenu(LeadDTO lead) {
        this.doWithSaveConfirmation(lead, ()-> openMenu());
    }


    public void doShowMore(LeadDTO lead) {
        this.doWithSaveConfirmation(lead, ()-> openMore());
    }

    public void onViewCreated(Attendee attendee) {
        // Errors are ignored, so the online indicator keeps its prior state when the status lookup
        // fails.
        onlineStatus.execute(attendee.getUser_id(), new ResponseCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onResponse(Object entity, int position) {
                // The entity must be a Boolean, or the cast fails.
                LeadPresenter.this.view.refreshOnlineUX((Boolean) entity);
            }
        });
    }

    /**
     * Saves without any dialog and dismisses the view once the submitter answers.
     */
    public void saveRemotelly(LeadDTO leaddto) {
        this.saveRemotelly(leaddto, ()-> dismissAfterSave());
    }
}
