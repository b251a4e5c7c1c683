/*
 * Binds the three views of cardview_komik (a MaterialCardView, an ImageView and a TextView) to
 * public fields under a FrameLayout root. inflate reads the layout and passes its root to bind.
 * bind looks up each id and constructs the binding only when all three exist, so the fields are
 * never null. Otherwise it throws a NullPointerException that names the missing id.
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
 * Holds the views of cardview_komik, a komik poster with its title.
 */
public final class CardviewKomikBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout. bind's cast means a root of another class throws a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardViewListKomik;

  @NonNull
  public final ImageView gambarKomikRecycler;

  @NonNull
  public final TextView listJudulKomik;

  private CardviewKomikBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardViewListKomik, @NonNull ImageView gambarKomikRecycler,
      @NonNull TextView listJudulKomik) {
    this.rootView = rootView;
    this.cardViewListKomik = cardViewListKomik;
    this.gambarKomikRecycler = gambarKomikRecycler;
    this.listJudulKomik = listJudulKomik;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewKomikBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewKomikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is the layout root, not parent. Attaching is left
    // to the check below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_komik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewKomikBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.card_view_list_komik;
      MaterialCardView cardViewListKomik = ViewBindings.findChildViewById(rootView, id);
      if (cardViewListKomik == null) {
        break missingId;
      }

      id = R.id.gambar_komik_recycler;
      ImageView gambarKomikRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gambarKomikRecycler == null) {
        break missingId;
      }

      id = R.id.list_judul_komik;
      TextView listJudulKomik = ViewBindings.findChildViewById(rootView, id);
      if (listJudulKomik == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeeded.
      return new CardviewKomikBinding((FrameLayout) rootView, cardViewListKomik,
          gambarKomikRecycler, listJudulKomik);
    }
    // Example: if list_judul_komik is absent, the message ends with a name such as
    // com.garvolia.animemo:id/list_judul_komik.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
