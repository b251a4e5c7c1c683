/*
 * Binds a user's komik list row to its card, cover image, title, chapter progress and score views.
 * inflate creates the tree from R.layout.cardview_daftar_komik_pengguna and passes its root to
 * bind. bind finds the five children by id and builds the binding, or throws naming the first
 * missing id. The fields are final and refer to one inflated row for the binding's whole life.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of cardview_daftar_komik_pengguna, one row of a user's komik list.
 */
public final class CardviewDaftarKomikPenggunaBinding implements ViewBinding {
  /**
   * The FrameLayout root that bind casts to and getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardViewDaftarKomikPengguna;

  @NonNull
  public final ImageView gambarKomik;

  @NonNull
  public final TextView judulKomik;

  @NonNull
  public final TextView tvProgressChapter;

  @NonNull
  public final TextView tvSkorKomik;

  /**
   * Called only from bind once all five views are found. Three TextView parameters sit next to
   * each other, so their order must match bind's call.
   */
  private CardviewDaftarKomikPenggunaBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardViewDaftarKomikPengguna, @NonNull ImageView gambarKomik,
      @NonNull TextView judulKomik, @NonNull TextView tvProgressChapter,
      @NonNull TextView tvSkorKomik) {
    this.rootView = rootView;
    this.cardViewDaftarKomikPengguna = cardViewDaftarKomikPengguna;
    this.gambarKomik = gambarKomik;
    this.judulKomik = judulKomik;
    this.tvProgressChapter = tvProgressChapter;
    this.tvSkorKomik = tvSkorKomik;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the row's layout_ attributes are dropped until the caller adds it with
   * params.
   */
  @NonNull
  public static CardviewDaftarKomikPenggunaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies LayoutParams during inflation while attach stays false, so bind receives
   * the row root. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static CardviewDaftarKomikPenggunaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_daftar_komik_pengguna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each id in order and reports only the first absent one. A
   * non-FrameLayout root fails at the cast after every lookup passes.
   */
  @NonNull
  public static CardviewDaftarKomikPenggunaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the return, and id still holds the lookup that returned
    // null.
    missingId: {
      id = R.id.card_view_daftar_komik_pengguna;
      MaterialCardView cardViewDaftarKomikPengguna = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDaftarKomikPengguna == null) {
        break missingId;
      }

      id = R.id.gambar_komik;
      ImageView gambarKomik = ViewBindings.findChildViewById(rootView, id);
      if (gambarKomik == null) {
        break missingId;
      }

      id = R.id.judul_komik;
      TextView judulKomik = ViewBindings.findChildViewById(rootView, id);
      if (judulKomik == null) {
        break missingId;
      }

      id = R.id.tv_progress_chapter;
      TextView tvProgressChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressChapter == null) {
        break missingId;
      }

      id = R.id.tv_skor_komik;
      TextView tvSkorKomik = ViewBindings.findChildViewById(rootView, id);
      if (tvSkorKomik == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new CardviewDaftarKomikPenggunaBinding((FrameLayout) rootView,
          cardViewDaftarKomikPengguna, gambarKomik, judulKomik, tvProgressChapter, tvSkorKomik);
    }
    // getResourceName turns the id into package:id/entry, for example ending in :id/tv_skor_komik
    // if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
