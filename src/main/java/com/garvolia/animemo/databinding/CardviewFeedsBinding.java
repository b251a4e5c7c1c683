/*
 * Gives typed access to the eleven views of the cardview_feeds layout, so callers need no
 * findViewById calls of their own. Both inflate overloads read the layout and pass its root to
 * bind, and a caller that already holds an inflated root can call bind directly. bind looks up
 * each id under that root and calls the private constructor only once all of them are found. A
 * missing id ends in a NullPointerException that names it, and a root that is not a LinearLayout
 * ends in a ClassCastException.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of cardview_feeds, one post of the feeds. activity_feeds includes the same
 * layout, so bind also runs on the included root.
 */
public final class CardviewFeedsBinding implements ViewBinding {
  /**
   * It is private and reached only through getRoot, which returns it typed as LinearLayout, so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is declared as CircleImageView, so the view under R.id.iv_foto_profil_pos must be
   * one. A view of any other class fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivFotoProfilPos;

  @NonNull
  public final ImageView ivGambarFeeds;

  @NonNull
  public final ImageView ivKomentar;

  @NonNull
  public final ImageView ivLaporkanPos;

  @NonNull
  public final ImageView ivSukaiPos;

  @NonNull
  public final TextView tvBacaSelengkapnya;

  @NonNull
  public final TextView tvDisukaiBerapa;

  @NonNull
  public final TextView tvIsiPos;

  @NonNull
  public final TextView tvNamaPengguna;

  @NonNull
  public final TextView tvWaktuNonton;

  @NonNull
  public final TextView tvWaktuPost;

  private CardviewFeedsBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivFotoProfilPos, @NonNull ImageView ivGambarFeeds,
      @NonNull ImageView ivKomentar, @NonNull ImageView ivLaporkanPos,
      @NonNull ImageView ivSukaiPos, @NonNull TextView tvBacaSelengkapnya,
      @NonNull TextView tvDisukaiBerapa, @NonNull TextView tvIsiPos,
      @NonNull TextView tvNamaPengguna, @NonNull TextView tvWaktuNonton,
      @NonNull TextView tvWaktuPost) {
    // Only bind calls this constructor, and only after every lookup has returned non-null, so each
    // field below stays non-null for the life of the binding.
    this.rootView = rootView;
    this.ivFotoProfilPos = ivFotoProfilPos;
    this.ivGambarFeeds = ivGambarFeeds;
    this.ivKomentar = ivKomentar;
    this.ivLaporkanPos = ivLaporkanPos;
    this.ivSukaiPos = ivSukaiPos;
    this.tvBacaSelengkapnya = tvBacaSelengkapnya;
    this.tvDisukaiBerapa = tvDisukaiBerapa;
    this.tvIsiPos = tvIsiPos;
    this.tvNamaPengguna = tvNamaPengguna;
    this.tvWaktuNonton = tvWaktuNonton;
    this.tvWaktuPost = tvWaktuPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from. The root's
    // layout_ attributes are therefore not applied, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself rather than
    // parent, and bind needs that root. parent is still passed so that the root gets layout params
    // that fit it.
    View root = inflater.inflate(R.layout.cardview_feeds, parent, false);
    // parent may be null only when attachToParent is false. A null parent together with true
    // throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewFeedsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found,
    // and the lookups after it are skipped.
    missingId: {
      id = R.id.iv_foto_profil_pos;
      CircleImageView ivFotoProfilPos = ViewBindings.findChildViewById(rootView, id);
      if (ivFotoProfilPos == null) {
        break missingId;
      }

      id = R.id.iv_gambar_feeds;
      ImageView ivGambarFeeds = ViewBindings.findChildViewById(rootView, id);
      if (ivGambarFeeds == null) {
        break missingId;
      }

      id = R.id.iv_komentar;
      ImageView ivKomentar = ViewBindings.findChildViewById(rootView, id);
      if (ivKomentar == null) {
        break missingId;
      }

      id = R.id.iv_laporkan_pos;
      ImageView ivLaporkanPos = ViewBindings.findChildViewById(rootView, id);
      if (ivLaporkanPos == null) {
        break missingId;
      }

      id = R.id.iv_sukai_pos;
      ImageView ivSukaiPos = ViewBindings.findChildViewById(rootView, id);
      if (ivSukaiPos == null) {
        break missingId;
      }

      id = R.id.tv_baca_selengkapnya;
      TextView tvBacaSelengkapnya = ViewBindings.findChildViewById(rootView, id);
      if (tvBacaSelengkapnya == null) {
        break missingId;
      }

      id = R.id.tv_disukai_berapa;
      TextView tvDisukaiBerapa = ViewBindings.findChildViewById(rootView, id);
      if (tvDisukaiBerapa == null) {
        break missingId;
      }

      id = R.id.tv_isi_pos;
      TextView tvIsiPos = ViewBindings.findChildViewById(rootView, id);
      if (tvIsiPos == null) {
        break missingId;
      }

      id = R.id.tv_nama_pengguna;
      TextView tvNamaPengguna = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaPengguna == null) {
        break missingId;
      }

      id = R.id.tv_waktu_nonton;
      TextView tvWaktuNonton = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktuNonton == null) {
        break missingId;
      }

      id = R.id.tv_waktu_post;
      TextView tvWaktuPost = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktuPost == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eleven lookups succeed, so a missing id is
      // reported before a wrong root type.
      return new CardviewFeedsBinding((LinearLayout) rootView, ivFotoProfilPos, ivGambarFeeds,
          ivKomentar, ivLaporkanPos, ivSukaiPos, tvBacaSelengkapnya, tvDisukaiBerapa, tvIsiPos,
          tvNamaPengguna, tvWaktuNonton, tvWaktuPost);
    }
    // Example: if tv_isi_pos is absent, id still holds R.id.tv_isi_pos, and the message reads like
    // "Missing required view with ID: com.garvolia.animemo:id/tv_isi_pos".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
