/*
 * Binds the fifteen views of the cardview_forum layout to typed public fields. Two of them are
 * MaterialCardView cards, and a NativeAdView, a MediaView and a RatingBar from the Mobile Ads SDK
 * sit beside the ImageViews and TextViews. inflate reads the layout and hands its root to bind.
 * bind finds each id under that root and calls the private constructor only when none is missing.
 * A missing id raises a NullPointerException that names it, and a root other than a LinearLayout
 * raises a ClassCastException.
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
 * Holds the views of cardview_forum: one forum card and the native ad frame after it.
 */
public final class CardviewForumBinding implements ViewBinding {
  /**
   * It is handed out by getRoot as a LinearLayout, and bind casts the given root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the SDK's NativeAdView, so a view of another class under R.id.av_iklan_forum fails
   * the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final NativeAdView avIklanForum;

  @NonNull
  public final MaterialCardView cardViewIklanForum;

  @NonNull
  public final MaterialCardView cardViewListForum;

  @NonNull
  public final ImageView gambarForumRecycler;

  /**
   * This field is separate from gambarForumRecycler: the two ids name different views, this one a
   * MediaView and the other a plain ImageView.
   */
  @NonNull
  public final MediaView gambarIklanForumRecycler;

  @NonNull
  public final ImageView ivHapusForum;

  @NonNull
  public final ImageView ivLaporkanForum;

  @NonNull
  public final TextView listDeskripsiForum;

  @NonNull
  public final TextView listJudulForum;

  @NonNull
  public final TextView namaPembuatDanTerakhirDibalas;

  /**
   * R.id.rb_iklan is also looked up in CardviewKomikKotakBinding. Each binding searches only under
   * its own root, so the shared id never reaches the other card's RatingBar.
   */
  @NonNull
  public final RatingBar rbIklan;

  @NonNull
  public final TextView tvDeskripsiIklanForum;

  @NonNull
  public final TextView tvHargaIklan;

  @NonNull
  public final TextView tvJudulIklanForum;

  @NonNull
  public final TextView tvTulisanNamaPembuatIklan;

  /**
   * Only bind calls this constructor, after all fifteen lookups. Parameters, assignments and the
   * call in bind all follow the same order, so adding a view means changing all three together.
   */
  private CardviewForumBinding(@NonNull LinearLayout rootView, @NonNull NativeAdView avIklanForum,
      @NonNull MaterialCardView cardViewIklanForum, @NonNull MaterialCardView cardViewListForum,
      @NonNull ImageView gambarForumRecycler, @NonNull MediaView gambarIklanForumRecycler,
      @NonNull ImageView ivHapusForum, @NonNull ImageView ivLaporkanForum,
      @NonNull TextView listDeskripsiForum, @NonNull TextView listJudulForum,
      @NonNull TextView namaPembuatDanTerakhirDibalas, @NonNull RatingBar rbIklan,
      @NonNull TextView tvDeskripsiIklanForum, @NonNull TextView tvHargaIklan,
      @NonNull TextView tvJudulIklanForum, @NonNull TextView tvTulisanNamaPembuatIklan) {
    this.rootView = rootView;
    this.avIklanForum = avIklanForum;
    this.cardViewIklanForum = cardViewIklanForum;
    this.cardViewListForum = cardViewListForum;
    this.gambarForumRecycler = gambarForumRecycler;
    this.gambarIklanForumRecycler = gambarIklanForumRecycler;
    this.ivHapusForum = ivHapusForum;
    this.ivLaporkanForum = ivLaporkanForum;
    this.listDeskripsiForum = listDeskripsiForum;
    this.listJudulForum = listJudulForum;
    this.namaPembuatDanTerakhirDibalas = namaPembuatDanTerakhirDibalas;
    this.rbIklan = rbIklan;
    this.tvDeskripsiIklanForum = tvDeskripsiIklanForum;
    this.tvHargaIklan = tvHargaIklan;
    this.tvJudulIklanForum = tvJudulIklanForum;
    this.tvTulisanNamaPembuatIklan = tvTulisanNamaPembuatIklan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, which bind
    // needs. Giving parent still lets the root take layout params from it.
    View root = inflater.inflate(R.layout.cardview_forum, parent, false);
    // When this is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewForumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every failed lookup a single exit. break skips the return and falls
    // through to the error code after the block, with id still set to the lookup that failed.
    missingId: {
      id = R.id.av_iklan_forum;
      // findChildViewById searches the views below rootView, not rootView itself. If rootView is
      // not a ViewGroup, this first lookup already comes back null, so the error names
      // av_iklan_forum rather than the root's type.
      NativeAdView avIklanForum = ViewBindings.findChildViewById(rootView, id);
      if (avIklanForum == null) {
        break missingId;
      }

      id = R.id.card_view_iklan_forum;
      MaterialCardView cardViewIklanForum = ViewBindings.findChildViewById(rootView, id);
      if (cardViewIklanForum == null) {
        break missingId;
      }

      id = R.id.card_view_list_forum;
      MaterialCardView cardViewListForum = ViewBindings.findChildViewById(rootView, id);
      if (cardViewListForum == null) {
        break missingId;
      }

      id = R.id.gambar_forum_recycler;
      ImageView gambarForumRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gambarForumRecycler == null) {
        break missingId;
      }

      id = R.id.gambar_iklan_forum_recycler;
      MediaView gambarIklanForumRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gambarIklanForumRecycler == null) {
        break missingId;
      }

      id = R.id.iv_hapus_forum;
      ImageView ivHapusForum = ViewBindings.findChildViewById(rootView, id);
      if (ivHapusForum == null) {
        break missingId;
      }

      id = R.id.iv_laporkan_forum;
      ImageView ivLaporkanForum = ViewBindings.findChildViewById(rootView, id);
      if (ivLaporkanForum == null) {
        break missingId;
      }

      id = R.id.list_deskripsi_forum;
      TextView listDeskripsiForum = ViewBindings.findChildViewById(rootView, id);
      if (listDeskripsiForum == null) {
        break missingId;
      }

      id = R.id.list_judul_forum;
      TextView listJudulForum = ViewBindings.findChildViewById(rootView, id);
      if (listJudulForum == null) {
        break missingId;
      }

      id = R.id.nama_pembuat_dan_terakhir_dibalas;
      TextView namaPembuatDanTerakhirDibalas = ViewBindings.findChildViewById(rootView, id);
      if (namaPembuatDanTerakhirDibalas == null) {
        break missingId;
      }

      id = R.id.rb_iklan;
      RatingBar rbIklan = ViewBindings.findChildViewById(rootView, id);
      if (rbIklan == null) {
        break missingId;
      }

      id = R.id.tv_deskripsi_iklan_forum;
      TextView tvDeskripsiIklanForum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeskripsiIklanForum == null) {
        break missingId;
      }

      id = R.id.tv_harga_iklan;
      TextView tvHargaIklan = ViewBindings.findChildViewById(rootView, id);
      if (tvHargaIklan == null) {
        break missingId;
      }

      id = R.id.tv_judul_iklan_forum;
      TextView tvJudulIklanForum = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulIklanForum == null) {
        break missingId;
      }

      id = R.id.tv_tulisan_nama_pembuat_iklan;
      TextView tvTulisanNamaPembuatIklan = ViewBindings.findChildViewById(rootView, id);
      if (tvTulisanNamaPembuatIklan == null) {
        break missingId;
      }

      // The cast runs only once all fifteen views were found, so a missing id is always reported
      // ahead of a wrong root class.
      return new CardviewForumBinding((LinearLayout) rootView, avIklanForum, cardViewIklanForum,
          cardViewListForum, gambarForumRecycler, gambarIklanForumRecycler, ivHapusForum,
          ivLaporkanForum, listDeskripsiForum, listJudulForum, namaPembuatDanTerakhirDibalas,
          rbIklan, tvDeskripsiIklanForum, tvHargaIklan, tvJudulIklanForum,
          tvTulisanNamaPembuatIklan);
    }
    // Example: if tv_harga_iklan is absent, the lookups before it succeed and id stays
    // R.id.tv_harga_iklan. The message then ends with a name such as
    // com.garvolia.animemo:id/tv_harga_iklan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
