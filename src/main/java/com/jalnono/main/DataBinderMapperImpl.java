/*
 * Maps layout resource ids and root view tags to data-binding classes for sixteen layouts.
 * viewIdToLayout turns a layout id into a local index from 1 to 16, and getDataBinder switches on
 * that index. It checks the root view's tag and builds the matching binding, while getLayoutId
 * looks up a tag to give a layout id. collectDependencies lists the mappers of four other modules,
 * and convertBrIdToString turns the listed binding ids into names. Adding a layout means a new
 * entry in both tables and a new switch case, all using the same tag string.
 */
package com.jalnono.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.bindings.ButtonListBindingImpl;
import com.jalnono.main.bindings.ContentBindingImpl;
import com.jalnono.main.bindings.ControlsBindingImpl;
import com.jalnono.main.bindings.EventDetailBinding;
import com.jalnono.main.bindings.FilterBindingImpl;
import com.jalnono.main.bindings.HomeScreenBindingImpl;
import com.jalnono.main.bindings.ImageHeaderBindingImpl;
import com.jalnono.main.bindings.ListActionsBindingImpl;
import com.jalnono.main.bindings.ListPanelBindingImpl;
import com.jalnono.main.bindings.LoginBindingImpl;
import com.jalnono.main.bindings.ScrollPanelBindingImpl;
import com.jalnono.main.bindings.SponsorsBindingImpl;
import com.jalnono.main.bindings.WebViewBindingImpl;
import com.jalnono.main.bindings.OneToOneFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Values are local indexes, not resource ids. SparseIntArray.get returns 0 for an absent key, so
   * 0 marks a layout this mapper does not handle and the indexes start at 1.
   */
  private static final SparseIntArray viewIdToLayout = new SparseIntArray(16);

  static {
    viewIdToLayout.put(LayoutIds.activityAttendeesFilter, 1);
    viewIdToLayout.put(LayoutIds.categoriesFilter, 2);
    viewIdToLayout.put(LayoutIds.homeScreen, 3);
    viewIdToLayout.put(LayoutIds.mainScreen, 4);
    viewIdToLayout.put(LayoutIds.activityRegistration, 5);
    viewIdToLayout.put(LayoutIds.sessionDetail, 6);
    viewIdToLayout.put(LayoutIds.activityTermsMain, 7);
    viewIdToLayout.put(LayoutIds.activityTermsDetail, 8);
    viewIdToLayout.put(LayoutIds.fragmentAttendeesList, 9);
    viewIdToLayout.put(LayoutIds.fragment_login, 10);
    viewIdToLayout.put(LayoutIds.listActions, 11);
    viewIdToLayout.put(LayoutIds.oneToOneFragment, 12);
    viewIdToLayout.put(LayoutIds.itemTerm, 13);
    viewIdToLayout.put(LayoutIds.activity_menu, 14);
    viewIdToLayout.put(LayoutIds.scheduleFilter, 15);
    viewIdToLayout.put(LayoutIds.activity_events_filter, 16);
  }

  /**
   * Root tags of the layouts above, for getLayoutId.
   */
  private static final HashMap<String, Integer> tagToLayout = new HashMap<String, Integer>(16);

  static {
    // Each string here must match the tag tested in the same layout's switch case in
    // getDataBinder, or the two lookups disagree about that layout.
    tagToLayout.put("layout/activity_attendees_filter_0", LayoutIds.activityAttendeesFilter);
    tagToLayout.put("layout/categories_filter_0", LayoutIds.categoriesFilter);
    tagToLayout.put("layout/home_screen_0", LayoutIds.homeScreen);
    tagToLayout.put("layout/main_screen_0", LayoutIds.mainScreen);
    tagToLayout.put("layout/activity_registration_0", LayoutIds.activityRegistration);
    tagToLayout.put("layout/session_detail_0", LayoutIds.sessionDetail);
    tagToLayout.put("layout/activity_terms_main_0", LayoutIds.activityTermsMain);
    tagToLayout.put("layout/activity_terms_detail_0", LayoutIds.activityTermsDetail);
    tagToLayout.put("layout/fragment_attendees_list_0", LayoutIds.fragmentAttendeesList);
    tagToLayout.put("layout/fragment_login_0", LayoutIds.fragment_login);
    tagToLayout.put("layout/list_actions_0", LayoutIds.listActions);
    tagToLayout.put("layout/one_to_one_fragment_0", LayoutIds.oneToOneFragment);
    tagToLayout.put("layout/item_term_0", LayoutIds.itemTerm);
    tagToLayout.put("layout/activity_menu_0", LayoutIds.activity_menu);
    tagToLayout.put("layout/schedule_filter_0", LayoutIds.scheduleFilter);
    tagToLayout.put("layout/activity_events_filter_0", LayoutIds.activity_events_filter);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on every call, holding the base adapters mapper and those of three other
    // modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalnono.eccore.DataBinderMapperImpl());
    result.add(new com.jalnono.ecfirebase.DataBinderMapperImpl());
    result.add(new com.jalnono.ecstaticresources.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: LayoutIds.homeScreen gives index 3, the tag must equal layout/home_screen_0, and a
    // HomeScreenBindingImpl is returned. An unlisted layoutId gives 0 and falls through to return
    // null.
    int localizedLayoutId = viewIdToLayout.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a root view with no tag is an error rather than a null result, so a
      // view inflated without data binding fails here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // A tag that differs from the expected string throws IllegalArgumentException, and the
        // message includes the tag received.
        case  1: {
          if ("layout/activity_attendees_filter_0".equals(tag)) {
            return new FilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_attendees_filter is invalid. Received: " + tag);
        }
        // Indexes 2, 15 and 16 all build a SponsorsBindingImpl, so those three layouts share one
        // binding class. Several other binding classes are named differently from their layout,
        // for example activity_registration maps to WebViewBindingImpl.
        case  2: {
          if ("layout/categories_filter_0".equals(tag)) {
            return new SponsorsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for categories_filter is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/home_screen_0".equals(tag)) {
            return new HomeScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_screen is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/main_screen_0".equals(tag)) {
            return new ControlsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_screen is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_registration_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/session_detail_0".equals(tag)) {
            return new EventDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for session_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_terms_main_0".equals(tag)) {
            return new ListPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_main is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_terms_detail_0".equals(tag)) {
            return new ScrollPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_detail is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_attendees_list_0".equals(tag)) {
            return new ButtonListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendees_list is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/list_actions_0".equals(tag)) {
            return new ListActionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_actions is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/one_to_one_fragment_0".equals(tag)) {
            return new OneToOneFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for one_to_one_fragment is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_term_0".equals(tag)) {
            return new ImageHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_term is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_menu_0".equals(tag)) {
            return new ContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/schedule_filter_0".equals(tag)) {
            return new SponsorsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_filter is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_events_filter_0".equals(tag)) {
            return new SponsorsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_events_filter is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No layout here is bound from several root views. After the same tag check as the single-view
    // overload, every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewIdToLayout.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same not-found value that viewIdToLayout uses; for
    // example, layout/item_term_0 gives LayoutIds.itemTerm.
    Integer layoutId = tag == null ? null : tagToLayout.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Only the five listed ids have names; any other id returns null.
    switch (brId) {
      case BR._all: return "_all";
      case BR.password: return "password";
      case BR.presenter: return "presenter";
      case BR.userLoginData: return "userLoginData";
      case BR.usermail: return "usermail";
    }
    return null;
  }
}
