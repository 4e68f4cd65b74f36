/*
 * List adapter that shows registration answers as question and response rows. A response counts as
 * a file when AppUtils finds a drawable for it. The row then shows a file label and icon, and a
 * tap opens the response as a URI. Otherwise the plain response text is shown. Rows reuse views
 * through a ViewHolder kept in the view tag, so each branch resets whatever the other branch
 * changes.
 */
package app.attendees.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.Registration;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class RegistrationAdapter extends BaseAdapter {
    private Activity activity;
    private String eventId;
    private LayoutInflater inflater;

    /**
     * Starts empty and stays non-null; refresh fills it by copying.
     */
    ArrayList<Registration> registrations = new ArrayList<>();

    public RegistrationAdapter(Activity activity, String event) {
        this.activity = activity;
        this.eventId = event;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return registrations.size();
    }

    @Override
    public Registration getItem(int i) {
        return registrations.get(i);
    }

    @Override
    public long getItemId(int index) {
        // Ids come from the registration's hashCode, so equal registrations share an id.
        return registrations.get(index).hashCode();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final Registration registration = getItem(i);
        ViewHolder holder;

        // A recycled view without a ViewHolder tag is inflated fresh.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(ColorIds.registrationItem, null);

            holder = new ViewHolder();
            holder.questionView = convertView.findViewById(ViewIds2.questionText);
            holder.responseView = convertView.findViewById(ViewIds2.responseText);
            // The original text colors are kept so that a recycled row that showed a blue file
            // link can return to them.
            holder.defaultResponseColors = holder.responseView.getTextColors();
            holder.fileImageView = convertView.findViewById(ViewIds2.fileImage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.questionView.setText(registration.getQuestion());

        if(AppUtils.getFileDrawableFromUri(registration.getResponse(), activity) == null){
            holder.fileImageView.setVisibility(View.GONE);
            // Clears any file-opening listener left on a recycled view.
            holder.responseView.setOnClickListener(null);
            holder.responseView.setTextColor(holder.defaultResponseColors);
            holder.responseView.setText(registration.getResponse());
        }else{
            holder.responseView.setText(Html.fromHtml(AppUtils.getFileLabelFromType( registration.getResponse(), AppUtils.getTypeFromUri(registration.getResponse()),activity)));

            holder.responseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Writes a value into the activity's private preferences before leaving. A
                        // failure here is only logged, and the viewer still starts.
                        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("state", 33);
                        editor.commit();

                    } catch (Exception e) {
                        AppUtils.printMessage(e.getMessage());
                    }
                    // Opens the raw response as a URI in whatever activity handles ACTION_VIEW for
                    // it.
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(registration.getResponse()));

                    activity.startActivity(mIntent);
                }
            });

            holder.responseView.setTextColor(Color.BLUE);
            holder.fileImageView.setImageDrawable(AppUtils.getFileDrawableFromUri(registration.getResponse(), activity), eventId);
            holder.fileImageView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView questionView;
        TextView responseView;
        ColorStateList defaultResponseColors;
        CustomImageView fileImageView;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * show only after the next refresh. A null argument empties the list. The list view is
     * notified in every case.
     */
    public void refresh(ArrayList<Registration> registrations) {
        if (registrations != null) {
            if (this.registrations != null) {
                this.registrations.clear();
                this.registrations.addAll(registrations);
            } else {
                this.registrations = new ArrayList<>();
                this.registrations.addAll(registrations);
            }
        } else {
            this.registrations = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }
}
