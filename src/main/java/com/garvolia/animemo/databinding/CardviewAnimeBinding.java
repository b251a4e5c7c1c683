/*
 * Binds the poster card layout's card, image and two text views to typed fields. inflate builds
 * the tree from R.layout.cardview_anime and passes its root to bind. bind finds the four views and
 * hands them to the private constructor, or throws with the first missing id.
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
 * Holds the views of cardview_anime, a poster with its title and genres. AnimeViewHolderPager
 * reads the same layout with findViewById, which is why list_genre_anime is here too.
 */
public final class CardviewAnimeBinding implements ViewBinding {
  /**
   * The layout root, typed FrameLayout. bind casts to this type, so changing the layout's top
   * element means changing this type too.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardViewListAnime;

  @NonNull
  public final ImageView gambarAnimeRecycler;

  @NonNull
  public final TextView listGenreAnime;

  @NonNull
  public final TextView listJudulAnime;

  /**
   * Private and called only from bind, once all four views are known to be non-null. Its fields
   * are never reassigned.
   */
  private CardviewAnimeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardViewListAnime, @NonNull ImageView gambarAnimeRecycler,
      @NonNull TextView listGenreAnime, @NonNull TextView listJudulAnime) {
    this.rootView = rootView;
    this.cardViewListAnime = cardViewListAnime;
    this.gambarAnimeRecycler = gambarAnimeRecycler;
    this.listGenreAnime = listGenreAnime;
    this.listJudulAnime = listJudulAnime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root loses its layout_ attributes until params are supplied
   * when it is added.
   */
  @NonNull
  public static CardviewAnimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so LayoutParams match the parent and the card
    // root, not the parent, is returned for binding.
    View root = inflater.inflate(R.layout.cardview_anime, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView for each id in order. A root of a type other than
   * FrameLayout fails only at the cast, after all lookups pass.
   */
  @NonNull
  public static CardviewAnimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id set to the first lookup that returned null, and that id is what the
    // exception reports.
    missingId: {
      id = R.id.card_view_list_anime;
      MaterialCardView cardViewListAnime = ViewBindings.findChildViewById(rootView, id);
      if (cardViewListAnime == null) {
        break missingId;
      }

      id = R.id.gambar_anime_recycler;
      ImageView gambarAnimeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gambarAnimeRecycler == null) {
        break missingId;
      }

      id = R.id.list_genre_anime;
      TextView listGenreAnime = ViewBindings.findChildViewById(rootView, id);
      if (listGenreAnime == null) {
        break missingId;
      }

      id = R.id.list_judul_anime;
      TextView listJudulAnime = ViewBindings.findChildViewById(rootView, id);
      if (listJudulAnime == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new CardviewAnimeBinding((FrameLayout) rootView, cardViewListAnime,
          gambarAnimeRecycler, listGenreAnime, listJudulAnime);
    }
    // Turns the numeric id into its package:id/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
