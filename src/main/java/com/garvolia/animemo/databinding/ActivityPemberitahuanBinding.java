/*
 * Binds the activity_pemberitahuan layout to typed fields. inflate creates the view tree, and bind
 * looks up a RecyclerView, a SwipeRefreshLayout and a TextView by id under a ConstraintLayout
 * root. The private constructor then stores them. If any id is missing, bind throws a
 * NullPointerException naming it, and no binding is created.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

public final class ActivityPemberitahuanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPemberitahuan;

  @NonNull
  public final SwipeRefreshLayout srPemberitahuan;

  @NonNull
  public final TextView tvJudulPemberitahuan;

  private ActivityPemberitahuanBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPemberitahuan, @NonNull SwipeRefreshLayout srPemberitahuan,
      @NonNull TextView tvJudulPemberitahuan) {
    this.rootView = rootView;
    this.rvPemberitahuan = rvPemberitahuan;
    this.srPemberitahuan = srPemberitahuan;
    this.tvJudulPemberitahuan = tvJudulPemberitahuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPemberitahuanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPemberitahuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping the root as the returned view. Attaching, if requested, happens on the next lines
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pemberitahuan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPemberitahuanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed. In the
      // order shown, a layout missing both sr_pemberitahuan and tv_judul_pemberitahuan is reported
      // as missing sr_pemberitahuan.
      id = R.id.rv_pemberitahuan;
      RecyclerView rvPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (rvPemberitahuan == null) {
        break missingId;
      }

      id = R.id.sr_pemberitahuan;
      SwipeRefreshLayout srPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (srPemberitahuan == null) {
        break missingId;
      }

      id = R.id.tv_judul_pemberitahuan;
      TextView tvJudulPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulPemberitahuan == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPemberitahuanBinding((ConstraintLayout) rootView, rvPemberitahuan,
          srPemberitahuan, tvJudulPemberitahuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
