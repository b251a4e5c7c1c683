/*
 * Holds typed references to the views of the local search screen layout, so callers reach them
 * without doing their own lookups. A caller gets an instance in one of two ways: inflate builds
 * the layout and hands its root to bind, or bind is called directly on a view tree that already
 * exists. bind looks up eight views by id in a fixed order. It either returns a fully filled
 * instance or throws, so no instance ever exists with a missing view.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

/**
 * Every field is final and set once in the private constructor, so an instance can only come from
 * bind.
 */
public final class ActivityPencarianLokalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; the cast
   * in bind guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAnimePencarian;

  @NonNull
  public final SearchView svPencarianAnime;

  @NonNull
  public final Toolbar toolbarPencarian;

  @NonNull
  public final TextView tvModeAnime;

  @NonNull
  public final TextView tvModeKomikDkk;

  @NonNull
  public final TextView tvRefreshPencarian;

  @NonNull
  public final TextView tvTidakMenemukanAnimeManga;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private ActivityPencarianLokalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAnimePencarian,
      @NonNull SearchView svPencarianAnime, @NonNull Toolbar toolbarPencarian,
      @NonNull TextView tvModeAnime, @NonNull TextView tvModeKomikDkk,
      @NonNull TextView tvRefreshPencarian, @NonNull TextView tvTidakMenemukanAnimeManga) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvAnimePencarian = rvAnimePencarian;
    this.svPencarianAnime = svPencarianAnime;
    this.toolbarPencarian = toolbarPencarian;
    this.tvModeAnime = tvModeAnime;
    this.tvModeKomikDkk = tvModeKomikDkk;
    this.tvRefreshPencarian = tvRefreshPencarian;
    this.tvTidakMenemukanAnimeManga = tvTidakMenemukanAnimeManga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes have no container to build LayoutParams
   * from, and the result is left detached.
   */
  @NonNull
  public static ActivityPencarianLokalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced to add the
   * view; with false it may be null.
   */
  @NonNull
  public static ActivityPencarianLokalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which is the
    // view bind needs. parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_pencarian_lokal, parent, false);
    // Attaching by hand after inflation means the returned root is the layout's top view in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in field order and stop at the first absent view. If both progress_bar and
   * tv_mode_anime are missing, only progress_bar is named in the exception.
   */
  @NonNull
  public static ActivityPencarianLokalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id holds the last id tried, so after a break it names the view that was not found.
      id = R.id.progress_bar;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails here with a ClassCastException.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_anime_pencarian;
      RecyclerView rvAnimePencarian = ViewBindings.findChildViewById(rootView, id);
      if (rvAnimePencarian == null) {
        break missingId;
      }

      id = R.id.sv_pencarian_anime;
      SearchView svPencarianAnime = ViewBindings.findChildViewById(rootView, id);
      if (svPencarianAnime == null) {
        break missingId;
      }

      id = R.id.toolbar_pencarian;
      Toolbar toolbarPencarian = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPencarian == null) {
        break missingId;
      }

      id = R.id.tv_mode_anime;
      TextView tvModeAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAnime == null) {
        break missingId;
      }

      id = R.id.tv_mode_komik_dkk;
      TextView tvModeKomikDkk = ViewBindings.findChildViewById(rootView, id);
      if (tvModeKomikDkk == null) {
        break missingId;
      }

      id = R.id.tv_refresh_pencarian;
      TextView tvRefreshPencarian = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshPencarian == null) {
        break missingId;
      }

      id = R.id.tv_tidak_menemukan_anime_manga;
      TextView tvTidakMenemukanAnimeManga = ViewBindings.findChildViewById(rootView, id);
      if (tvTidakMenemukanAnimeManga == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all eight views are present.
      return new ActivityPencarianLokalBinding((ConstraintLayout) rootView, progressBar,
          rvAnimePencarian, svPencarianAnime, toolbarPencarian, tvModeAnime, tvModeKomikDkk,
          tvRefreshPencarian, tvTidakMenemukanAnimeManga);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
