/*
 * Binds the user review screen layout to typed fields. Its root is a CoordinatorLayout, and it
 * contains a collapsing toolbar layout, an app bar, a toolbar, a header image, a RecyclerView
 * inside a swipe-to-refresh container, and a floating action button. inflate builds the view tree
 * and passes its root to bind, which resolves seven views by id and builds the instance only when
 * all of them are found. Any absent view ends bind with a NullPointerException naming that view's
 * resource, so a caller either gets every field set or no binding at all.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * All seven view fields are public final and fixed at construction, so the binding keeps the whole
 * view tree reachable for as long as it is held.
 */
public final class ActivityReviewPenggunaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout appbarAtasAnimeKolaps;

  @NonNull
  public final AppBarLayout appbarAtasReviewAnime;

  @NonNull
  public final MaterialToolbar barAtasAnime;

  /**
   * R.id.floating_action_button is also looked up by the comic review binding. Ids are shared
   * across the app, but each lookup searches only beneath its own binding's root, so the two do
   * not clash.
   */
  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView gambarActivityReviewAnime;

  @NonNull
  public final RecyclerView rvReviewPenggunaAnime;

  /**
   * Shares its id with the comic review binding; each is resolved only within its own root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshReview;

  /**
   * Private; only bind calls it, after checking every argument.
   */
  private ActivityReviewPenggunaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout appbarAtasAnimeKolaps,
      @NonNull AppBarLayout appbarAtasReviewAnime, @NonNull MaterialToolbar barAtasAnime,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull ImageView gambarActivityReviewAnime, @NonNull RecyclerView rvReviewPenggunaAnime,
      @NonNull SwipeRefreshLayout swipeRefreshReview) {
    this.rootView = rootView;
    this.appbarAtasAnimeKolaps = appbarAtasAnimeKolaps;
    this.appbarAtasReviewAnime = appbarAtasReviewAnime;
    this.barAtasAnime = barAtasAnime;
    this.floatingActionButton = floatingActionButton;
    this.gambarActivityReviewAnime = gambarActivityReviewAnime;
    this.rvReviewPenggunaAnime = rvReviewPenggunaAnime;
    this.swipeRefreshReview = swipeRefreshReview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so nothing is attached and the root's layout_ attributes are not turned into
   * LayoutParams.
   */
  @NonNull
  public static ActivityReviewPenggunaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityReviewPenggunaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so LayoutInflater returns the inflated root itself, the view
    // bind expects, even when the caller wants it attached.
    View root = inflater.inflate(R.layout.activity_review_pengguna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups start with the app bar pieces and end with the refresh layout, and the first absent
   * view decides the reported id. For example, with both bar_atas_anime and swipe_refresh_review
   * missing, only bar_atas_anime is named.
   */
  @NonNull
  public static ActivityReviewPenggunaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the right view.
      id = R.id.appbar_atas_anime_kolaps;
      CollapsingToolbarLayout appbarAtasAnimeKolaps = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtasAnimeKolaps == null) {
        break missingId;
      }

      id = R.id.appbar_atas_review_anime;
      AppBarLayout appbarAtasReviewAnime = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtasReviewAnime == null) {
        break missingId;
      }

      id = R.id.bar_atas_anime;
      MaterialToolbar barAtasAnime = ViewBindings.findChildViewById(rootView, id);
      if (barAtasAnime == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.gambar_activity_review_anime;
      ImageView gambarActivityReviewAnime = ViewBindings.findChildViewById(rootView, id);
      if (gambarActivityReviewAnime == null) {
        break missingId;
      }

      id = R.id.rv_review_pengguna_anime;
      RecyclerView rvReviewPenggunaAnime = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewPenggunaAnime == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_review;
      SwipeRefreshLayout swipeRefreshReview = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshReview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is anything other than a
      // CoordinatorLayout.
      return new ActivityReviewPenggunaBinding((CoordinatorLayout) rootView,
          appbarAtasAnimeKolaps, appbarAtasReviewAnime, barAtasAnime, floatingActionButton,
          gambarActivityReviewAnime, rvReviewPenggunaAnime, swipeRefreshReview);
    }
    // getResourceName yields the full package:id/entry form, so the message points at the exact
    // layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
