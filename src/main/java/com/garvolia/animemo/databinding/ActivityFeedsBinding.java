package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

/**
 * Holds activity_feeds, a ScrollView around one included cardview_feeds. The include is exposed
 * as its own binding, so callers reach the feed views through parentCardviewFeeds.
 */
public final class ActivityFeedsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardviewFeedsBinding parentCardviewFeeds;

  private ActivityFeedsBinding(@NonNull ScrollView rootView,
      @NonNull CardviewFeedsBinding parentCardviewFeeds) {
    this.rootView = rootView;
    this.parentCardviewFeeds = parentCardviewFeeds;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The included layout's root carries the include's id, so bind of the sub-binding gets that
    // root.
    missingId: {
      id = R.id.parent_cardview_feeds;
      View parentCardviewFeeds = ViewBindings.findChildViewById(rootView, id);
      if (parentCardviewFeeds == null) {
        break missingId;
      }
      CardviewFeedsBinding binding_parentCardviewFeeds = CardviewFeedsBinding.bind(parentCardviewFeeds);

      return new ActivityFeedsBinding((ScrollView) rootView, binding_parentCardviewFeeds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
