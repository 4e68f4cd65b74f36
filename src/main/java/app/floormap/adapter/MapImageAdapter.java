/*
 * Shows a list of map images as swipeable pages, one page per Maps entry, for a ViewPager. The
 * adapter keeps its own list, which refresh fills with a copy of the entries and then announces
 * with notifyDataSetChanged. instantiateItem inflates each page, starts a Picasso load of that
 * entry's image into the zoomable view with a placeholder, and adds the page to the container.
 * destroyItem removes that same view.
 */
package app.floormap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jalnono.chat.view.TouchImageView;
import com.jalnono.eccore.model.Maps;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class MapImageAdapter extends PagerAdapter {

    /**
     * The adapter's own list: refresh copies entries into it, so later changes to the caller's
     * list do not reach the pager.
     */
    ArrayList<Maps> maps = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    ProgressBar progressBar;

    public MapImageAdapter(Context context,ArrayList<Maps> maps,String eventId) {
        this.context=context;
        // The inflater is fetched once here and reused for every page in instantiateItem.
        inflater=(LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        refresh(maps);
    }

    @Override
    public void destroyItem(ViewGroup container,int position, Object object) {
        // The object is the page view returned by instantiateItem, so the cast requires the
        // layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself, so the match is plain identity.
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(LayoutIds.mapPageLayout, container,
                false);

        TouchImageView imageView = itemView.findViewById(ViewIds2.touchImage);

        ImageView imageVieww = itemView.findViewById(ViewIds2.imageView);

        progressBar=itemView.findViewById(ViewIds2.progressBar);
        progressBar.setVisibility(View.GONE);
        // The position indexes the adapter's list, so it must be below getCount.
        RequestCreator requestCreator=Picasso.with(context).load(maps.get(position).getImage());

        requestCreator.placeholder(DrawableIds.placeholder);
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);

            }
        });

        // The page is attached before returning, as PagerAdapter expects instantiateItem to add
        // its own view.
        container.addView(itemView);
        return itemView;
    }

    /**
     * groups must be non-null, because addAll is called on it; an empty list gives getCount of
     * zero.
     */
    public void refresh(ArrayList<Maps> groups){
        if (maps!=null){
            maps.clear();
        }else {
            maps=new ArrayList<>();
        }
        maps.addAll(groups);
        this.notifyDataSetChanged();
    }
}
