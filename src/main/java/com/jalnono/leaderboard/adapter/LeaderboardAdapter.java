/*
 * Feeds a list-style leaderboard: position 0 is a podium card for the top three attendees, and
 * every later position is one ranked attendee row. refresh loads either the signed-in attendee's
 * classification list (mode 0) or the full list (any other mode) from LeaderboardDao, and puts a
 * blank LeaderboardAttendee at index 0 so positions line up with the podium at the top. The podium
 * reads its own top-three list each time position 0 is drawn, independent of attendees. The
 * current attendee id, resolved once in the constructor from the stored user, lets mode 0
 * highlight that attendee's row.
 */
package com.jalnono.leaderboard.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SerializableMarker;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.CustomTextView;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.LeaderboardDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.graphics.IconBuilder;
import com.jalnono.main.ColorIds;
import com.jalnono.main.DimenIds;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeaderboardAdapter extends BaseAdapter implements ResponseWithTagListener, UserRegistrationListener {
    private Context context;
    /**
     * After refresh, holds a blank placeholder at index 0 followed by the fetched attendees, so
     * getCount is the fetched size plus one.
     */
    ArrayList<LeaderboardAttendee> attendees = new ArrayList<>();
    private LayoutInflater inflater;
    private String eventId = "";
    private String currentAttendeeId;
    /**
     * 0 selects the personal list and the row highlight; other values select the full list.
     */
    private int mode;

    public LeaderboardAdapter(Context context, String eventId, int mode, SerializableMarker container)  {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        this.mode = mode;
        User user = UserDao.getInstance(this.context).getUser();
        // Needs a stored user with attendee info, since both are dereferenced directly; refresh
        // then fills the list at once.
        currentAttendeeId = AttendeeDao.getInstance(this.context).getAttendeeInfo(user.getId()).getId();

        refresh();
    }


    /*
     * top 3 podium  items
     */
    public void bindViewsPodium(View vi) {

        // Fetched on every call, so each podium redraw shows the DAO's current top three.
        ArrayList<LeaderboardAttendee> topClassificationList = LeaderboardDao.getInstance(context).getTopClassificationList(eventId);

        int placeholderSize = Math.round(vi.getResources().getDimension(DimenIds.podium_avatar_size));


        View viPodium = null;
        // Each pass fills one podium slot: i of 0, 1 and 2 picks the first, second and third
        // slot's color, background and view.
        for (int i = 0; i < 3; i++) {

            int drawable = 0, color = 0, id = 0;
            if (i == 0) {
                color = ColorIds.podium_first;
                drawable = DrawableIds.podium_first_background;
                id = ViewIds2.podium_first;
                viPodium = vi.findViewById(id);
            } else if (i == 1) {
                color = ColorIds.podium_second;
                drawable = DrawableIds.podium_second_background;
                id = ViewIds2.podium_second;
                viPodium = vi.findViewById(id);
            } else if (i == 2) {
                color = ColorIds.podium_third;
                drawable = DrawableIds.podium_third_background;
                id = ViewIds2.podium_third;
                viPodium = vi.findViewById(id);
            }

            viPodium.setBackgroundResource(DrawableIds.podium_card_shape);

            TextView rankText = viPodium.findViewById(ViewIds2.podium_label);

            CustomImageView cardStarView = viPodium.findViewById(ViewIds2.podium_star);

            TextView pointsText = viPodium.findViewById(ViewIds2.podium_position);

            ImageView podiumImage = viPodium.findViewById(ViewIds2.podium_icon);

            // mutate gives this view its own drawable state, so the fill and stroke set below do
            // not change other views that use the same shape resource; the cast requires that
            // resource to be a gradient shape.
            GradientDrawable gradientDrawable = (GradientDrawable) viPodium.getBackground().mutate();

            gradientDrawable.setColor(ColorManager.getInstance().getPrimaryColorWithAlpha(eventId, "09", context));

            RelativeLayout background = viPodium.findViewById(ViewIds2.podium_background_layout);
            TextView nameText = viPodium.findViewById(ViewIds2.podium_name);
            TextView pointText = viPodium.findViewById(ViewIds2.podium_points);
            CircleImageView avatarImage = viPodium.findViewById(ViewIds2.podium_avatar);
            if (drawable != 0 && color != 0) {

                IconBuilder.withContext(context).withColor(color).withDrawable(DrawableIds.ic_podium).tint().applyTo(podiumImage);

                background.setBackgroundResource(drawable);

                pointsText.setTextColor(context.getResources().getColor(color));

                pointText.setTextColor(context.getResources().getColor(color));

                rankText.setTextColor(context.getResources().getColor(color));

                // Padding is in raw pixels, not dp.
                avatarImage.setPadding(8, 8, 8, 8);

                // Shows the slot's rank, 1 to 3, not a score.
                pointsText.setText((i + 1) + "");

                gradientDrawable.setStroke(5, context.getResources().getColor(color));

                cardStarView.setShapeCustomBorder(context.getResources().getColor(color), 5);

                // Slots beyond the list's length keep their rank and colors but get a generated
                // avatar with no initials; e.g. with two top attendees only the third slot takes
                // the else branch, and its name and points stay as inflated.
                if (topClassificationList != null && topClassificationList.size() > i) {
                    LeaderboardAttendee leaderboardAttendee = topClassificationList.get(i);


                    Glide.with(context)
                            .load( leaderboardAttendee.getPhoto_url() + "")
                            .placeholder(ColorManager.getInstance().generateAvatar(leaderboardAttendee.getInitials(),placeholderSize,placeholderSize,context.getResources().getColor(color)))
                            .into(avatarImage);

                    nameText.setText(leaderboardAttendee.getFirst_name() + "\n" + leaderboardAttendee.getLast_name());

                    pointText.setText(leaderboardAttendee.getPointsAsString());
                } else {
                    Glide.with(context)
                            .load("https")
                            .placeholder(ColorManager.getInstance().generateAvatar("",placeholderSize,placeholderSize,context.getResources().getColor(color)))
                            .into(avatarImage);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return attendees.size();
    }

    @Override
    public LeaderboardAttendee getItem(int position) {
        return attendees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the attendee's hashCode, not from its position.
        return attendees.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LeaderboardAttendee leaderboardAttendee = getItem(position);
        View vi;
        // Position 0 holds the placeholder, so it is drawn as the podium instead of a row; each
        // call inflates a fresh view.
        if (position == 0) {
            vi = inflater.inflate(LayoutIds.leaderboard_podium_item, null);
            bindViewsPodium(vi);
        } else {
            vi = inflater.inflate(LayoutIds.leaderboard_row_item, null);

            ViewHolder holder = new ViewHolder();
            holder.avatar = vi.findViewById(ViewIds2.row_avatar);
            holder.rank = vi.findViewById(ViewIds2.row_rank);
            holder.name = vi.findViewById(ViewIds2.row_name);
            holder.points = vi.findViewById(ViewIds2.row_points);
            holder.container = vi.findViewById(ViewIds2.row_container);
            // The holder is stored as the tag and read straight back, so the binding below goes
            // through the tag.
            vi.setTag(holder);


            ViewHolder viewHolder = (ViewHolder) vi.getTag();
            // Only in mode 0 is the signed-in attendee's row tinted; every other row gets a
            // transparent background. Row attendee ids must be non-null, since equals is called on
            // them.
            if (mode ==0 && leaderboardAttendee.getId().equals(currentAttendeeId)) {
                viewHolder.container.setBackgroundColor(ColorManager.getInstance().getPrimaryColorWithAlpha(eventId, "20", context));
            }else{
                viewHolder.container.setBackgroundColor(0);
            }

            viewHolder.rank.setText(leaderboardAttendee.getRank() + "");
            viewHolder.name.setText(leaderboardAttendee.getFirst_name() + " " + leaderboardAttendee.getLast_name());
            // The point value is followed by a space and the localized points label, e.g. 120 then
            // the label.
            viewHolder.points.setText(leaderboardAttendee.getPoints() + " " + context.getString(StringIds.points));
            viewHolder.points.setTextColorEvent(eventId);
            viewHolder.name.setMaxLines(2);
            viewHolder.rank.setMaxLines(1);
            viewHolder.points.setMaxLines(1);
            // The placeholder size comes from the row avatar dimension rounded to whole pixels,
            // and the loaded photo is cropped to a circle.
            int placeholderSize = Math.round(vi.getResources().getDimension(DimenIds.row_avatar_size));
            Glide.with(context)
                    .load(leaderboardAttendee.getPhoto_url() + "")
                    .placeholder(ColorManager.getInstance().generateAvatar(leaderboardAttendee.getInitials(),placeholderSize,placeholderSize,eventId))
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(viewHolder.avatar);

            getCount();
        }


        return vi;
    }



    /**
     * Caches a row's child views on the row view's tag.
     */
    static class ViewHolder {
        CustomImageView avatar;
        TextView rank;
        TextView name;
        CustomTextView points;
        LinearLayout container;
    }

    @Override
    public void onResponse(Object object, int description, String tag) {

    }

    @Override
    public void onError(String error) {

    }

    /**
     * Opens the main screen and login with the adapter's own context rather than the context
     * argument.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(this.context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * Rebuilds attendees in place: the DAO list is copied, attendees is cleared, the blank
     * placeholder is added first, then the copies; e.g. five fetched attendees give a count of
     * six, with rows at positions 1 to 5. The DAO list must be non-null for addAll.
     */
    public void refresh(){

        ArrayList<LeaderboardAttendee> leaderboardAttendees = new ArrayList<>();
        ArrayList<LeaderboardAttendee> myClassificationList = (mode == 0) ? LeaderboardDao.getInstance(context).getMyClassificationList(eventId) :  LeaderboardDao.getInstance(context).getClassificationList(eventId);


        leaderboardAttendees.addAll(myClassificationList);

        if(attendees != null) {
            if (attendees != null) {
                attendees.clear();
                attendees.add(new LeaderboardAttendee());
            } else {
                attendees = new ArrayList<>();
                attendees.add(new LeaderboardAttendee());
            }
            attendees.addAll(leaderboardAttendees);
        }else{
            attendees = new ArrayList<>();
            attendees.add(new LeaderboardAttendee());
        }
        // Tells the list to redraw, including the podium at position 0.
        notifyDataSetChanged();
    }
}
