/*
 * Gives typed, non-null access to the nine views of the card_view_aktivitas_pengguna layout, which
 * holds one activity row and the native ad card beneath it. inflate inflates the layout
 * unattached, adds it to a parent only when asked, and passes it to bind. bind looks up each id in
 * a fixed order and builds the binding only when all are found, otherwise it throws naming the
 * first id that is absent. The ad views are looked up like any other, so a layout without them
 * cannot be bound.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of card_view_aktivitas_pengguna: one activity row, and below it the native ad
 * frame the holder shows or hides. The id mv_media_iklan_aktivits is spelled as the code reads it.
 */
public final class CardViewAktivitasPenggunaBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Google Mobile Ads container for the native ad; it is required like the row's own views.
   */
  @NonNull
  public final NativeAdView avIklanAktivitas;

  @NonNull
  public final MaterialCardView cvAktivitas;

  @NonNull
  public final MaterialCardView cvIklanAktivitas;

  @NonNull
  public final CircleImageView ivFotoProfilAkun;

  @NonNull
  public final MediaView mvMediaIklanAktivits;

  @NonNull
  public final TextView tvIsiAktivitas;

  @NonNull
  public final TextView tvIsiIklan;

  @NonNull
  public final TextView tvPengiklan;

  @NonNull
  public final TextView tvWaktuAktivitas;

  /**
   * Private, so a binding comes only from bind after all nine lookups succeed.
   */
  private CardViewAktivitasPenggunaBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdView avIklanAktivitas, @NonNull MaterialCardView cvAktivitas,
      @NonNull MaterialCardView cvIklanAktivitas, @NonNull CircleImageView ivFotoProfilAkun,
      @NonNull MediaView mvMediaIklanAktivits, @NonNull TextView tvIsiAktivitas,
      @NonNull TextView tvIsiIklan, @NonNull TextView tvPengiklan,
      @NonNull TextView tvWaktuAktivitas) {
    this.rootView = rootView;
    this.avIklanAktivitas = avIklanAktivitas;
    this.cvAktivitas = cvAktivitas;
    this.cvIklanAktivitas = cvIklanAktivitas;
    this.ivFotoProfilAkun = ivFotoProfilAkun;
    this.mvMediaIklanAktivits = mvMediaIklanAktivits;
    this.tvIsiAktivitas = tvIsiAktivitas;
    this.tvIsiIklan = tvIsiIklan;
    this.tvPengiklan = tvPengiklan;
    this.tvWaktuAktivitas = tvWaktuAktivitas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewAktivitasPenggunaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewAktivitasPenggunaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_view_aktivitas_pengguna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewAktivitasPenggunaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves this block with id still naming the view it searched for.
    missingId: {
      id = R.id.av_iklan_aktivitas;
      NativeAdView avIklanAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (avIklanAktivitas == null) {
        break missingId;
      }

      id = R.id.cv_aktivitas;
      MaterialCardView cvAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (cvAktivitas == null) {
        break missingId;
      }

      id = R.id.cv_iklan_aktivitas;
      MaterialCardView cvIklanAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (cvIklanAktivitas == null) {
        break missingId;
      }

      id = R.id.iv_foto_profil_akun;
      CircleImageView ivFotoProfilAkun = ViewBindings.findChildViewById(rootView, id);
      if (ivFotoProfilAkun == null) {
        break missingId;
      }

      // Example: if this media view is absent, the first four lookups succeed and the block is
      // left here, so the message names this id.
      id = R.id.mv_media_iklan_aktivits;
      MediaView mvMediaIklanAktivits = ViewBindings.findChildViewById(rootView, id);
      if (mvMediaIklanAktivits == null) {
        break missingId;
      }

      id = R.id.tv_isi_aktivitas;
      TextView tvIsiAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (tvIsiAktivitas == null) {
        break missingId;
      }

      id = R.id.tv_isi_iklan;
      TextView tvIsiIklan = ViewBindings.findChildViewById(rootView, id);
      if (tvIsiIklan == null) {
        break missingId;
      }

      id = R.id.tv_pengiklan;
      TextView tvPengiklan = ViewBindings.findChildViewById(rootView, id);
      if (tvPengiklan == null) {
        break missingId;
      }

      id = R.id.tv_waktu_aktivitas;
      TextView tvWaktuAktivitas = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktuAktivitas == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new CardViewAktivitasPenggunaBinding((LinearLayout) rootView, avIklanAktivitas,
          cvAktivitas, cvIklanAktivitas, ivFotoProfilAkun, mvMediaIklanAktivits, tvIsiAktivitas,
          tvIsiIklan, tvPengiklan, tvWaktuAktivitas);
    }
    // getResourceName gives the full name of the id that failed for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller of inflate or bind receives this NullPointerException instead of a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
