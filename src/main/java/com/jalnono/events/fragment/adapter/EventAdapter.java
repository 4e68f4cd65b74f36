/*
 * Shows stored Event records in a list, each row with an HTML-rendered title, a date or date
 * range, and an image loaded through Picasso. Data enters either by refresh, which queries
 * EventDatabase for a given type and search text, or by refreshList, which takes a ready list.
 * Both replace the shared events list and call notifyDataSetChanged. The NoViewRefresher given at
 * construction is told whether there is anything to show, so it can switch its empty state.
 */
package com.jalnono.events.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Event;
import com.jalnono.events.fragment.NoViewRefresher;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    ArrayList<Event> events = new ArrayList<Event>();
    private NoViewRefresher fragment ;

    public EventAdapter(Context context,NoViewRefresher fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Event getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so they are not guaranteed unique across events.
        return events.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Event event = getItem(position);
        View view;
        EventViewHolder holder;

        // A recycled row is reused only if its tag is an EventViewHolder; any other view is
        // replaced by a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof EventViewHolder)) {
            view = inflater.inflate(LayoutIds.item_event, null);
            holder = new EventViewHolder();

            holder.image = view.findViewById(ViewIds2.event_image);
            holder.title = view.findViewById(ViewIds2.event_title);
            holder.subtitle = view.findViewById(ViewIds2.event_subtitle);
            holder.dateText = view.findViewById(ViewIds2.event_date);

            holder.badge = view.findViewById(ViewIds2.event_badge);
            holder.badge.setTag(event);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EventViewHolder) view.getTag();
        }

       holder.title.setText(Html.fromHtml(event.getTitle()));

            holder.dateText.setVisibility(View.VISIBLE);
            // Show a single date when start and end fall on the same day, otherwise a range
            String eventDate =AppUtils.getFormattedDate(event.getStart_time());
            String eventEndDate=AppUtils.getFormattedDate(event.getEnd_time());
            holder.dateText.setText(eventDate.equals(eventEndDate)?Html.fromHtml(AppUtils.getFormattedDate(event.getStart_time()))
                    :Html.fromHtml(AppUtils.getFormattedDate(event.getStart_time()))+ " - " +  AppUtils.getFormattedDate(event.getEnd_time()));
            holder.title.setMaxLines(2);


        holder.subtitle.setMaxLines(2);
        holder.dateText.setMaxLines(2);

        if(event.getImage()!=null)
        {
            // Concatenating with an empty string turns the image value into its string form before
            // loading, and the placeholder shows until the download finishes.
            RequestCreator request = Picasso.with(context).load(""+event.getImage());
            request.placeholder(DrawableIds.event_placeholder);
            request.into(holder.image);
        }
        else
        {
            // Cancelling matters for recycled rows: a load started for an earlier event would
            // otherwise finish later and put the wrong picture into this row.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

        return view;
    }

    public void refresh(int type,String query)
    {
        ArrayList<Event> list=new ArrayList<>();
        // Types -1 and 0 both query with 0, while 1 and 2 pass through unchanged. Any other type
        // leaves the list empty and so takes the empty branch below.
        switch (type)
        {
            case -1 :
            case 0:
                list= EventDatabase.getInstance(MainApplication.getCurrent().getApplicationContext())
                        .getEventsListPastOrIncoming(0, query);
                break;
            case 1:
                list= EventDatabase.getInstance(MainApplication.getCurrent().getApplicationContext())
                        .getEventsListPastOrIncoming(1, query);
                break;
            case 2:
                list= EventDatabase.getInstance(MainApplication.getCurrent().getApplicationContext())
                        .getEventsListPastOrIncoming(2, query);
                break;
        }

        // On an empty or null result only the empty state is shown and the method returns early,
        // so events keeps its earlier contents and the view is not notified.
        if (list == null || list.size()==0)
        {
            fragment.refreshNoView(true);
            return;
        }

        if (list != null) {
            if (events == null) {
                events = new ArrayList<Event>();
            } else {
                events.clear();
                events.addAll(list);
            }
        }
        fragment.refreshNoView(false);

        UserDao.getInstance(context).getUser();
        notifyDataSetChanged();
    }
    
    /**
     * Unlike refresh, a null or empty list still notifies the view. A null list keeps the old
     * events, the empty-state flag is computed from the list passed in, and the fragment may be
     * null here.
     */
    public void refreshList(ArrayList<Event> list)
    {
        if (list != null) {
            if (events == null) {
                events = new ArrayList<Event>();
            } else {
                events.clear();
                events.addAll(list);
            }
        }
        UserDao.getInstance(context).getUser();
        notifyDataSetChanged();
        if(fragment!=null) {
            boolean isEmpty=list==null || list.size()==0;
            fragment.refreshNoView(isEmpty);
        }
    }

    static class EventViewHolder {

        ImageView image;
        TextView title;
        TextView subtitle;
        TextView dateText;
        CustomImageView badge;
    }
}
