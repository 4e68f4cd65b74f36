/*
 * Shows the floor maps for one map id in a parallax pager, with an empty view when there are none.
 * newInstance stores the id in the arguments and onCreate reads it back before the view is built.
 * onCreateView asks the network for the maps when the device is online, else reads them from
 * MapsDao. Either path ends in refreshAdapter: onResponse calls it with the server list, and the
 * offline path calls it directly. The options menu hides two items, sets the title, and makes the
 * menu icon open the main menu.
 */
package app.floormap.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.floormap.adapter.MapImageAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.MapsDao;
import com.jalnono.eccore.model.Maps;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.MapRequests;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.github.ybq.parallaxviewpager.ParallaxViewPager;

import java.util.ArrayList;

public class FloorMapFragment extends BaseFragment implements BaseResponseListener, MenuClickListener {

    ParallaxViewPager viewPager;
    private FloorMapHost host;
    private String mapId;
    private RelativeLayout emptyView;
    private MapImageAdapter mapAdapter;

    public FloorMapFragment() {
    }

    /**
     * The id is stored under "param1", the same key onCreate reads back.
     */
    public static FloorMapFragment newInstance(String param1) {
        FloorMapFragment fragment = new FloorMapFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is built on the first call and refreshed on later ones, so one instance survives
     * across loads. It is set on the pager every time. The empty view is only ever made visible
     * here, never hidden, so a later non-empty load still leaves it showing.
     */
    private void refreshAdapter(ArrayList<Maps> maps) {

        if (mapAdapter == null) {
            mapAdapter = new MapImageAdapter(getContext(), maps, mapId);
        } else {
            mapAdapter.refresh(maps);
        }

        viewPager.setAdapter(mapAdapter);

        if (mapAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host stays null when the activity does not implement FloorMapHost, which has no methods.
        if (context instanceof FloorMapHost) {
            host = (FloorMapHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        hideActionbar(false);

        if (getArguments() != null) {
            // Without arguments mapId stays null and is passed on as null to analytics, the action
            // bar, the header and the requests.
            mapId = getArguments().getString("param1");
        }

        setFirebaseAnalitycs(mapId, "");
        setActionBarStyle(mapId, getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        final LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem item = menu.findItem(ViewIds2.firstMenuItem);
        MenuItem item2 = menu.findItem(ViewIds2.secondMenuItem);
        item.setVisible(false);
        item2.setVisible(false);
        // This cast requires the hosting activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        setTitle("floor_map", mapId, actionBar, 0);
        setMenuIcon(actionBar, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.floorMapLayout, container, false);
        viewPager = view.findViewById(ViewIds2.viewPager);
        emptyView = view.findViewById(ViewIds2.emptyView);

        CustomImageView headerImage = view.findViewById(ViewIds2.headerImage);
        headerImage.setImageDrawable(getResources().getDrawable(DrawableIds.mapBackground), mapId);

        // When the fragment first creates its view, mapAdapter is still null, so the pager starts
        // with no adapter until refreshAdapter runs. When the view is rebuilt, the adapter kept
        // from earlier loads is attached again.
        viewPager.setAdapter(mapAdapter);

        if (AppUtils.isOnline(getContext())) {
            // This fragment is the response listener, so the result arrives in onResponse or
            // onError.
            RequestManager.getInstance(getContext()).getRequestQueue().add(MapRequests.getRequest(getContext(), FloorMapFragment.this, mapId));
        } else {
            refreshAdapter(MapsDao.getInstance(getContext()).getMapList(mapId));
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String error) {
        // A failed request only dismisses progress, so the pager keeps its previous pages, or
        // none.
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openMainMenuActivity(getContext());
    }

    @Override
    public void onResponse(Object response, int type) {
        // The type argument is ignored, and the response must be an ArrayList of Maps, or this
        // cast throws.
        ArrayList<Maps> list = (ArrayList<Maps>) response;
        refreshAdapter(list);
    }

    public interface FloorMapHost {

    }
}
