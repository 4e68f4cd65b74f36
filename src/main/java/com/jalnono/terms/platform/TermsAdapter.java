/*
 * Backs a list of terms. The constructor asks the TermDataSource for the terms of one event and
 * type and passes itself as the callback; onResponse then copies the delivered list into the
 * adapter's own list and notifies the ListView. getView reuses rows through a ViewHolder kept in
 * each row's tag, shows the message with an accepted or pending icon, and sends any non-empty
 * event title to the EventLabelView. The list starts empty, so getCount returns zero until a
 * response arrives.
 */
package com.jalnono.terms.platform;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import terms.view.EventLabelView;

import java.util.ArrayList;

public class TermsAdapter extends BaseAdapter implements ResponseCallback {

    /**
     * The adapter owns this list, and refreshAdapter refills it in place, so getCount and getItem
     * keep reading the same object.
     */
    private ArrayList<Term> terms;
    private Activity activity;
    private EventLabelView listener;
    private String listType;

    /**
     * Método que contiene la lógica de la tabla
     */

    public TermsAdapter( Activity activity, EventLabelView context, TermDataSource<Term> termDao, String eventId, String termType ) {

        this.activity = activity;
        listener = context;
        // The list is created before the request on the next line, so a callback that arrives
        // during that call already has a list to fill.
        this.terms = new ArrayList<>();
        termDao.getListByType(eventId, termType, this );
        this.listType = eventId;

    }

    private void setValues( ViewHolder viewHolder, Term term ) {

        viewHolder.label.setText( term.getMessage() );

        // Accepted is compared as text: any value other than exactly "true" shows the pending
        // icon.
        if (term.getAccepted().equals( "true" )) {

            viewHolder.image.setImageDrawable( activity.getResources().getDrawable(DrawableIds.termAccepted), listType );
        }
        else
            viewHolder.image.setImageDrawable( activity.getResources().getDrawable(DrawableIds.termPending), listType );

    }

    @Override
    public int getCount() {
        return terms.size();
    }

    @Override
    public Term getItem( int position ) {
        return terms.get(position);
    }

    /**
     * Ids come from each term's hashCode, widened to long.
     */
    @Override
    public long getItemId( int position ) {
        return terms.get(position).hashCode();
    }

    @Override
    public View getView( int position, View convertView, final ViewGroup parent ) {

        final Term item = getItem( position );
        TermsAdapter.ViewHolder viewHolder = null;

        if( convertView != null && convertView.getTag() instanceof TermsAdapter.ViewHolder)
            viewHolder = (TermsAdapter.ViewHolder) convertView.getTag();
        else {

            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTerm, null);
            viewHolder = new TermsAdapter.ViewHolder();
            viewHolder.image = convertView.findViewById( ViewIds2.termIcon );
            viewHolder.label = convertView.findViewById( ViewIds2.termMessage );
            convertView.setTag( viewHolder );
        }

        setValues( viewHolder, item );

        // Each bound row with a non-empty event title rewrites the shared event label, so the
        // title of the last row bound is the one shown.
        if ( !item.getEventTitle().equals( "" ) )
            listener.refreshEventLabel( item.getEventTitle() );

        return convertView;
    }

    @Override
    public void onError( String message ) {

    }

    @Override
    public void onResponse( Object response, int request ) {
        // The response is cast to an ArrayList of Term, so the source must deliver that type.
        ArrayList<Term> data = (ArrayList<Term>) response;
        refreshAdapter( data );
    }

    public void refreshAdapter( ArrayList<Term> terms ){

        if (this.terms != null) {
            this.terms.clear();
            this.terms.addAll( terms );
        }else
            this.terms = new ArrayList<>();
        notifyDataSetChanged();
    }

    static class ViewHolder{

        TextView label;
        CustomImageView image;
    }
}
