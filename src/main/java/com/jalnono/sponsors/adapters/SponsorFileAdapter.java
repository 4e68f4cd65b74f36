/*
 * Lists a sponsor's files in a ListView, each row showing the file's title and an icon for its
 * type. refresh copies the given files into a new list and redraws. getView reuses rows through a
 * FileViewHolder stored in the row's tag, so the view lookups and the gray title colour are done
 * only when a row is created.
 */
package com.jalnono.sponsors.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.Files;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class SponsorFileAdapter extends BaseAdapter {

    ArrayList<Files> files = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String eventId = "";


    public SponsorFileAdapter(Context context, String evId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        eventId = evId;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Files getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return files.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Files file = this.getItem(position);
        FileViewHolder holder;
        // A row is rebuilt when there is no recycled view, or when the recycled view's tag is not
        // a FileViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof FileViewHolder)) {
            convertView = inflater.inflate(LayoutIds.fileListItem, null);
            holder = new FileViewHolder();
            holder.icon = convertView.findViewById(ViewIds2.fileIcon);
            holder.title = convertView.findViewById(ViewIds2.fileTitle);
            holder.title.setTextColor(Color.GRAY);
            convertView.setTag(holder);

        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        holder.title.setText(file.getTitle());
        holder.title.setMaxLines(2);

        // icon chosen by the file's mime type
        holder.icon.setVisibility(View.VISIBLE);
        // Matching is by substring, and the first hit wins, so the order of the checks decides
        // ties; for example, "image/png" gets the image icon. An unmatched type sets the icon to
        // INVISIBLE, which keeps its space. The VISIBLE call just above resets a recycled row that
        // had been hidden before.
        if (file.getMime().contains("application")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.fileTypeApplication), eventId);
        } else if (file.getMime().contains("image")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.fileTypeImage), eventId);
        } else if (file.getMime().contains("text")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.fileTypeText), eventId);
        } else if (file.getMime().contains("audio")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.fileTypeAudio), eventId);
        } else if (file.getMime().contains("video")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.fileTypeVideo), eventId);

        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * A new list is built on each call, so later changes to the caller's list do not reach the
     * adapter; the argument must not be null, or addAll throws.
     */
    public void refresh (ArrayList<Files> files) {
        this.files = new ArrayList<>();
        this.files.addAll(files);
        this.notifyDataSetChanged();
    }

    static class FileViewHolder {
        CustomImageView icon;
        TextView title;
    }
}
