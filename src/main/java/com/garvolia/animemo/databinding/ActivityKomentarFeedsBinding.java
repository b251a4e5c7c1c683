/*
 * Binds the activity_komentar_feeds layout to typed fields. inflate builds the view tree, bind
 * looks up six child views by id under a ConstraintLayout root, and the private constructor only
 * stores what bind found. A missing id ends in a NullPointerException naming that id, so no
 * binding with a null field is ever returned.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityKomentarFeedsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etKomentarFeeds;

  @NonNull
  public final ImageView ivKirimForum;

  @NonNull
  public final RecyclerView rvKomentarFeeds;

  @NonNull
  public final SwipeRefreshLayout srlKomentarFeeds;

  @NonNull
  public final TextInputLayout tilKomentarFeeds;

  @NonNull
  public final TextView tvKomentarKosong;

  private ActivityKomentarFeedsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etKomentarFeeds, @NonNull ImageView ivKirimForum,
      @NonNull RecyclerView rvKomentarFeeds, @NonNull SwipeRefreshLayout srlKomentarFeeds,
      @NonNull TextInputLayout tilKomentarFeeds, @NonNull TextView tvKomentarKosong) {
    this.rootView = rootView;
    this.etKomentarFeeds = etKomentarFeeds;
    this.ivKirimForum = ivKirimForum;
    this.rvKomentarFeeds = rvKomentarFeeds;
    this.srlKomentarFeeds = srlKomentarFeeds;
    this.tilKomentarFeeds = tilKomentarFeeds;
    this.tvKomentarKosong = tvKomentarKosong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKomentarFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKomentarFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, not the parent,
    // while parent still shapes the root's layout params. When attachToParent is true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_komentar_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKomentarFeedsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup stores its id first, so a break leaves id naming the view that failed. The
      // lookups follow the alphabetical order of the id names, so if several views are missing,
      // the earliest one here is reported.
      id = R.id.et_komentar_feeds;
      // Null means no view under rootView has this id. If a view of another class has this id, the
      // assignment throws ClassCastException instead.
      TextInputEditText etKomentarFeeds = ViewBindings.findChildViewById(rootView, id);
      if (etKomentarFeeds == null) {
        break missingId;
      }

      id = R.id.iv_kirim_forum;
      ImageView ivKirimForum = ViewBindings.findChildViewById(rootView, id);
      if (ivKirimForum == null) {
        break missingId;
      }

      id = R.id.rv_komentar_feeds;
      RecyclerView rvKomentarFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvKomentarFeeds == null) {
        break missingId;
      }

      id = R.id.srl_komentar_feeds;
      SwipeRefreshLayout srlKomentarFeeds = ViewBindings.findChildViewById(rootView, id);
      if (srlKomentarFeeds == null) {
        break missingId;
      }

      id = R.id.til_komentar_feeds;
      TextInputLayout tilKomentarFeeds = ViewBindings.findChildViewById(rootView, id);
      if (tilKomentarFeeds == null) {
        break missingId;
      }

      id = R.id.tv_komentar_kosong;
      TextView tvKomentarKosong = ViewBindings.findChildViewById(rootView, id);
      if (tvKomentarKosong == null) {
        break missingId;
      }

      return new ActivityKomentarFeedsBinding((ConstraintLayout) rootView, etKomentarFeeds,
          ivKirimForum, rvKomentarFeeds, srlKomentarFeeds, tilKomentarFeeds, tvKomentarKosong);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing
    // iv_kirim_forum is reported by its package-qualified name ending in id/iv_kirim_forum rather
    // than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
