/*
 * Turns an inflated view and a layout resource id into the matching generated binding object for
 * ten layouts. Each layout id is first translated to a small local case number through
 * layoutIdMap. The root view's tag is then checked against that layout's expected tag before the
 * binding is built. Layout ids missing from the map yield null, leaving them to the mappers
 * returned by collectDependencies. getLayoutId runs the reverse path, from tag string to layout
 * id, through tagToLayout.
 */
package com.jalnono.ecfirebase;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.ecfirebase.binding.ActivityCvMainRoomChatBinding;
import com.jalnono.ecfirebase.binding.ActivityFeedMessageBinding;
import com.jalnono.ecfirebase.binding.ActivityMainCommentsBinding;
import com.jalnono.ecfirebase.binding.ActivityMainFeedBinding;
import com.jalnono.ecfirebase.binding.ActivityMainroomChatBinding;
import com.jalnono.ecfirebase.binding.DetailBinding;
import com.jalnono.ecfirebase.binding.EmojiItemBinding;
import com.jalnono.ecfirebase.binding.EmojiRowBinding;
import com.jalnono.ecfirebase.binding.ItemBinding;
import com.jalnono.ecfirebase.binding.MainBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
      /**
       * Maps a layout resource id to the local case number 1 to 10 used by the switch below.
       * SparseIntArray.get returns 0 for a missing key, and 0 is never stored, so 0 means the
       * layout is not one of these.
       */
      private static final SparseIntArray layoutIdMap = new SparseIntArray(10);

    static {
        layoutIdMap.put(LayoutIds.roomChatLayout, 1);
        layoutIdMap.put(LayoutIds.activityAddFeed, 2);
        layoutIdMap.put(LayoutIds.activityMainComments, 3);
        layoutIdMap.put(LayoutIds.activityMainFeed, 4);
        layoutIdMap.put(LayoutIds.activityMainroomChat, 5);
        layoutIdMap.put(LayoutIds.conversationItemLayout, 6);
        layoutIdMap.put(LayoutIds.itemMessageSent, 7);
        layoutIdMap.put(LayoutIds.itemMessageInvalid, 8);
        layoutIdMap.put(LayoutIds.itemMessageReceived, 9);
        layoutIdMap.put(LayoutIds.feedItem, 10);
    }

    /**
     * Root tags of the layouts above, for getLayoutId.
     */
    private static final HashMap<String, Integer> tagToLayout = new HashMap<String, Integer>(10);

    static {
        tagToLayout.put("layout/room_chat_layout_0", LayoutIds.roomChatLayout);
        tagToLayout.put("layout/activity_add_feed_0", LayoutIds.activityAddFeed);
        tagToLayout.put("layout/activity_main_comments_0", LayoutIds.activityMainComments);
        tagToLayout.put("layout/activity_main_feed_0", LayoutIds.activityMainFeed);
        tagToLayout.put("layout/activity_mainroom_chat_0", LayoutIds.activityMainroomChat);
        tagToLayout.put("layout/conversation_item_layout_0", LayoutIds.conversationItemLayout);
        tagToLayout.put("layout/item_message_sent_0", LayoutIds.itemMessageSent);
        tagToLayout.put("layout/item_message_invalid_0", LayoutIds.itemMessageInvalid);
        tagToLayout.put("layout/item_message_received_0", LayoutIds.itemMessageReceived);
        tagToLayout.put("layout/feed_item_0", LayoutIds.feedItem);
    }
      @Override
      public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jalnono.eccore.DataBinderMapperImpl());
        result.add(new com.jalnono.ecstaticresources.DataBinderMapperImpl());
        return result;
      }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layout id stored with 3 leads to case 3 and the comments binding. An unknown id gives 0
    // and goes straight to the null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag cannot match any expected layout tag, so it is reported as an error instead
      // of a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string of its layout, the same string stored in
      // tagToLayout, and otherwise throws with the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/room_chat_layout_0".equals(tag)) {
            return new ActivityCvMainRoomChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for room_chat_layout is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_add_feed_0".equals(tag)) {
            return new ActivityFeedMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_feed is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_main_comments_0".equals(tag)) {
            return new ActivityMainCommentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_comments is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_main_feed_0".equals(tag)) {
            return new ActivityMainFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_feed is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_mainroom_chat_0".equals(tag)) {
            return new ActivityMainroomChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mainroom_chat is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/conversation_item_layout_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for conversation_item_layout is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/item_message_sent_0".equals(tag)) {
            return new EmojiItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_sent is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/item_message_invalid_0".equals(tag)) {
            return new EmojiRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_invalid is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/item_message_received_0".equals(tag)) {
            return new ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_received is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/feed_item_0".equals(tag)) {
            return new DetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIdMap, since every case either returns or
    // throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null, and a known layout still requires a
   * tag on the first view. No binding is built for any layout, so the result is null whenever no
   * exception is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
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
    // A null tag never reaches the map lookup. Null and unknown tags both give 0, the same
    // no-layout value that layoutIdMap uses.
    Integer layoutId = tag == null ? null : tagToLayout.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Id 0 names the change of all properties. The presenter id from BindingVariableIds is the
    // only named variable, and any other id gives null.
    if (brId == 0) return "_all";
    if (brId == BindingVariableIds.presenterVariableId) return "presenter";
    return null;
  }
}
