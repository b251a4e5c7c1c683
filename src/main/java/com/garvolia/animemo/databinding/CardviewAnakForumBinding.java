/*
 * Binds one reply-card layout, with its ad card, to typed fields so callers can fill the views
 * without searching by id. Either inflate overload builds the tree from
 * R.layout.cardview_anak_forum and hands its root to bind. bind can also be called alone on a tree
 * inflated elsewhere. bind looks up all seventeen child views and passes them, with the root, to
 * the private constructor. The fields are final, so one binding serves one inflated tree for its
 * whole life and always points at the same views.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of cardview_anak_forum: one reply card and the native ad frame after it.
 */
public final class CardviewAnakForumBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers handle the card as one view. Adding or
   * removing the whole card goes through this root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Native ad container. Like every public field here, it is non-null once bind returns, because
   * bind throws instead of building a binding with a view missing.
   */
  @NonNull
  public final NativeAdView avIklanAnakForum;

  @NonNull
  public final MaterialCardView cardViewListAnakForum;

  @NonNull
  public final MaterialCardView cardViewListIklanAnakForum;

  @NonNull
  public final ImageView gambarAnakForumPengguna;

  @NonNull
  public final ImageView ivHapusAnakForum;

  @NonNull
  public final ImageView ivIkonIklanAnakForum;

  @NonNull
  public final ImageView ivLaporkanAnakForum;

  /**
   * CircleImageView comes from the de.hdodenhof library, so the layout must declare this id with
   * that class, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView listFotoProfilAkun;

  @NonNull
  public final TextView listNamaPenggunaPembalasAnakForum;

  @NonNull
  public final TextView listTanggalPostingAnakForum;

  /**
   * The ad library's MediaView, the area where ad media is drawn. bind finds it by id like any
   * other child.
   */
  @NonNull
  public final MediaView mvMediaIklanAnakForum;

  @NonNull
  public final TextView tvHargaIklanAnakForum;

  @NonNull
  public final TextView tvIsiAnakForum;

  @NonNull
  public final TextView tvIsiIklanAnakForum;

  @NonNull
  public final TextView tvJudulIklanAnakForum;

  @NonNull
  public final TextView tvListBalasanDariAnakForum;

  @NonNull
  public final TextView tvNamaPengiklanAnakForum;

  /**
   * Called only from bind, after every view has been found. Many parameters share the types
   * ImageView and TextView, so if two arguments are swapped here or in bind's call, the code still
   * compiles and silently binds the wrong views.
   */
  private CardviewAnakForumBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdView avIklanAnakForum, @NonNull MaterialCardView cardViewListAnakForum,
      @NonNull MaterialCardView cardViewListIklanAnakForum,
      @NonNull ImageView gambarAnakForumPengguna, @NonNull ImageView ivHapusAnakForum,
      @NonNull ImageView ivIkonIklanAnakForum, @NonNull ImageView ivLaporkanAnakForum,
      @NonNull CircleImageView listFotoProfilAkun,
      @NonNull TextView listNamaPenggunaPembalasAnakForum,
      @NonNull TextView listTanggalPostingAnakForum, @NonNull MediaView mvMediaIklanAnakForum,
      @NonNull TextView tvHargaIklanAnakForum, @NonNull TextView tvIsiAnakForum,
      @NonNull TextView tvIsiIklanAnakForum, @NonNull TextView tvJudulIklanAnakForum,
      @NonNull TextView tvListBalasanDariAnakForum, @NonNull TextView tvNamaPengiklanAnakForum) {
    this.rootView = rootView;
    this.avIklanAnakForum = avIklanAnakForum;
    this.cardViewListAnakForum = cardViewListAnakForum;
    this.cardViewListIklanAnakForum = cardViewListIklanAnakForum;
    this.gambarAnakForumPengguna = gambarAnakForumPengguna;
    this.ivHapusAnakForum = ivHapusAnakForum;
    this.ivIkonIklanAnakForum = ivIkonIklanAnakForum;
    this.ivLaporkanAnakForum = ivLaporkanAnakForum;
    this.listFotoProfilAkun = listFotoProfilAkun;
    this.listNamaPenggunaPembalasAnakForum = listNamaPenggunaPembalasAnakForum;
    this.listTanggalPostingAnakForum = listTanggalPostingAnakForum;
    this.mvMediaIklanAnakForum = mvMediaIklanAnakForum;
    this.tvHargaIklanAnakForum = tvHargaIklanAnakForum;
    this.tvIsiAnakForum = tvIsiAnakForum;
    this.tvIsiIklanAnakForum = tvIsiIklanAnakForum;
    this.tvJudulIklanAnakForum = tvJudulIklanAnakForum;
    this.tvListBalasanDariAnakForum = tvListBalasanDariAnakForum;
    this.tvNamaPengiklanAnakForum = tvNamaPengiklanAnakForum;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. With no root, the inflater ignores the layout_ attributes of the card's
   * top view, so the caller supplies layout params when adding it.
   */
  @NonNull
  public static CardviewAnakForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and the real parent. The parent lets the inflater
   * build matching LayoutParams. Because the view is not attached, inflate returns the card root
   * rather than the parent, and bind needs that root.
   */
  @NonNull
  public static CardviewAnakForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_anak_forum, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order and stops at the first that is absent, so only one missing
   * view is reported even if several are gone. rootView must be this layout's LinearLayout. Any
   * other type fails with ClassCastException at the constructor call, and only after all seventeen
   * lookups succeed.
   */
  @NonNull
  public static CardviewAnakForumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every break jumps past the return to the throw below, with id still holding the lookup that
    // failed. For example, if tv_isi_anak_forum were absent, the first twelve lookups pass and id
    // stays R.id.tv_isi_anak_forum.
    missingId: {
      id = R.id.av_iklan_anak_forum;
      // The generic result is cast at assignment. A view with this id but another class throws
      // ClassCastException here rather than reaching the missing-id path.
      NativeAdView avIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (avIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.card_view_list_anak_forum;
      MaterialCardView cardViewListAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (cardViewListAnakForum == null) {
        break missingId;
      }

      id = R.id.card_view_list_iklan_anak_forum;
      MaterialCardView cardViewListIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (cardViewListIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.gambar_anak_forum_pengguna;
      ImageView gambarAnakForumPengguna = ViewBindings.findChildViewById(rootView, id);
      if (gambarAnakForumPengguna == null) {
        break missingId;
      }

      id = R.id.iv_hapus_anak_forum;
      ImageView ivHapusAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (ivHapusAnakForum == null) {
        break missingId;
      }

      id = R.id.iv_ikon_iklan_anak_forum;
      ImageView ivIkonIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (ivIkonIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.iv_laporkan_anak_forum;
      ImageView ivLaporkanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (ivLaporkanAnakForum == null) {
        break missingId;
      }

      id = R.id.list_foto_profil_akun;
      CircleImageView listFotoProfilAkun = ViewBindings.findChildViewById(rootView, id);
      if (listFotoProfilAkun == null) {
        break missingId;
      }

      id = R.id.list_nama_pengguna_pembalas_anak_forum;
      TextView listNamaPenggunaPembalasAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (listNamaPenggunaPembalasAnakForum == null) {
        break missingId;
      }

      id = R.id.list_tanggal_posting_anak_forum;
      TextView listTanggalPostingAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (listTanggalPostingAnakForum == null) {
        break missingId;
      }

      id = R.id.mv_media_iklan_anak_forum;
      MediaView mvMediaIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (mvMediaIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_harga_iklan_anak_forum;
      TextView tvHargaIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvHargaIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_isi_anak_forum;
      TextView tvIsiAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvIsiAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_isi_iklan_anak_forum;
      TextView tvIsiIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvIsiIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_judul_iklan_anak_forum;
      TextView tvJudulIklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulIklanAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_list_balasan_dari_anak_forum;
      TextView tvListBalasanDariAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvListBalasanDariAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_nama_pengiklan_anak_forum;
      TextView tvNamaPengiklanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaPengiklanAnakForum == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views.
      return new CardviewAnakForumBinding((LinearLayout) rootView, avIklanAnakForum,
          cardViewListAnakForum, cardViewListIklanAnakForum, gambarAnakForumPengguna,
          ivHapusAnakForum, ivIkonIklanAnakForum, ivLaporkanAnakForum, listFotoProfilAkun,
          listNamaPenggunaPembalasAnakForum, listTanggalPostingAnakForum, mvMediaIklanAnakForum,
          tvHargaIklanAnakForum, tvIsiAnakForum, tvIsiIklanAnakForum, tvJudulIklanAnakForum,
          tvListBalasanDariAnakForum, tvNamaPengiklanAnakForum);
    }
    // getResourceName returns the full name in the form package:id/entry, so the message names the
    // exact id, for example one ending in :id/tv_isi_anak_forum.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor inflate declares it. Unless a caller catches
    // it, a layout that lacks a view crashes when the card is inflated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
