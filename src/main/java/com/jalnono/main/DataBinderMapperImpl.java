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
import com.jalnono.main.bindings.WebViewBindingImpl2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray viewIdToLayout = new SparseIntArray(14);

  static {
    viewIdToLayout.put(LayoutIds2.activity_filter_attendee, 1);
    viewIdToLayout.put(LayoutIds2.activity_filter_categories, 2);
    viewIdToLayout.put(LayoutIds2.activity_meet_homescreen, 3);
    viewIdToLayout.put(LayoutIds2.activity_meet_mainscreen, 4);
    viewIdToLayout.put(LayoutIds2.activity_registration_web, 5);
    viewIdToLayout.put(LayoutIds2.activity_session_detail, 6);
    viewIdToLayout.put(LayoutIds2.activity_terms, 7);
    viewIdToLayout.put(LayoutIds2.activity_terms_detail, 8);
    viewIdToLayout.put(LayoutIds2.fragment_ecattendees, 9);
    viewIdToLayout.put(LayoutIds2.fragment_login, 10);
    viewIdToLayout.put(LayoutIds2.fragment_myfav_attendees, 11);
    viewIdToLayout.put(LayoutIds2.fragment_one_two_one, 12);
    viewIdToLayout.put(LayoutIds2.item_terms, 13);
    viewIdToLayout.put(LayoutIds2.main_activity_menu, 14);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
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
    int localizedLayoutId = viewIdToLayout.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_filter_attendee_0".equals(tag)) {
            return new FilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_attendee is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_filter_categories_0".equals(tag)) {
            return new SponsorsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_categories is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_meet_homescreen_0".equals(tag)) {
            return new HomeScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_meet_homescreen is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_meet_mainscreen_0".equals(tag)) {
            return new ControlsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_meet_mainscreen is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_registration_web_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration_web is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_session_detail_0".equals(tag)) {
            return new EventDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_session_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_terms_0".equals(tag)) {
            return new ListPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_terms_detail_0".equals(tag)) {
            return new ScrollPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_detail is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_ecattendees_0".equals(tag)) {
            return new ButtonListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ecattendees is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_myfav_attendees_0".equals(tag)) {
            return new ListActionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myfav_attendees is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_one_two_one_0".equals(tag)) {
            return new WebViewBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_two_one is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_terms_0".equals(tag)) {
            return new ImageHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_terms is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/main_activity_menu_0".equals(tag)) {
            return new ContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_menu is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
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
}
