/*
 * Binds the four views of cardview_forum_ortu (a MaterialCardView, an ImageView and two TextViews)
 * to public fields under a FrameLayout root. Both inflate overloads read the layout and hand the
 * root to bind. bind finds the ids one at a time and constructs the binding only when none is
 * missing. Otherwise it throws a NullPointerException that names the first id it did not find.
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
 * Holds the views of cardview_forum_ortu, one card of the parent forums.
 */
public final class CardviewForumOrtuBinding implements ViewBinding {
  /**
   * getRoot returns this typed as FrameLayout. bind casts the given root to that class, so binding
   * a root of another type throws a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardViewListForumOrtu;

  @NonNull
  public final ImageView gambarOrtuFragmentRecycler;

  @NonNull
  public final TextView listDeskripsiOrtuForum;

  @NonNull
  public final TextView listJudulOrtuForum;

  /**
   * This constructor is reachable only from bind, once all four lookups have returned a view.
   */
  private CardviewForumOrtuBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardViewListForumOrtu,
      @NonNull ImageView gambarOrtuFragmentRecycler, @NonNull TextView listDeskripsiOrtuForum,
      @NonNull TextView listJudulOrtuForum) {
    this.rootView = rootView;
    this.cardViewListForumOrtu = cardViewListForumOrtu;
    this.gambarOrtuFragmentRecycler = gambarOrtuFragmentRecycler;
    this.listDeskripsiOrtuForum = listDeskripsiOrtuForum;
    this.listJudulOrtuForum = listJudulOrtuForum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewForumOrtuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewForumOrtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of parent. The optional
    // addView below then does the attaching.
    View root = inflater.inflate(R.layout.cardview_forum_ortu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewForumOrtuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id on the lookup that failed. If both list_deskripsi_ortu_forum and
    // list_judul_ortu_forum are absent, only the first is reported.
    missingId: {
      id = R.id.card_view_list_forum_ortu;
      MaterialCardView cardViewListForumOrtu = ViewBindings.findChildViewById(rootView, id);
      if (cardViewListForumOrtu == null) {
        break missingId;
      }

      id = R.id.gambar_ortu_fragment_recycler;
      ImageView gambarOrtuFragmentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gambarOrtuFragmentRecycler == null) {
        break missingId;
      }

      id = R.id.list_deskripsi_ortu_forum;
      TextView listDeskripsiOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (listDeskripsiOrtuForum == null) {
        break missingId;
      }

      id = R.id.list_judul_ortu_forum;
      TextView listJudulOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (listJudulOrtuForum == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all four lookups, so a missing id is found before a wrong
      // root type.
      return new CardviewForumOrtuBinding((FrameLayout) rootView, cardViewListForumOrtu,
          gambarOrtuFragmentRecycler, listDeskripsiOrtuForum, listJudulOrtuForum);
    }
    // Example: a layout without gambar_ortu_fragment_recycler yields a message such as "Missing
    // required view with ID: com.garvolia.animemo:id/gambar_ortu_fragment_recycler".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
