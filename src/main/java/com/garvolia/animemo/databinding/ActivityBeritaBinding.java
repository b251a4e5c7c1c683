/*
 * Holds typed references to the views of the activity_berita layout. inflate builds the tree and
 * hands its root to bind, which looks up each required id in a fixed order. bind only builds the
 * binding when all are found, and otherwise throws a NullPointerException naming the first id
 * missing.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

public final class ActivityBeritaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four vote images come in blank and warna pairs, each bound under its own id; this class
   * does not switch which of a pair is shown.
   */
  @NonNull
  public final ImageView ivDownvoteBlank;

  @NonNull
  public final ImageView ivDownvoteWarna;

  @NonNull
  public final ImageView ivUpvoteBlank;

  @NonNull
  public final ImageView ivUpvoteWarna;

  @NonNull
  public final TextView tvJumlahLike;

  /**
   * Only the reference is kept; this class loads no content and changes no WebView settings.
   */
  @NonNull
  public final WebView wvBeritaAnime;

  private ActivityBeritaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownvoteBlank, @NonNull ImageView ivDownvoteWarna,
      @NonNull ImageView ivUpvoteBlank, @NonNull ImageView ivUpvoteWarna,
      @NonNull TextView tvJumlahLike, @NonNull WebView wvBeritaAnime) {
    this.rootView = rootView;
    this.ivDownvoteBlank = ivDownvoteBlank;
    this.ivDownvoteWarna = ivDownvoteWarna;
    this.ivUpvoteBlank = ivUpvoteBlank;
    this.ivUpvoteWarna = ivUpvoteWarna;
    this.tvJumlahLike = tvJumlahLike;
    this.wvBeritaAnime = wvBeritaAnime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeritaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeritaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, and parent, when
    // given, only supplies layout params. Attaching is done by addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_berita, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeritaBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break from any check leaves id naming the view
    // that was not found, and later ids are not examined.
    missingId: {
      id = R.id.iv_downvote_blank;
      ImageView ivDownvoteBlank = ViewBindings.findChildViewById(rootView, id);
      if (ivDownvoteBlank == null) {
        break missingId;
      }

      id = R.id.iv_downvote_warna;
      ImageView ivDownvoteWarna = ViewBindings.findChildViewById(rootView, id);
      if (ivDownvoteWarna == null) {
        break missingId;
      }

      id = R.id.iv_upvote_blank;
      ImageView ivUpvoteBlank = ViewBindings.findChildViewById(rootView, id);
      if (ivUpvoteBlank == null) {
        break missingId;
      }

      id = R.id.iv_upvote_warna;
      ImageView ivUpvoteWarna = ViewBindings.findChildViewById(rootView, id);
      if (ivUpvoteWarna == null) {
        break missingId;
      }

      id = R.id.tv_jumlah_like;
      TextView tvJumlahLike = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahLike == null) {
        break missingId;
      }

      id = R.id.wv_berita_anime;
      WebView wvBeritaAnime = ViewBindings.findChildViewById(rootView, id);
      if (wvBeritaAnime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ActivityBeritaBinding((ConstraintLayout) rootView, ivDownvoteBlank, ivDownvoteWarna,
          ivUpvoteBlank, ivUpvoteWarna, tvJumlahLike, wvBeritaAnime);
    }
    // For example, the message reads com.garvolia.animemo:id/wv_berita_anime when the WebView is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
