/*
 * Binds the anime box and its native ad frame to fourteen typed views so callers can fill either
 * without searching by id. Either inflate overload builds the tree from
 * R.layout.cardview_anime_kotak and hands its root to bind. bind can also be called alone on a
 * tree inflated elsewhere. bind checks each id in turn, then passes the views and the root to the
 * private constructor. The fields are final and never reassigned, so one binding always refers to
 * one inflated tree.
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
 * Holds the views of cardview_anime_kotak: the anime box of the season grids and the native ad
 * frame above it. The media view keeps the id mv_media_iklan_anak_forum that the holder reads.
 */
public final class CardviewAnimeKotakBinding implements ViewBinding {
  /**
   * The LinearLayout root, private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Native ad container. Like every public field, it is non-null after bind, because bind throws
   * instead of leaving a view out.
   */
  @NonNull
  public final NativeAdView avIklanAnimeKotak;

  @NonNull
  public final MaterialCardView cvAnimeKotak;

  @NonNull
  public final ImageView ivAnime;

  @NonNull
  public final ImageView ivTambahkanAnimeBaru;

  /**
   * This is a LinearLayout inside the card rather than a leaf view, so it can be shown or hidden
   * as a group together with the rating bar it holds.
   */
  @NonNull
  public final LinearLayout layoutRbIklan;

  /**
   * This looks up the same R.id constant as CardviewAnakForumBinding. Ids are shared across the
   * app, but each layout still needs its own view with that id, or bind throws.
   */
  @NonNull
  public final MediaView mvMediaIklanAnakForum;

  /**
   * A RatingBar, so the layout must declare this id on a RatingBar or a subclass. Another class
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final RatingBar rbIklan;

  @NonNull
  public final TextView tvGenreAnime;

  @NonNull
  public final TextView tvHargaIklanKotak;

  @NonNull
  public final TextView tvJudulAnimeKotak;

  @NonNull
  public final TextView tvJudulIklanKotak;

  @NonNull
  public final TextView tvJumlahMember;

  @NonNull
  public final TextView tvNomerUrutan;

  @NonNull
  public final TextView tvSkorAnime;

  /**
   * Called only by bind. Ten of the parameters are ImageView or TextView, so swapping two of them
   * still compiles but binds the wrong views. The argument order in bind must match this list.
   */
  private CardviewAnimeKotakBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdView avIklanAnimeKotak, @NonNull MaterialCardView cvAnimeKotak,
      @NonNull ImageView ivAnime, @NonNull ImageView ivTambahkanAnimeBaru,
      @NonNull LinearLayout layoutRbIklan, @NonNull MediaView mvMediaIklanAnakForum,
      @NonNull RatingBar rbIklan, @NonNull TextView tvGenreAnime,
      @NonNull TextView tvHargaIklanKotak, @NonNull TextView tvJudulAnimeKotak,
      @NonNull TextView tvJudulIklanKotak, @NonNull TextView tvJumlahMember,
      @NonNull TextView tvNomerUrutan, @NonNull TextView tvSkorAnime) {
    this.rootView = rootView;
    this.avIklanAnimeKotak = avIklanAnimeKotak;
    this.cvAnimeKotak = cvAnimeKotak;
    this.ivAnime = ivAnime;
    this.ivTambahkanAnimeBaru = ivTambahkanAnimeBaru;
    this.layoutRbIklan = layoutRbIklan;
    this.mvMediaIklanAnakForum = mvMediaIklanAnakForum;
    this.rbIklan = rbIklan;
    this.tvGenreAnime = tvGenreAnime;
    this.tvHargaIklanKotak = tvHargaIklanKotak;
    this.tvJudulAnimeKotak = tvJudulAnimeKotak;
    this.tvJudulIklanKotak = tvJudulIklanKotak;
    this.tvJumlahMember = tvJumlahMember;
    this.tvNomerUrutan = tvNomerUrutan;
    this.tvSkorAnime = tvSkorAnime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are ignored until the caller gives
   * it params when adding it.
   */
  @NonNull
  public static CardviewAnimeKotakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only to build LayoutParams and attaches afterwards, so the value passed to
   * bind is the card root. attachToParent true with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static CardviewAnimeKotakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_anime_kotak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the fourteen views under rootView in a fixed order and reports only the first missing
   * one. A root that is not a LinearLayout fails only at the final cast, after every lookup has
   * passed.
   */
  @NonNull
  public static CardviewAnimeKotakBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break skips the return and reaches the throw with id still set. For example, if
    // tv_jumlah_member were absent, eleven lookups pass and the message names that id.
    missingId: {
      id = R.id.av_iklan_anime_kotak;
      NativeAdView avIklanAnimeKotak = ViewBindings.findChildViewById(rootView, id);
      if (avIklanAnimeKotak == null) {
        break missingId;
      }

      id = R.id.cv_anime_kotak;
      MaterialCardView cvAnimeKotak = ViewBindings.findChildViewById(rootView, id);
      if (cvAnimeKotak == null) {
        break missingId;
      }

      id = R.id.iv_anime;
      ImageView ivAnime = ViewBindings.findChildViewById(rootView, id);
      if (ivAnime == null) {
        break missingId;
      }

      id = R.id.iv_tambahkan_anime_baru;
      ImageView ivTambahkanAnimeBaru = ViewBindings.findChildViewById(rootView, id);
      if (ivTambahkanAnimeBaru == null) {
        break missingId;
      }

      id = R.id.layout_rb_iklan;
      LinearLayout layoutRbIklan = ViewBindings.findChildViewById(rootView, id);
      if (layoutRbIklan == null) {
        break missingId;
      }

      // The id was named for the forum card's ad media view but is reused in this layout, so
      // renaming it in one layout breaks this lookup unless both change.
      id = R.id.mv_media_iklan_anak_forum;
      MediaView mvMediaIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (mvMediaIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.rb_iklan;
      RatingBar rbIklan = ViewBindings.findChildViewById(rootView, id);
      if (rbIklan == null) {
        break missingId;
      }

      id = R.id.tv_genre_anime;
      TextView tvGenreAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreAnime == null) {
        break missingId;
      }

      id = R.id.tv_harga_iklan_kotak;
      TextView tvHargaIklanKotak = ViewBindings.findChildViewById(rootView, id);
      if (tvHargaIklanKotak == null) {
        break missingId;
      }

      id = R.id.tv_judul_anime_kotak;
      TextView tvJudulAnimeKotak = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulAnimeKotak == null) {
        break missingId;
      }

      id = R.id.tv_judul_iklan_kotak;
      TextView tvJudulIklanKotak = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulIklanKotak == null) {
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

      id = R.id.tv_skor_anime;
      TextView tvSkorAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvSkorAnime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views. The cast to LinearLayout is the
      // last check.
      return new CardviewAnimeKotakBinding((LinearLayout) rootView, avIklanAnimeKotak, cvAnimeKotak,
          ivAnime, ivTambahkanAnimeBaru, layoutRbIklan, mvMediaIklanAnakForum, rbIklan,
          tvGenreAnime, tvHargaIklanKotak, tvJudulAnimeKotak, tvJudulIklanKotak, tvJumlahMember,
          tvNomerUrutan, tvSkorAnime);
    }
    // getResourceName yields package:id/entry for the failed id. The NullPointerException is
    // unchecked, so inflate and bind declare nothing and a caller sees a crash unless it catches
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
