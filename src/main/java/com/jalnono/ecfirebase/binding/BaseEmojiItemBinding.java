/*
 * Abstract base for an emoji item binding. Its constructor accepts the root layout, image, count
 * and emoji text views, but passes only the component, root and field count up to ViewDataBinding
 * and keeps no view fields.
 */
package com.jalnono.ecfirebase.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;
import com.vanniktech.emoji.EmojiTextView;

public abstract class BaseEmojiItemBinding extends ViewDataBinding {
  protected BaseEmojiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, CustomImageView imageView, TextView reactionCount,
      EmojiTextView reactionText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
