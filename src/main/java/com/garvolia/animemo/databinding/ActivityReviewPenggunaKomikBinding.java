/*
 * Gives typed access to the views of the comic review screen layout: a collapsing toolbar layout,
 * an app bar, a toolbar, a header image, a RecyclerView inside a swipe-to-refresh container, and a
 * floating action button. It matches the anime review binding field for field, using komik ids in
 * place of anime ones. It also follows the same path: inflate creates the tree, and bind looks up
 * each id and either returns a complete instance or throws naming the first absent view.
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
 * An instance cannot be partly filled; the private constructor is reached only after all seven
 * lookups succeed.
 */
public final class ActivityReviewPenggunaKomikBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout appbarAtasKomikKolaps;

  @NonNull
  public final AppBarLayout appbarAtasReviewKomik;

  @NonNull
  public final MaterialToolbar barAtasKomik;

  /**
   * The id is the same one the anime review binding uses; the search is limited to this binding's
   * root, so the correct button is found.
   */
  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView gambarActivityReviewKomik;

  @NonNull
  public final RecyclerView rvReviewPenggunaKomik;

  /**
   * Also shares its id with the anime review binding, which is harmless because each lookup is
   * scoped to its own root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshReview;

  private ActivityReviewPenggunaKomikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout appbarAtasKomikKolaps,
      @NonNull AppBarLayout appbarAtasReviewKomik, @NonNull MaterialToolbar barAtasKomik,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull ImageView gambarActivityReviewKomik, @NonNull RecyclerView rvReviewPenggunaKomik,
      @NonNull SwipeRefreshLayout swipeRefreshReview) {
    this.rootView = rootView;
    this.appbarAtasKomikKolaps = appbarAtasKomikKolaps;
    this.appbarAtasReviewKomik = appbarAtasReviewKomik;
    this.barAtasKomik = barAtasKomik;
    this.floatingActionButton = floatingActionButton;
    this.gambarActivityReviewKomik = gambarActivityReviewKomik;
    this.rvReviewPenggunaKomik = rvReviewPenggunaKomik;
    this.swipeRefreshReview = swipeRefreshReview;
  }

  /**
   * Returns the CoordinatorLayout that bind checked by casting; it is the view a caller places on
   * screen.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, inflation has no container to size the root against, and the result is
   * left detached.
   */
  @NonNull
  public static ActivityReviewPenggunaKomikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails when the view is added, so callers pairing true
   * with a parent must pass a real one.
   */
  @NonNull
  public static ActivityReviewPenggunaKomikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater hands back the layout root, not parent; that
    // root is what bind casts and searches.
    View root = inflater.inflate(R.layout.activity_review_pengguna_komik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order matters for the error. If gambar_activity_review_komik and
   * rv_review_pengguna_komik are both absent, the image is looked up first, so only
   * gambar_activity_review_komik appears in the message.
   */
  @NonNull
  public static ActivityReviewPenggunaKomikBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, the code below the block still
      // knows which view failed.
      id = R.id.appbar_atas_komik_kolaps;
      CollapsingToolbarLayout appbarAtasKomikKolaps = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtasKomikKolaps == null) {
        break missingId;
      }

      id = R.id.appbar_atas_review_komik;
      AppBarLayout appbarAtasReviewKomik = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtasReviewKomik == null) {
        break missingId;
      }

      id = R.id.bar_atas_komik;
      MaterialToolbar barAtasKomik = ViewBindings.findChildViewById(rootView, id);
      if (barAtasKomik == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.gambar_activity_review_komik;
      ImageView gambarActivityReviewKomik = ViewBindings.findChildViewById(rootView, id);
      if (gambarActivityReviewKomik == null) {
        break missingId;
      }

      id = R.id.rv_review_pengguna_komik;
      RecyclerView rvReviewPenggunaKomik = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewPenggunaKomik == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_review;
      SwipeRefreshLayout swipeRefreshReview = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshReview == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a CoordinatorLayout; otherwise a
      // ClassCastException is thrown after all lookups have passed.
      return new ActivityReviewPenggunaKomikBinding((CoordinatorLayout) rootView,
          appbarAtasKomikKolaps, appbarAtasReviewKomik, barAtasKomik, floatingActionButton,
          gambarActivityReviewKomik, rvReviewPenggunaKomik, swipeRefreshReview);
    }
    // Runs only after a break; the numeric id becomes a readable package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
