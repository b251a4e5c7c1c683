/*
 * Binds the two views of cardview_komentar_feeds, an ImageView and a TextView under a LinearLayout
 * root, to public fields. inflate passes the new root to bind. bind builds the binding only if
 * both ids are found, and otherwise throws a NullPointerException that names the first absent one.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

/**
 * Holds the views of cardview_komentar_feeds: a comment's text and its report or delete icon.
 */
public final class CardviewKomentarFeedsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLaporkanBalasan;

  @NonNull
  public final TextView tvIsiKomentar;

  /**
   * Only bind calls this constructor, after both lookups returned non-null views.
   */
  private CardviewKomentarFeedsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLaporkanBalasan, @NonNull TextView tvIsiKomentar) {
    this.rootView = rootView;
    this.ivLaporkanBalasan = ivLaporkanBalasan;
    this.tvIsiKomentar = tvIsiKomentar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewKomentarFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewKomentarFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the call returns its own root. parent, when
    // given, only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.cardview_komentar_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewKomentarFeedsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // iv_laporkan_balasan is checked first, so when both ids are missing the error names it and
    // tv_isi_komentar is never searched.
    missingId: {
      id = R.id.iv_laporkan_balasan;
      ImageView ivLaporkanBalasan = ViewBindings.findChildViewById(rootView, id);
      if (ivLaporkanBalasan == null) {
        break missingId;
      }

      id = R.id.tv_isi_komentar;
      TextView tvIsiKomentar = ViewBindings.findChildViewById(rootView, id);
      if (tvIsiKomentar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a missing id is reported before a root of the wrong
      // class.
      return new CardviewKomentarFeedsBinding((LinearLayout) rootView, ivLaporkanBalasan,
          tvIsiKomentar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
