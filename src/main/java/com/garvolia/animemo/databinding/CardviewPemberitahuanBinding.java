/*
 * Binds the five views of cardview_pemberitahuan (a Button, a MaterialCardView and three
 * TextViews) to public fields under a FrameLayout root. Both inflate overloads read the layout and
 * pass its root to bind. bind finds each id in turn and constructs the binding only when all five
 * exist. Otherwise it throws a NullPointerException naming the first id that is absent.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of cardview_pemberitahuan, one notification card.
 */
public final class CardviewPemberitahuanBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, and bind casts the given root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as Button. MaterialButton extends Button, so a MaterialButton under
   * R.id.btn_pemberitahuan also passes the assignment in bind.
   */
  @NonNull
  public final Button btnPemberitahuan;

  @NonNull
  public final MaterialCardView cvPemberitahuan;

  @NonNull
  public final TextView tanggalPemberitahuan;

  @NonNull
  public final TextView tvIsiPemberitahuan;

  @NonNull
  public final TextView tvJudulPemberitahuan;

  /**
   * Only bind calls this constructor, once all five lookups returned a view, so none of the fields
   * is null.
   */
  private CardviewPemberitahuanBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnPemberitahuan, @NonNull MaterialCardView cvPemberitahuan,
      @NonNull TextView tanggalPemberitahuan, @NonNull TextView tvIsiPemberitahuan,
      @NonNull TextView tvJudulPemberitahuan) {
    this.rootView = rootView;
    this.btnPemberitahuan = btnPemberitahuan;
    this.cvPemberitahuan = cvPemberitahuan;
    this.tanggalPemberitahuan = tanggalPemberitahuan;
    this.tvIsiPemberitahuan = tvIsiPemberitahuan;
    this.tvJudulPemberitahuan = tvJudulPemberitahuan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewPemberitahuanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewPemberitahuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root. When attachToParent
    // is true, the check below adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.cardview_pemberitahuan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewPemberitahuanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still set to it. btn_pemberitahuan comes first, so a root
    // that is not a ViewGroup is reported as missing that id.
    missingId: {
      id = R.id.btn_pemberitahuan;
      Button btnPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (btnPemberitahuan == null) {
        break missingId;
      }

      id = R.id.cv_pemberitahuan;
      MaterialCardView cvPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (cvPemberitahuan == null) {
        break missingId;
      }

      id = R.id.tanggal_pemberitahuan;
      TextView tanggalPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (tanggalPemberitahuan == null) {
        break missingId;
      }

      id = R.id.tv_isi_pemberitahuan;
      TextView tvIsiPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (tvIsiPemberitahuan == null) {
        break missingId;
      }

      id = R.id.tv_judul_pemberitahuan;
      TextView tvJudulPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulPemberitahuan == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed.
      return new CardviewPemberitahuanBinding((FrameLayout) rootView, btnPemberitahuan,
          cvPemberitahuan, tanggalPemberitahuan, tvIsiPemberitahuan, tvJudulPemberitahuan);
    }
    // Example: if tanggal_pemberitahuan is absent, the message reads like "Missing required view
    // with ID: com.garvolia.animemo:id/tanggal_pemberitahuan".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
