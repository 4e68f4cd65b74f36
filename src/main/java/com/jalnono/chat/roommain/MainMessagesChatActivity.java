/*
 * Hosts a one-to-one chat screen and implements the ChatView callbacks that ChatController calls.
 * onCreate reads event id, partner ids, source info and source code from the intent, then wires
 * the layout, emoji popup and send button. When the controller calls readyForSend, a ChatViewModel
 * is obtained for the conversation, and its observer rebuilds the adapter for every new list and
 * scrolls to the end. Sending builds a message from the text field and the signed-in attendee and
 * saves it through the repository. Back and menu both run the controller's back navigation and
 * clear unread and pending markers, and every pause runs the listener remover.
 */
package com.jalnono.chat.roommain;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.DTO.ChatUserDTO;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.activities.ChatMessagesRepository;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.tasks.conversation.ConversationListenersRemover;
import com.jalnono.eccore.tasks.conversation.PendingToNotifyRemover;
import com.jalnono.eccore.tasks.conversation.PendingToReadRemover;
import com.jalnono.eccore.tasks.conversation.UnreadMessagesRemover;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecfirebase.binding.ActivityMainroomChatBinding;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;

public class MainMessagesChatActivity extends BaseActivity implements LifecycleObserver,
        ChatView, MenuClickListener {
    /**
     * The activity itself, assigned in onCreate.
     */
    private MainMessagesChatActivity context;
    private RecyclerView messagesRecyclerView;
    private EditText messageEditText;
    private ImageView emojiButton;
    private ImageView sendButton;
    private EmojiPopup emojiPopup;
    private View rootView;
    private ChatViewModel viewModel;
    private Attendee userAttendee;
    private String currentUserUid;
    private ChatUserDTO receiverUser;
    private String receiverUid;
    private ChatRequestListener sourceInfo;
    private String otherUserId;
    private String eventId;
    /**
     * Read from the "FROM" extra; 0 when absent.
     */
    private int fromSource;
    ChatMessagesRepository chatRepository;
    ConversationListenersRemover onPauseTask;
    ChatMessagesAdapter messagesAdapter;
    ChatController chatController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        // Without extras every intent-derived field stays null and fromSource stays 0.
        if (data != null) {
            eventId = data.getString("eventId");
            otherUserId = data.getString(StaticResources.INTENT_PARAM_OTHER_ID);
            receiverUid = data.getString("uid");
            // The caller must have put a Serializable ChatRequestListener under "s".
            sourceInfo = (ChatRequestListener) data.getSerializable("s");
            receiverUser = (ChatUserDTO) data.getSerializable("dto");
            fromSource = data.getInt("FROM");
        }
        context = this;
        chatRepository = new ChatMessagesRepository(this);
        // Created once here and executed on every onPause.
        onPauseTask = new ConversationListenersRemover(null, chatRepository);
        ActivityMainroomChatBinding binding = DataBindingUtil.setContentView(context, LayoutIds.activityMainroomChat);
        messagesRecyclerView = binding.messageRecycler;
        messageEditText = binding.messageEdit;
        sendButton = binding.emojiIcon;
        emojiButton = binding.attachIcon;
        rootView = binding.separator;
        // The popup is anchored at the separator view and types into messageEditText.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(messageEditText);

        // With no DTO in the intent, the receiver is built from the local attendee record for
        // otherUserId, which must exist.
        if (receiverUser == null) {
            final AttendeeDao attendeeDao = AttendeeDao.getInstance(context);
            final Attendee attendee = attendeeDao.getAttendeeInfo(otherUserId);
            receiverUser = createChatUserDTOFromAttendee(attendee);
        }
        currentUserUid = FirebaseManager.getInstance().getCurrentUserUid();
        // otherUserId fills the controller's userRole argument, so the organizer checks in the
        // controller and view model test that value.
        chatController = new ChatController(otherUserId, eventId, receiverUid, this, this, sourceInfo, fromSource);
        emojiButton.setImageDrawable(getDrawable(DrawableRes.emojiIcon));
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current showing state, which the controller inverts, so the button
                // toggles the popup.
                chatController.emojiKeyboardStatus(emojiPopup.isShowing());
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessageDTO message = createMessageFromContent();
                // Malformed messages are not sent, and their text stays in the field.
                if (AppUtils.isWellFormedMessage(message)) {
                    // onMessageSent clears the field and scrolls without waiting for the save to
                    // finish. A failed save shows its error and puts the text back in the field.
                    chatRepository.saveMessageRemotely(message, currentUserUid, receiverUid, new ResponseCallback() {
                        @Override
                        public void onResponse(Object value, int identifier) {

                        }

                        @Override
                        public void onError(String error) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            // Puts the failed message's text back, since onMessageSent has already
                            // cleared the field.
                            messageEditText.setText(message.getMessage());
                        }
                    });
                    chatController.onMessageSent();
                }
            }
        });
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true makes the controller dismiss the popup when the field is tapped.
                chatController.emojiKeyboardStatus(true);
            }
        });

        // The click listeners above read chatController when clicked, so they use this instance.
        chatController = new ChatController(otherUserId, eventId, receiverUid, context, this, sourceInfo, fromSource);
        chatController.OnViewCreated();
        // May be null when no user is stored; setUpAttendeeChatView also fills it for
        // non-organizers, and sending needs it non-null.
        userAttendee = chatController.getUserAttendee();
        chatController.setUpOrganizerView();
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        ActionBar acBar = getSupportActionBar();
        // receiverUser is set earlier in onCreate, before OnViewCreated calls this method.
        setTitle(AppUtils.getFullName(receiverUser.getFirstName(), receiverUser.getLastName()), eventId, acBar, getApplicationContext(), 0);
        hideActionbar(false);
        setMenuIcon(acBar, this, eventId);

    }

    @Override
    public void setUpOrganizerView() {
        // The organizer view hides every input control, so the chat is read-only, and it stores
        // chatOrganizerAlert as false.
        emojiButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        messageEditText.setVisibility(View.GONE);
        PreferencesUtils.put("chatOrganizerAlert", Boolean.FALSE, this);
    }

    @Override
    public void setUpAttendeeChatView() {
        UserDao userDao = UserDao.getInstance(context);
        // Requires a stored user; getUser() returning null would fail here.
        userAttendee = AttendeeDao.getInstance(context).getAttendeeInfo(userDao.getUser().getId());
    }

    @Override
    public void clearUnreadAndPendingNode() {
        // The three removers run independently with their results ignored, each keyed by the
        // current uid and receiverUid.
        new UnreadMessagesRemover(currentUserUid, receiverUid, chatRepository).execute(new ResponseCallback() {
            @Override
            public void onResponse(Object value, int identifier) {

            }

            @Override
            public void onError(String error) {

            }
        });
        new PendingToReadRemover(currentUserUid, receiverUid, chatRepository).execute(new ResponseCallback() {
            @Override
            public void onResponse(Object value, int identifier) {

            }

            @Override
            public void onError(String error) {

            }
        });
        new PendingToNotifyRemover(currentUserUid, receiverUid, chatRepository).execute(new ResponseCallback() {
            @Override
            public void onResponse(Object value, int identifier) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        chatController.onBackPressed();
        clearUnreadAndPendingNode();
        // Runs after the controller has started its navigation and the markers are cleared.
        super.onBackPressed();
    }

    @Override
    public void onMenuClicked() {
        // Unlike onBackPressed, this path does not call super, so the activity itself is not
        // finished here.
        chatController.onBackPressed();
        clearUnreadAndPendingNode();
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause on every pause.
        onPauseTask.execute();
        super.onPause();
    }

    @Override
    public void readyForSend(final String combinedMessagesKey, final String chatUid) {
        // The view model serves as its own factory
        viewModel = new ViewModelProvider(this, new ChatViewModel(getApplication(), context, chatRepository, combinedMessagesKey, otherUserId, eventId)).get(ChatViewModel.class);
        viewModel.getMessagesMutableLiveData().observe(this, messagesObserver);
        // Returns the same instance stored by the call above, so viewModel stays the observed
        // object.
        viewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        // A null chatUid keeps the uid taken from the intent.
        if (chatUid != null)
            receiverUid = chatUid;
    }

    @Override
    public void restoreMessageEditText() {
        messageEditText.setText("");
    }

    @Override
    public void setListViewAtLastPosition() {
        // Does nothing until the first list arrives; with an empty list it asks for position -1.
        if (messagesAdapter != null)
            messagesRecyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
    }

    @Override
    public void showEmojiKeyBoard(boolean value) {
        if (value)
            emojiPopup.show();
        else
            emojiPopup.dismiss();
    }

    Observer<ArrayList<ChatMessageDTO>> messagesObserver = new Observer<ArrayList<ChatMessageDTO>>() {
        @Override
        public void onChanged(ArrayList<ChatMessageDTO> messages) {
            // Every update builds a fresh adapter and layout manager instead of notifying the
            // existing adapter, so rows are recreated and the view jumps to the last message.
            messagesAdapter = new ChatMessagesAdapter(context, messages);
            messagesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            messagesRecyclerView.setAdapter(messagesAdapter);
            setListViewAtLastPosition();
        }
    };


    private ChatUserDTO createChatUserDTOFromAttendee(Attendee attendee) {
        return new ChatUserDTO(attendee.getFirst_name(), attendee.getUser_id(), attendee.getLast_name(), AppUtils.checkPhotoUrl(attendee.getPhoto_url()), attendee.getUid(), AppUtils.getProfileUrl(attendee), attendee.getRole(), attendee.getCompany());
    }

    private ChatMessageDTO createMessageFromContent() {
        final ChatMessageDTO ret = new ChatMessageDTO();
        ret.setMessage(messageEditText.getText().toString());
        // Sets the attendee's uid to the signed-in user's uid so the sender uid matches what the
        // adapter compares for own messages.
        userAttendee.setUid(FirebaseManager.getInstance().getCurrentUserUid());
        ret.setSender(createChatUserDTOFromAttendee(userAttendee));
        ret.setReceiver(receiverUser);
        return ret;
    }
}
