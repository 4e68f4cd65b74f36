/*
 * Lists the event's streams as rows that can be toggled and keeps the ids of the selected ones.
 * The selection starts from the filter string passed in, parsed by
 * AppUtils.formatFilterResultToArray. Row taps change it, and getResult turns it back into a
 * filter string. Each bind stores the stream id in the name view's tag, and the holder's click
 * listener reads that tag to learn which stream was tapped.
 */
package com.jalnono.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.model.Stream;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class StreamFilterAdapter extends RecyclerView.Adapter<StreamFilterAdapter.StreamViewHolder> {

    private Context context;
    private ArrayList<Stream> streams;
    /**
     * The selection is kept as a list. Taps toggle membership, so taps never put the same id in
     * twice.
     */
    private ArrayList<String> selectedIds;
    private LayoutInflater inflater;
    private String tint;

  public StreamFilterAdapter(Context context, String streamsList, String tint) {
        this.context = context;
        this.tint = tint;
        inflater = LayoutInflater.from(context);
        streams = new ArrayList<>();
        streams.clear();
        streams.addAll(StreamDao.getInstance(context).getStreamsByEventId());
        selectedIds = AppUtils.formatFilterResultToArray(streamsList);
    }

    @Override
    public int getItemCount() {
        return streams != null ? streams.size() : 0;
    }

    /**
     * Formats the list's toString form, for example "[a, b]" for ids a and b, back into a filter
     * string.
     */
    public String getResult() {
        return AppUtils.formatFilterResult(selectedIds.toString());
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(StreamViewHolder holder, int position) {
        Stream stream = streams.get(position);
        holder.nameText.setText(stream.getName());
        // Selected streams get one drawable and the rest another; both are passed the tint string.
        if (selectedIds.contains(stream.getId())) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.l), tint);
        } else {
                holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.k), tint);
        }
        // A recycled view gets the current stream's id here, so a click always refers to the
        // stream now shown.
        holder.nameText.setTag(stream.getId());
    }

    @Override
    public StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(LayoutIds.f0, parent, false);
        StreamViewHolder viewHolder = new StreamViewHolder(view);
        return viewHolder;
    }

    public class StreamViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        CustomImageView icon;

        public StreamViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds2.E);
            nameText = itemView.findViewById(ViewIds2.B0);

            // The listener is set once per holder, so it reads the id from the tag instead of
            // capturing a position. After a toggle, the whole list is redrawn so the icons follow
            // the selection.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = (String) nameText.getTag();
                    if (selectedIds.contains(id)) {
                        selectedIds.remove(id);
                    } else {
                        selectedIds.add(id);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
