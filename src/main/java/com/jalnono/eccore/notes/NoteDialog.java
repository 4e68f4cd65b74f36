/*
 * Dialog for writing a note tied to a resource type and id inside an event. newInstance packs the
 * arguments into a Bundle, and onCreateView reads them back, tints the views with the event's
 * primary color, loads any stored note through NoteDao and wires up the back and save buttons.
 * When AppUtils.isOnline is false, saving writes the note to NoteDao and closes the dialog at
 * once. Otherwise it queues a POST or PUT through RequestManager with this dialog as the listener,
 * and onResponse or onError finishes the flow. Both click handlers call refreshListener, so
 * setListener must be called before the buttons are used.
 */
package com.jalnono.eccore.notes;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.BaseDialogFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.NoteRequests;

import java.util.Timer;
import java.util.TimerTask;

/**
 * It implements BaseResponseListener so that it can pass itself to NoteRequests and receive the
 * network result directly.
 */
public class NoteDialog extends BaseDialogFragment implements BaseResponseListener
{
    private CustomImageView backIcon;

    String resourceType;
    String resourceId;
    String eventId;
    /**
     * Holds the stored note for this resource, or null when NoteDao has none. A null note makes
     * save create a note, and a non-null one makes it update.
     */
    Note note;
    EditText noteEditText;
    SimpleRefreshListener refreshListener;

    Context context;

    CustomImageView actionIcon;

    /**
     * Holds the stored user's id, or an empty string when there is no user or no id. Only local
     * inserts use it.
     */
    String userId;

    /**
     * Only picks the edit or new title and icon. Whether save creates or updates is decided by
     * note, not by this flag.
     */
    Boolean hasNotes;

    /**
     * Aliases this dialog so the anonymous click listener can pass it as the request listener,
     * because inside that listener this refers to the listener.
     */
    BaseResponseListener responseCallback;

    UserRegistrationListener registrationListener;


    /**
     * The values go into the Bundle rather than into fields, so the framework can recreate the
     * dialog with them. onCreateView reads them back under the same keys.
     */
    public static NoteDialog newInstance(String resourceType,String resourceId,String eventId,boolean hasNotes)
    {
        NoteDialog dialog=new NoteDialog();

        Bundle args=new Bundle();
        args.putString("resourceType",resourceType);
        args.putString("resourceId",resourceId);
        args.putString("eventId",eventId);
        args.putBoolean("hasNotes",hasNotes);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Reloads the note by resource id and type. When none is stored, note becomes null and the
     * field text is left as it is.
     */
    private void refreshNotesText()
    {
        NoteDao noteDao=NoteDao.getInstance(context);

        note=noteDao.getNoteByResourceId(resourceId,resourceType);
        if(note!=null)
            noteEditText.setText(note.getNote());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(ColorIds.note_dialog,container,false);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Arguments exist only when the dialog was built through newInstance. Without them,
        // getArguments returns null and these reads throw.
        resourceType = getArguments().getString("resourceType");
        resourceId = getArguments().getString("resourceId");
        eventId = getArguments().getString("eventId");
        hasNotes = getArguments().getBoolean("hasNotes");
        // The inflater's context is kept for the NoteDao, UserDao and alert calls made later,
        // including from onResponse and onError.
        context=inflater.getContext();

        TextView titleTextView = view.findViewById(ViewIds.note_title);
        CustomImageView backIconView = view.findViewById(ViewIds.note_back_icon);
        CustomButtom saveButton = view.findViewById(ViewIds.note_save_button);
        noteEditText = view.findViewById(ViewIds.note_edit_text);

        // This background is replaced by the tinted stroke layer set further down.
        noteEditText.setBackground(ColorManager.getInstance().getShapeColorEvent(eventId));
        noteEditText.setHint(getString(ResourceIds.note_hint));

        backIcon = view.findViewById(ViewIds.note_back_icon);
        saveButton.setColor(eventId, null);
        noteEditText.setHintTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
        actionIcon = view.findViewById(ViewIds.note_action_icon);

        backIcon.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_back), ColorManager.getInstance().getPrimaryColorAsString(eventId));

        titleTextView.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));

        if (hasNotes) {
            titleTextView.setText(getString(ResourceIds.note_title_edit));
            actionIcon.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_note_edit), ColorManager.getInstance().getPrimaryColorAsString(eventId));
        } else {
            titleTextView.setText(getString(ResourceIds.note_title_new));
            actionIcon.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_note_new), ColorManager.getInstance().getPrimaryColorAsString(eventId));
        }

        // The fill layer and a 1-pixel stroke layer of the note background are both tinted with
        // the event's primary color. Only the stroke layer is then applied to the field.
        LayerDrawable bgDrawable = (LayerDrawable) getResources().getDrawable(DrawableIds.note_background);

        GradientDrawable shape = (GradientDrawable) bgDrawable.findDrawableByLayerId(ViewIds.background_fill_layer);
        shape.setColor(ColorManager.getInstance().getPrimaryColor(eventId));

        GradientDrawable secondShape = (GradientDrawable) bgDrawable.findDrawableByLayerId(ViewIds.background_stroke_layer);
        secondShape.setStroke(1, ColorManager.getInstance().getPrimaryColor(eventId));

        noteEditText.setBackground(secondShape);

        // This must run after noteEditText is found, because it writes the stored text into that
        // field.
        refreshNotesText();
        responseCallback = this;

        User user = UserDao.getInstance(context).getUser();

        userId = (user != null && user.getId() != null) ? user.getId() : "";

        // Back refreshes the caller and closes the dialog without saving anything.
        backIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                refreshListener.onRefreshRequest();
                dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so the popup or alert is not covered by it.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Only space characters are stripped, so "   " counts as empty and shows the
                // alert, while text containing other characters is saved.
                if (!noteEditText.getText().toString().replace(" ", "").equals("")) {

                    // The saving popup appears for every non-blank save, whatever the result of
                    // the save.
                    final AlertDialog.Builder builder2 = new AlertDialog.Builder(view.getContext());
                    builder2.setView(ColorIds.saving_popup);
                    builder2.setCancelable(true);

                    final AlertDialog alertDialog2 = builder2.create();
                    alertDialog2.show();

                    // Closes the confirmation popup after one second
                    final Timer t1 = new Timer();
                    t1.schedule(new TimerTask() {
                        public void run() {
                            alertDialog2.dismiss();
                            // Cancelling the Timer after its single task lets the Timer's worker
                            // thread end.
                            t1.cancel();
                        }
                    }, 1000);

                    if (note == null) {
                        // When offline, the note is stored locally with "1" and the dialog closes
                        // right away, because no response will follow.
                        if (!AppUtils.isOnline(view.getContext())) {
                            Note auxNote = new Note(noteEditText.getText().toString(), resourceType, resourceId);
                            NoteDao.getInstance(view.getContext()).insertNote(auxNote, userId, "1");
                            dismiss();
                        } else {
                            // When online, the dialog stays open until onResponse or onError
                            // reports the POST result.
                            RequestManager.getInstance(view.getContext()).addToRequestQueue(NoteRequests.getPostRequest(view.getContext(), responseCallback, noteEditText.getText().toString(), resourceType, resourceId, registrationListener));
                        }
                    } else {

                        if (!AppUtils.isOnline(view.getContext())) {
                            note.setNote(noteEditText.getText().toString());
                            // getId must be non-null here. An empty id stores the note as a local
                            // insert under userId with "2" instead of updating it.
                            if (!note.getId().equals("")) {
                                NoteDao.getInstance(view.getContext()).updateNote(note, "2");
                            } else {
                                NoteDao.getInstance(view.getContext()).insertNote(note, userId, "2");
                            }
                            dismiss();
                        } else {
                            // The PUT sends the edited text along with the stored note's id.
                            RequestManager.getInstance(view.getContext()).addToRequestQueue(NoteRequests.getPutRequest(view.getContext(), responseCallback, noteEditText.getText().toString(), resourceType, resourceId, note.getId()));
                        }

                        // Offline saves dismiss here. After an online save, onResponse dismisses
                        // instead.
                    }
                } else {
                    // A blank note shows an alert and leaves the dialog open.
                    AppUtils.showAlert(getString(ResourceIds.note_empty_alert), context);
                }

                // This refresh runs on every save click: after a blank alert, after an offline
                // dismiss, and before any online response arrives. onResponse refreshes again
                // later.
                refreshListener.onRefreshRequest();
            }
        });
        return view;
    }

    /**
     * This must be called before either button is clicked.
     */
    public void setListener(SimpleRefreshListener listener)
    {
        refreshListener=listener;
    }

    @Override
    public void onError(String message)
    {
        // On an error, the progress indicator is closed and the message is shown, while the dialog
        // stays open for another try.
        dismissProgress();
        AppUtils.showAlert(message, context);
    }

    @Override
    public void onResponse(Object response, int responseCode)
    {
        dismissProgress();

        // When the response is a Note with a non-null id, the field is reloaded from NoteDao
        // rather than from the response itself.
        if(response instanceof Note) {
            if(((Note) response).getId()!= null)
                refreshNotesText();
        }

        // The dialog refreshes the caller when a listener is set, then closes.
        if(refreshListener!=null)
            refreshListener.onRefreshRequest();
        dismiss();
    }
}
