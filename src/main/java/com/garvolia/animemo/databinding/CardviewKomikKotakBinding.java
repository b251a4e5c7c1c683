/*
 * Binds the thirteen views of the cardview_komik_kotak layout to typed public fields under a
 * LinearLayout root. They include a MaterialCardView, a NativeAdView with its MediaView and
 * RatingBar from the Mobile Ads SDK, and several ImageViews and TextViews. Both inflate overloads
 * read the layout and hand its root to bind. bind checks each id in turn and calls the private
 * constructor only after all thirteen are found. An absent id raises a NullPointerException naming
 * it, and a root of another class raises a ClassCastException.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of cardview_komik_kotak: the komik box of the info grid and the native ad
 * frame above it.
 */
public final class CardviewKomikKotakBinding implements ViewBinding {
  /**
   * It is kept private and given out by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as NativeAdView, so the view under R.id.av_iklan_komik_kotak must be one, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final NativeAdView avIklanKomikKotak;

  @NonNull
  public final MaterialCardView cvKomikKotak;

  @NonNull
  public final ImageView ivKomik;

  @NonNull
  public final ImageView ivTambahkanKomikBaru;

  /**
   * Declared as the SDK's MediaView, unlike ivKomik, which is a plain ImageView. Each id must
   * carry the class its field declares.
   */
  @NonNull
  public final MediaView mvMediaIklanKomikKotak;

  /**
   * The same R.id.rb_iklan is used in CardviewForumBinding. Lookups stay under this binding's
   * root, so the other layout's view is never picked up.
   */
  @NonNull
  public final RatingBar rbIklan;

  @NonNull
  public final TextView tvGenreKomik;

  @NonNull
  public final TextView tvHargaIklanKotak;

  @NonNull
  public final TextView tvJudulIklanKotak;

  @NonNull
  public final TextView tvJudulKomikKotak;

  @NonNull
  public final TextView tvJumlahMember;

  @NonNull
  public final TextView tvNomerUrutan;

  @NonNull
  public final TextView tvSkorKomik;

  /**
   * Only bind calls this constructor, after every lookup succeeded. Parameters, assignments and
   * the call in bind share one order, and a new view must be added in all three places.
   */
  private CardviewKomikKotakBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdView avIklanKomikKotak, @NonNull MaterialCardView cvKomikKotak,
      @NonNull ImageView ivKomik, @NonNull ImageView ivTambahkanKomikBaru,
      @NonNull MediaView mvMediaIklanKomikKotak, @NonNull RatingBar rbIklan,
      @NonNull TextView tvGenreKomik, @NonNull TextView tvHargaIklanKotak,
      @NonNull TextView tvJudulIklanKotak, @NonNull TextView tvJudulKomikKotak,
      @NonNull TextView tvJumlahMember, @NonNull TextView tvNomerUrutan,
      @NonNull TextView tvSkorKomik) {
    this.rootView = rootView;
    this.avIklanKomikKotak = avIklanKomikKotak;
    this.cvKomikKotak = cvKomikKotak;
    this.ivKomik = ivKomik;
    this.ivTambahkanKomikBaru = ivTambahkanKomikBaru;
    this.mvMediaIklanKomikKotak = mvMediaIklanKomikKotak;
    this.rbIklan = rbIklan;
    this.tvGenreKomik = tvGenreKomik;
    this.tvHargaIklanKotak = tvHargaIklanKotak;
    this.tvJudulIklanKotak = tvJudulIklanKotak;
    this.tvJudulKomikKotak = tvJudulKomikKotak;
    this.tvJumlahMember = tvJumlahMember;
    this.tvNomerUrutan = tvNomerUrutan;
    this.tvSkorKomik = tvSkorKomik;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewKomikKotakBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewKomikKotakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated layout root rather than parent. parent, if given, still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.cardview_komik_kotak, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewKomikKotakBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break exits with id on the first view not found. For
    // example, a missing iv_komik stops the search before iv_tambahkan_komik_baru.
    missingId: {
      id = R.id.av_iklan_komik_kotak;
      // findChildViewById searches only below rootView. If rootView is not a ViewGroup, this first
      // lookup is null, and the error names av_iklan_komik_kotak.
      NativeAdView avIklanKomikKotak = ViewBindings.findChildViewById(rootView, id);
      if (avIklanKomikKotak == null) {
        break missingId;
      }

      id = R.id.cv_komik_kotak;
      MaterialCardView cvKomikKotak = ViewBindings.findChildViewById(rootView, id);
      if (cvKomikKotak == null) {
        break missingId;
      }

      id = R.id.iv_komik;
      ImageView ivKomik = ViewBindings.findChildViewById(rootView, id);
      if (ivKomik == null) {
        break missingId;
      }

      id = R.id.iv_tambahkan_komik_baru;
      ImageView ivTambahkanKomikBaru = ViewBindings.findChildViewById(rootView, id);
      if (ivTambahkanKomikBaru == null) {
        break missingId;
      }

      id = R.id.mv_media_iklan_komik_kotak;
      MediaView mvMediaIklanKomikKotak = ViewBindings.findChildViewById(rootView, id);
      if (mvMediaIklanKomikKotak == null) {
        break missingId;
      }

      id = R.id.rb_iklan;
      RatingBar rbIklan = ViewBindings.findChildViewById(rootView, id);
      if (rbIklan == null) {
        break missingId;
      }

      id = R.id.tv_genre_komik;
      TextView tvGenreKomik = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreKomik == null) {
        break missingId;
      }

      id = R.id.tv_harga_iklan_kotak;
      TextView tvHargaIklanKotak = ViewBindings.findChildViewById(rootView, id);
      if (tvHargaIklanKotak == null) {
        break missingId;
      }

      id = R.id.tv_judul_iklan_kotak;
      TextView tvJudulIklanKotak = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulIklanKotak == null) {
        break missingId;
      }

      id = R.id.tv_judul_komik_kotak;
      TextView tvJudulKomikKotak = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulKomikKotak == null) {
        break missingId;
      }

      id = R.id.tv_jumlah_member;
      TextView tvJumlahMember = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahMember == null) {
        break missingId;
      }

      id = R.id.tv_nomer_urutan;
      TextView tvNomerUrutan = ViewBindings.findChildViewById(rootView, id);
      if (tvNomerUrutan == null) {
        break missingId;
      }

      id = R.id.tv_skor_komik;
      TextView tvSkorKomik = ViewBindings.findChildViewById(rootView, id);
      if (tvSkorKomik == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only when all thirteen views exist, so missing ids are
      // always reported first.
      return new CardviewKomikKotakBinding((LinearLayout) rootView, avIklanKomikKotak, cvKomikKotak,
          ivKomik, ivTambahkanKomikBaru, mvMediaIklanKomikKotak, rbIklan, tvGenreKomik,
          tvHargaIklanKotak, tvJudulIklanKotak, tvJudulKomikKotak, tvJumlahMember, tvNomerUrutan,
          tvSkorKomik);
    }
    // Example: with tv_skor_komik missing, id is R.id.tv_skor_komik, and the message ends with a
    // name such as com.garvolia.animemo:id/tv_skor_komik.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
