/*
 * Gives typed, non-null access to the eight views of the activity_forum layout under its
 * CoordinatorLayout root. A binding comes from inflate, which inflates the layout unattached and
 * passes it to bind, or from bind on an existing view. bind looks up each id in a fixed order and
 * builds the binding only when all are present; otherwise it throws with the name of the first id
 * it could not find.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of activity_forum under a CoordinatorLayout root: the two header images, the
 * title, the two order choices, the list in its refresh layout and the add button.
 */
public final class ActivityForumBinding implements ViewBinding {
  /**
   * bind casts the given view to CoordinatorLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabTambahForumPengguna;

  @NonNull
  public final ImageView ivGambarForum;

  @NonNull
  public final ImageView ivGambarForum2;

  @NonNull
  public final RecyclerView listForum;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvJudulForum;

  @NonNull
  public final TextView tvPilihBalasanTerbaruForum;

  @NonNull
  public final TextView tvPilihForumTerbaru;

  /**
   * Private, so instances come only from bind after all eight lookups succeed.
   */
  private ActivityForumBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabTambahForumPengguna, @NonNull ImageView ivGambarForum,
      @NonNull ImageView ivGambarForum2, @NonNull RecyclerView listForum,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvJudulForum,
      @NonNull TextView tvPilihBalasanTerbaruForum, @NonNull TextView tvPilihForumTerbaru) {
    this.rootView = rootView;
    this.fabTambahForumPengguna = fabTambahForumPengguna;
    this.ivGambarForum = ivGambarForum;
    this.ivGambarForum2 = ivGambarForum2;
    this.listForum = listForum;
    this.swipeRefresh = swipeRefresh;
    this.tvJudulForum = tvJudulForum;
    this.tvPilihBalasanTerbaruForum = tvPilihBalasanTerbaruForum;
    this.tvPilihForumTerbaru = tvPilihForumTerbaru;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off and added by hand afterwards; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any lookup that returns null leaves this block with id naming the view it looked for.
    missingId: {
      id = R.id.fab_tambah_forum_pengguna;
      FloatingActionButton fabTambahForumPengguna = ViewBindings.findChildViewById(rootView, id);
      if (fabTambahForumPengguna == null) {
        break missingId;
      }

      id = R.id.iv_gambar_forum;
      ImageView ivGambarForum = ViewBindings.findChildViewById(rootView, id);
      if (ivGambarForum == null) {
        break missingId;
      }

      id = R.id.iv_gambar_forum2;
      ImageView ivGambarForum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGambarForum2 == null) {
        break missingId;
      }

      id = R.id.list_forum;
      RecyclerView listForum = ViewBindings.findChildViewById(rootView, id);
      if (listForum == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Example: if tv_judul_forum is absent, the five lookups before it succeed and the block is
      // left here with id holding R.id.tv_judul_forum.
      id = R.id.tv_judul_forum;
      TextView tvJudulForum = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulForum == null) {
        break missingId;
      }

      id = R.id.tv_pilih_balasan_terbaru_forum;
      TextView tvPilihBalasanTerbaruForum = ViewBindings.findChildViewById(rootView, id);
      if (tvPilihBalasanTerbaruForum == null) {
        break missingId;
      }

      id = R.id.tv_pilih_forum_terbaru;
      TextView tvPilihForumTerbaru = ViewBindings.findChildViewById(rootView, id);
      if (tvPilihForumTerbaru == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new ActivityForumBinding((CoordinatorLayout) rootView, fabTambahForumPengguna,
          ivGambarForum, ivGambarForum2, listForum, swipeRefresh, tvJudulForum,
          tvPilihBalasanTerbaruForum, tvPilihForumTerbaru);
    }
    // The resource name of the id that failed goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller of inflate or bind receives this NullPointerException instead of a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
