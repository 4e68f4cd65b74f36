/*
 * Adapter for a list of files, each row showing the file title and an icon picked from the file's
 * MIME type. Rows are recycled through a FileViewHolder kept in the view tag. refresh replaces the
 * data with a copy of the given list and redraws.
 */
package com.jalnono.speakers.adapters;

import android.content.Context;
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

public class FileListAdapter extends BaseAdapter {
	/**
	 * Package-visible list, replaced wholesale by refresh; getCount and getItem read it directly.
	 */
	ArrayList<Files> files = new ArrayList<Files>();
	private Context context;
	private LayoutInflater inflater;
	private String eventId = "";

	public FileListAdapter(Context context, String eventId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.eventId = eventId;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Files getItem(int pos) {
		return files.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the item's hashCode rather than its position.
		return files.get(arg0).hashCode();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		Files file = getItem(pos);
		FileViewHolder fileViewHolder;
		View v;
		// A recycled view is reused only when its tag is a FileViewHolder; otherwise a new row is
		// inflated and its holder is stored in the tag.
		if (convertView != null && convertView.getTag() instanceof FileViewHolder) {
			fileViewHolder = (FileViewHolder)convertView.getTag();
			v = convertView;
		} else {
			// Inflated without a parent, so the layout's root parameters are not resolved against
			// the list.
			v = inflater.inflate(LayoutIds.e0, null);
			fileViewHolder = new FileViewHolder();
			fileViewHolder.iconView = v.findViewById(ViewIds2.D0);
			fileViewHolder.titleView = v.findViewById(ViewIds2.E0);
			v.setTag(fileViewHolder);
		}


		fileViewHolder.titleView.setText(file.getTitle());
		fileViewHolder.titleView.setMaxLines(2);

		// Checks are substring matches tried in order, and the first match wins. A type matching
		// none hides the icon, so a recycled row does not keep the previous file's icon.
		fileViewHolder.iconView.setVisibility(View.VISIBLE);
		// For example "image/png" skips the first check and gets the DrawableIds.v icon, while
		// "application/pdf" stops at the first check.
		if (file.getMime().contains("application")){
			fileViewHolder.iconView.setImageDrawable(context.getResources().getDrawable(DrawableIds.u),eventId);
		} else if(file.getMime().contains("image")){
			fileViewHolder.iconView.setImageDrawable(context.getResources().getDrawable(DrawableIds.v),eventId);
		} else if(file.getMime().contains("text")){
			fileViewHolder.iconView.setImageDrawable(context.getResources().getDrawable(DrawableIds.w),eventId);
		} else if(file.getMime().contains("audio")){
			fileViewHolder.iconView.setImageDrawable(context.getResources().getDrawable(DrawableIds.t),eventId);
		} else if(file.getMime().contains("video")){
			fileViewHolder.iconView.setImageDrawable(context.getResources().getDrawable(DrawableIds.x),eventId);
		} else {
			fileViewHolder.iconView.setVisibility(View.INVISIBLE);
		}

		return v;
	}

	static class FileViewHolder {
		CustomImageView iconView;
		TextView titleView;
	}

	/**
	 * Copies the references into a fresh list, so later changes to the caller's list do not alter
	 * the adapter's rows until refresh is called again.
	 */
	public void refresh(ArrayList<Files> newFiles){
		files = new ArrayList<Files>();
		files.addAll(newFiles);
		notifyDataSetChanged();
	}



}
