/*
 * Binds the beranda layout, whose root must be a ConstraintLayout, to five child views: an
 * AppBarLayout, an androidx Toolbar, a FrameLayout, a BottomNavigationView and a ProgressBar.
 * inflate produces the tree, and bind looks up each child, throwing a NullPointerException with
 * the name of the first missing id.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BerandaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarAtas;

  /**
   * Typed as the androidx.appcompat Toolbar, so a bar_atas of any other Toolbar class fails bind
   * with ClassCastException.
   */
  @NonNull
  public final Toolbar barAtas;

  @NonNull
  public final FrameLayout flBeranda;

  @NonNull
  public final BottomNavigationView navigasiBawah;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, and only after all five lookups returned views.
   */
  private BerandaBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarAtas,
      @NonNull Toolbar barAtas, @NonNull FrameLayout flBeranda,
      @NonNull BottomNavigationView navigasiBawah, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appbarAtas = appbarAtas;
    this.barAtas = barAtas;
    this.flBeranda = flBeranda;
    this.navigasiBawah = navigasiBawah;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BerandaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BerandaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for LayoutParams but without attaching, since attaching would make
    // inflate return parent instead of the root bind needs.
    View root = inflater.inflate(R.layout.beranda, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BerandaBinding bind(@NonNull View rootView) {
    // Looks up every required child view; leaves the block at the first missing one.
    int id;
    // id tracks the lookup in progress; if fl_beranda is missing, the third lookup breaks and the
    // exception names fl_beranda.
    missingId: {
      id = R.id.appbar_atas;
      AppBarLayout appbarAtas = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtas == null) {
        break missingId;
      }

      id = R.id.bar_atas;
      Toolbar barAtas = ViewBindings.findChildViewById(rootView, id);
      if (barAtas == null) {
        break missingId;
      }

      id = R.id.fl_beranda;
      FrameLayout flBeranda = ViewBindings.findChildViewById(rootView, id);
      if (flBeranda == null) {
        break missingId;
      }

      id = R.id.navigasi_bawah;
      BottomNavigationView navigasiBawah = ViewBindings.findChildViewById(rootView, id);
      if (navigasiBawah == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a ConstraintLayout.
      return new BerandaBinding((ConstraintLayout) rootView, appbarAtas, barAtas, flBeranda,
          navigasiBawah, progressBar);
    }
    // Reached only by a break, with id still holding the unresolved view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
