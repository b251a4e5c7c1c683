/*
 * Binds the home-screen poster box to its card, image and title views. inflate creates the tree
 * from R.layout.cardview_anime_kotak_beranda and passes its root to bind. bind finds the three
 * children by id, then builds the binding or throws naming the first id that is absent.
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
 * Holds the views of cardview_anime_kotak_beranda, one poster box of the home screen's row.
 */
public final class CardviewAnimeKotakBerandaBinding implements ViewBinding {
  /**
   * The FrameLayout root that bind casts to, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvAnimeKotak;

  @NonNull
  public final ImageView ivGambarAnime;

  @NonNull
  public final TextView tvJudulAnime;

  /**
   * Only bind calls this, after its three null checks pass.
   */
  private CardviewAnimeKotakBerandaBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvAnimeKotak, @NonNull ImageView ivGambarAnime,
      @NonNull TextView tvJudulAnime) {
    this.rootView = rootView;
    this.cvAnimeKotak = cvAnimeKotak;
    this.ivGambarAnime = ivGambarAnime;
    this.tvJudulAnime = tvJudulAnime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes take effect only once params come
   * from the view it is added to.
   */
  @NonNull
  public static CardviewAnimeKotakBerandaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only for LayoutParams and attaches by addView afterwards, so bind
   * always gets this layout's root. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static CardviewAnimeKotakBerandaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_anime_kotak_beranda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cv_anime_kotak, iv_gambar_anime and tv_judul_anime in that order. A missing view stops
   * the search, so only the first absence is named.
   */
  @NonNull
  public static CardviewAnimeKotakBerandaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of the labelled block skips the return and reaches the throw, with id holding
    // the failed lookup.
    missingId: {
      id = R.id.cv_anime_kotak;
      MaterialCardView cvAnimeKotak = ViewBindings.findChildViewById(rootView, id);
      if (cvAnimeKotak == null) {
        break missingId;
      }

      id = R.id.iv_gambar_anime;
      ImageView ivGambarAnime = ViewBindings.findChildViewById(rootView, id);
      if (ivGambarAnime == null) {
        break missingId;
      }

      id = R.id.tv_judul_anime;
      TextView tvJudulAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulAnime == null) {
        break missingId;
      }

      // Casts the root to FrameLayout. Any other root type throws ClassCastException here, after
      // all three views were found.
      return new CardviewAnimeKotakBerandaBinding((FrameLayout) rootView, cvAnimeKotak,
          ivGambarAnime, tvJudulAnime);
    }
    // The message carries the resource name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
