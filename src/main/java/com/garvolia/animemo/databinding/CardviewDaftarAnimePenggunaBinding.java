/*
 * Binds a user's anime list row to its card, image, title, episode progress and rating views.
 * inflate builds the tree from R.layout.cardview_daftar_anime_pengguna and gives the root to bind.
 * bind finds all five children by id and calls the private constructor, or throws naming the first
 * id it could not find. The fields are final, so a binding stays tied to the tree it was made
 * from.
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
 * Holds the views of cardview_daftar_anime_pengguna, one row of a user's anime list.
 */
public final class CardviewDaftarAnimePenggunaBinding implements ViewBinding {
  /**
   * The FrameLayout root, returned by getRoot and cast to this type in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardViewDaftarPengguna;

  @NonNull
  public final ImageView gambarAnimeRecyclerDaftar;

  @NonNull
  public final TextView listJudulAnimeDaftar;

  @NonNull
  public final TextView tvProgressEpisodePengguna;

  @NonNull
  public final TextView tvRatingAnimeDaftarPengguna;

  /**
   * Used only by bind, after every lookup succeeded. Three of the parameters are TextViews, so
   * swapping arguments would still compile but put the title, progress and rating in the wrong
   * views.
   */
  private CardviewDaftarAnimePenggunaBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardViewDaftarPengguna,
      @NonNull ImageView gambarAnimeRecyclerDaftar, @NonNull TextView listJudulAnimeDaftar,
      @NonNull TextView tvProgressEpisodePengguna, @NonNull TextView tvRatingAnimeDaftarPengguna) {
    this.rootView = rootView;
    this.cardViewDaftarPengguna = cardViewDaftarPengguna;
    this.gambarAnimeRecyclerDaftar = gambarAnimeRecyclerDaftar;
    this.listJudulAnimeDaftar = listJudulAnimeDaftar;
    this.tvProgressEpisodePengguna = tvProgressEpisodePengguna;
    this.tvRatingAnimeDaftarPengguna = tvRatingAnimeDaftarPengguna;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the row's layout_ attributes apply only once params come from
   * whatever it is added to.
   */
  @NonNull
  public static CardviewDaftarAnimePenggunaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent without attaching, which gives matching LayoutParams and returns
   * the row root, and then attaches with addView if asked. attachToParent true with a null parent
   * throws at addView.
   */
  @NonNull
  public static CardviewDaftarAnimePenggunaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_daftar_anime_pengguna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five ids in a fixed order and stops at the first missing one. A root that is not
   * a FrameLayout fails with ClassCastException only after all lookups succeed.
   */
  @NonNull
  public static CardviewDaftarAnimePenggunaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps to the throw with id holding the failed lookup. For example, if
    // tv_progress_episode_pengguna were absent, three lookups pass and the fourth is reported.
    missingId: {
      id = R.id.card_view_daftar_pengguna;
      MaterialCardView cardViewDaftarPengguna = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDaftarPengguna == null) {
        break missingId;
      }

      id = R.id.gambar_anime_recycler_daftar;
      ImageView gambarAnimeRecyclerDaftar = ViewBindings.findChildViewById(rootView, id);
      if (gambarAnimeRecyclerDaftar == null) {
        break missingId;
      }

      id = R.id.list_judul_anime_daftar;
      TextView listJudulAnimeDaftar = ViewBindings.findChildViewById(rootView, id);
      if (listJudulAnimeDaftar == null) {
        break missingId;
      }

      id = R.id.tv_progress_episode_pengguna;
      TextView tvProgressEpisodePengguna = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressEpisodePengguna == null) {
        break missingId;
      }

      id = R.id.tv_rating_anime_daftar_pengguna;
      TextView tvRatingAnimeDaftarPengguna = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingAnimeDaftarPengguna == null) {
        break missingId;
      }

      // Reached only with all five views non-null.
      return new CardviewDaftarAnimePenggunaBinding((FrameLayout) rootView, cardViewDaftarPengguna,
          gambarAnimeRecyclerDaftar, listJudulAnimeDaftar, tvProgressEpisodePengguna,
          tvRatingAnimeDaftarPengguna);
    }
    // Builds the message from the resource's package:id/entry name. The exception is unchecked, so
    // a caller that does not catch it crashes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
