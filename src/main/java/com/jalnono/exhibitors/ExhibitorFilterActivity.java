/*
 * Lets the user tick exhibitor categories, grouped under filter groups, and then opens an
 * exhibitors screen with that selection. The incoming selection arrives as a map from group id to
 * category ids inside the "bundle" extra. It is flattened into selectedIds, and the child click
 * listener keeps the map and the flat list in step. The list adapter is built from ExhibitorDao
 * reads and refreshed with selectedIds to mark chosen rows. Filter, clear and back all route
 * through StartupRouter: in game mode to the visited screen with flag 1 or 2, otherwise to the
 * exhibitors tab.
 */
package com.jalnono.exhibitors;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Dupla;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.ExhibitorCategories;
import com.jalnono.exhibitors.adapters.ExhibitorExpandableAdapter;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorFilterActivity extends BaseActivity implements MenuClickListener, BaseResponseListener {
	
	ExpandableListView expandableList;
	String eventId;
	ArrayList<String> groupIds;
	HashMap<String, ArrayList<Dupla>> categoryMap;
	/**
	 * Group id to selected category ids; selectedIds holds the same ids flattened, so any
	 * selection change must update both.
	 */
	HashMap<String, ArrayList<String>> selectedMap;
	ArrayList<String> selectedIds = new ArrayList<String>();
	ExhibitorExpandableAdapter exhibitorAdapter;
	private CustomButtom filterButton;
	private CustomButtom clearButton;
	private Activity activity;
	/**
	 * In game mode only the values 1 and 2 lead to another screen; any other value makes the
	 * filter and clear buttons do nothing.
	 */
	private int flagFrom;

	private boolean isGame;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_exhibitor_filter);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eventId = (String) extras.get("eventId");
			// When extras exist, they must hold "isgame", "flag_from" and a "bundle" Bundle,
			// because these are unboxed or dereferenced directly.
			isGame = (Boolean) extras.get("isgame");
			flagFrom = (Integer) extras.get("flag_from");
			Bundle bundle = new Bundle();
			bundle = extras.getBundle("bundle");
			selectedMap = (HashMap<String, ArrayList<String>>) bundle
					.getSerializable("map");
		}


		// With {"g1":["a","b"],"g2":["c"]} this yields [a, b, c], in the HashMap's key iteration
		// order.
		if(selectedMap != null) {
			selectedIds.clear();
			for(String k : selectedMap.keySet()){
				selectedIds.addAll(selectedMap.get(k));
			}
		}
		activity = this;

		hideActionbar(false);
		setActionBarStyle(eventId, this);
		AppUtils.setStatusBarCustomColor(this, eventId);
		setTitleActionBar(getString(StringIds.exhibitor_filter_title), 0);

		this.expandableList = findViewById(ViewIds2.filter_expandable_list);
		
		filterButton = findViewById(ViewIds2.filter_button);
		clearButton = findViewById(ViewIds2.clear_button);
		clearButton.setColorWithRoundCorner(eventId,false);
		filterButton.setColorWithRoundCorner(eventId,true);
		UserStatusManager.getInstance(this.getApplicationContext()).userStatus(eventId);

		// Clears the selection and returns to the caller with an empty filter
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new empty map and an empty list are passed on, so selectedIds.toString() sends
				// "[]".
				selectedMap = new HashMap<>();
				selectedIds.clear();
				if (isGame) {
					switch (flagFrom) {
						case 1:
							StartupRouter.getInstance().openActivityAndExhibitorsVisitedActivity(activity, eventId, selectedIds.toString(), selectedMap, 1);
							break;
						case 2:
							StartupRouter.getInstance().openActivityAndExhibitorsVisitedActivity(activity, eventId, selectedIds.toString(), selectedMap, 2);
							break;
						default:
							break;
					}

				} else {
					// Unlike the game path, the list string goes through
					// AppUtils.formatFilterResult before routing.
					StartupRouter.getInstance().openExhibitorsTabActivity(activity, eventId, AppUtils.formatFilterResult(selectedIds.toString()), selectedMap, false);
				}
			}
		});

		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				if (isGame) {
					switch (flagFrom) {
						case 1:
							StartupRouter.getInstance().openActivityAndExhibitorsVisitedActivity(activity, eventId, selectedIds.toString(), selectedMap, 1);
							break;
						case 2:
							StartupRouter.getInstance().openActivityAndExhibitorsVisitedActivity(activity, eventId, selectedIds.toString(), selectedMap, 2);
							break;
						default:
							break;
					}
					

				} else {
					StartupRouter.getInstance().openExhibitorsTabActivity(activity, eventId, AppUtils.formatFilterResult(selectedIds.toString()), selectedMap, false);
				}

			}
		});
		
		ExhibitorDao.getInstance(this).getExhibitorsFilterGroupList(eventId);
		HashMap<String, String> hashMap = ExhibitorDao.getInstance(this).getExhibitorsFilterGroupListHM(eventId);
		// From here on selectedMap is non-null, which the child click listener relies on when it
		// calls containsKey.
		if(selectedMap==null){
			selectedMap=new HashMap<>();
		}
		categoryMap= ExhibitorDao.getInstance(this).getExhibitorsFilterCategoryListMS(eventId);
		groupIds = ExhibitorDao.getInstance(this).getExhibitorsFilterGroupIdList(eventId);
		exhibitorAdapter = new ExhibitorExpandableAdapter(eventId, this, groupIds, hashMap, categoryMap);
		expandableList.setGroupIndicator(getResources().getDrawable(DrawableIds.group_indicator));
		
		expandableList.setIndicatorBounds(expandableList.getRight()-40, expandableList.getWidth());
		expandableList.setAdapter(exhibitorAdapter);
		expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});

		expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				invalidateOptionsMenu();
			}
		});

		// Toggles the clicked category in both the flat id list and the per-group map
		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// groupPosition is turned into a group id through groupIds, and childPosition
				// indexes that group's list in categoryMap, so both must match the adapter's row
				// order.
				if(categoryMap !=null){
					String categoryId = groupIds.get(groupPosition);
					Dupla categoryDupla = categoryMap.get(categoryId).get(childPosition);

					if (categoryDupla !=null) {
						if (selectedIds.contains(categoryDupla.getId())) {
							selectedIds.remove(categoryDupla.getId());
						}else{
							selectedIds.add(categoryDupla.getId());
						}
					}
					// If "c7" in group "g1" is clicked with an empty map, c7 is added to
					// selectedIds and g1 becomes [c7]; a second click removes it from both and
					// leaves g1 as an empty list.
					ArrayList<String> selectedCategories = new ArrayList<>();
					selectedCategories.add(categoryDupla.getId());
					if(selectedMap.containsKey(categoryId)){
						if (selectedMap.get(categoryId).contains(categoryDupla.getId())) {
							selectedMap.get(categoryId).remove(categoryDupla.getId());
						}
						else{
							selectedMap.get(categoryId).add(categoryDupla.getId());
						}
					}
					else{
						selectedMap.put(categoryId, selectedCategories);
					}
					invalidateOptionsMenu();
					// Passing the flat list lets the adapter redraw which rows are checked.
					exhibitorAdapter.refresh(selectedIds);
				}
				// Returning false leaves the click unconsumed.
				return false;
			}
		});

		// The request is sent only when online, and both of its callbacks are empty, so the rows
		// shown come from the database reads above.
		if (AppUtils.isOnline(this)) {
			RequestManager.getInstance(ExhibitorFilterActivity.this).getRequestQueue().add(ExhibitorCategories.getRequest(this, new BaseResponseListener() {
				@Override
				public void onError(String error) {

				}

				@Override
				public void onResponse(Object object, int methodName) {
				}
			}, this.eventId));
		}

		// Every group starts expanded.
		int count = expandableList.getExpandableListAdapter().getGroupCount();
		for (int i = 0; i < count; i++)
		{
			expandableList.expandGroup(i);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuResIds.menuId, menu);
		MenuItem question = menu.findItem(ViewIds2.menu_question);
		MenuItem filter = menu.findItem(ViewIds2.menu_filter);
		MenuItem search = menu.findItem(ViewIds2.menu_search);
		// Search, question and filter items are hidden, so only the custom back arrow acts.
		search.setVisible(false);
		question.setVisible(false);
		filter.setVisible(false);
		
		// The custom back arrow calls onBackPressed, so it returns the selection the same way as
		// the system back key.
		ImageView iv = getSupportActionBar().getCustomView().findViewById(ViewIds.action_bar_back);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		return true;
	}

	@Override
	public void onBackPressed() {
	
		// Back carries the current selection forward like the filter button, then also finishes
		// this screen; in game mode with a flag other than 1 or 2 it only finishes.
		if (isGame) {
			switch (flagFrom) {
			case 1:
				StartupRouter.getInstance().openActivityAndExhibitorsVisitedActivity(activity, eventId, selectedIds.toString(), selectedMap, 1);
				break;
			case 2:
				StartupRouter.getInstance().openActivityAndExhibitorsVisitedActivity(activity, eventId, selectedIds.toString(), selectedMap, 2);
				break;
			default:
				break;
			}

		} else {
			// isGame is always false on this branch.
			StartupRouter.getInstance().openExhibitorsTabActivity(activity, eventId, AppUtils.formatFilterResult(selectedIds.toString()), selectedMap, isGame);
		}
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onResponse(Object object, int methodName) {
		
	}

	@Override
	public void onError(String error) {
		
	}

	@Override
	public void onMenuClicked() {
		finish();
		StartupRouter.getInstance().openMainMenuActivity(this);

	}

	@Override
	protected void onResume() {
		// The adapter was created in onCreate, so it exists here and picks up the current
		// selection before the screen shows again.
		exhibitorAdapter.refresh(selectedIds);
		super.onResume();
	}

}
