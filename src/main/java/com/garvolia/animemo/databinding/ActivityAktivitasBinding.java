/*
 * Wraps the activity_aktivitas layout so callers reach its app bar, tab layout and view pager
 * through typed fields instead of repeated lookups. Callers either inflate the layout, which then
 * hands the new root to bind, or pass an existing root to bind directly. bind fails before any
 * instance exists if one of the three views is absent.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garvolia.animemo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAktivitasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final TabLayout tabLayoutAktivitas;

  @NonNull
  public final ViewPager viewPagerAktivitas;

  private ActivityAktivitasBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout layoutAppBar, @NonNull TabLayout tabLayoutAktivitas,
      @NonNull ViewPager viewPagerAktivitas) {
    this.rootView = rootView;
    this.layoutAppBar = layoutAppBar;
    this.tabLayoutAktivitas = tabLayoutAktivitas;
    this.viewPagerAktivitas = viewPagerAktivitas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAktivitasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAktivitasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater take layout parameters from
    // parent, and the manual addView below keeps the returned view the layout's own root, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_aktivitas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAktivitasBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up ID, so breaking out of this block leaves the missing
    // view's ID for the error message below.
    missingId: {
      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.tab_layout_aktivitas;
      TabLayout tabLayoutAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAktivitas == null) {
        break missingId;
      }

      id = R.id.view_pager_aktivitas;
      ViewPager viewPagerAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerAktivitas == null) {
        break missingId;
      }

      return new ActivityAktivitasBinding((ConstraintLayout) rootView, layoutAppBar,
          tabLayoutAktivitas, viewPagerAktivitas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
