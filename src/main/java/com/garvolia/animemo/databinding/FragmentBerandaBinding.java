/*
 * Maps the fragment_beranda layout onto ten typed fields under a NestedScrollView root: a
 * carousel, two cards, three radio buttons and four lists. inflate loads the layout and passes its
 * root to bind. bind resolves the views one by one in a fixed order and returns a binding only
 * when all ten are found; at the first miss it throws with that id's resource name. The private
 * constructor and final fields mean a binding always holds the non-null views of one inflated
 * tree. Callers reach the scroll root through getRoot and the child views through the public
 * fields.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.card.MaterialCardView;

import you.thiago.carouselview.CarouselView;

/**
 * Holds the views of fragment_beranda under a NestedScrollView root: the news carousel, the
 * activity card and its placeholder, the four lists and the three night-mode choices.
 */
public final class FragmentBerandaBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView to match the cast in bind; getRoot returns it under that type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CarouselView carouselvBeranda;

    @NonNull
    public final MaterialCardView cvAktivitasPlaceholder;

    @NonNull
    public final MaterialCardView cvAktivitasSaya;

    @NonNull
    public final RadioButton rbModeGelap;

    @NonNull
    public final RadioButton rbModeIkutSistem;

    @NonNull
    public final RadioButton rbModeTerang;

    @NonNull
    public final RecyclerView rvAnimeBeranda;

    @NonNull
    public final RecyclerView rvFeedsBeranda;

    @NonNull
    public final RecyclerView rvForumBeranda;

    @NonNull
    public final RecyclerView rvForumPenggunaDiikuti;

    /**
     * Private and called only from bind with ten views that have each passed a null check. The
     * argument order matches the lookup order in bind.
     */
    private FragmentBerandaBinding(@NonNull NestedScrollView rootView,
            @NonNull CarouselView carouselvBeranda,
            @NonNull MaterialCardView cvAktivitasPlaceholder,
            @NonNull MaterialCardView cvAktivitasSaya, @NonNull RadioButton rbModeGelap,
            @NonNull RadioButton rbModeIkutSistem, @NonNull RadioButton rbModeTerang,
            @NonNull RecyclerView rvAnimeBeranda, @NonNull RecyclerView rvFeedsBeranda,
            @NonNull RecyclerView rvForumBeranda, @NonNull RecyclerView rvForumPenggunaDiikuti) {
        this.rootView = rootView;
        this.carouselvBeranda = carouselvBeranda;
        this.cvAktivitasPlaceholder = cvAktivitasPlaceholder;
        this.cvAktivitasSaya = cvAktivitasSaya;
        this.rbModeGelap = rbModeGelap;
        this.rbModeIkutSistem = rbModeIkutSistem;
        this.rbModeTerang = rbModeTerang;
        this.rvAnimeBeranda = rvAnimeBeranda;
        this.rvFeedsBeranda = rvFeedsBeranda;
        this.rvForumBeranda = rvForumBeranda;
        this.rvForumPenggunaDiikuti = rvForumPenggunaDiikuti;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBerandaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the returned root must be added to a
        // container by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBerandaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater use it for the root's layout params without adding
        // the view. The manual addView below runs only for a true attachToParent, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_beranda, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBerandaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id before searching; a null result breaks out of this block,
        // skipping the constructor, and falls through to the throw.
        missingId: {
            // The carousel is checked first, so it is the first id reported when the layout is
            // missing several views.
            id = R.id.carouselv_beranda;
            CarouselView carouselvBeranda = ViewBindings.findChildViewById(rootView, id);
            if (carouselvBeranda == null) {
                break missingId;
            }

            // The placeholder card and the activity card are separate views; both must be present
            // even if only one is shown at a time.
            id = R.id.cv_aktivitas_placeholder;
            MaterialCardView cvAktivitasPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (cvAktivitasPlaceholder == null) {
                break missingId;
            }

            id = R.id.cv_aktivitas_saya;
            MaterialCardView cvAktivitasSaya = ViewBindings.findChildViewById(rootView, id);
            if (cvAktivitasSaya == null) {
                break missingId;
            }

            // All three night-mode radio buttons are required; a layout that drops one of them
            // fails to bind.
            id = R.id.rb_mode_gelap;
            RadioButton rbModeGelap = ViewBindings.findChildViewById(rootView, id);
            if (rbModeGelap == null) {
                break missingId;
            }

            id = R.id.rb_mode_ikut_sistem;
            RadioButton rbModeIkutSistem = ViewBindings.findChildViewById(rootView, id);
            if (rbModeIkutSistem == null) {
                break missingId;
            }

            id = R.id.rb_mode_terang;
            RadioButton rbModeTerang = ViewBindings.findChildViewById(rootView, id);
            if (rbModeTerang == null) {
                break missingId;
            }

            // The four lists are checked last, so if one of them is missing, every view above has
            // already been found.
            id = R.id.rv_anime_beranda;
            RecyclerView rvAnimeBeranda = ViewBindings.findChildViewById(rootView, id);
            if (rvAnimeBeranda == null) {
                break missingId;
            }

            id = R.id.rv_feeds_beranda;
            RecyclerView rvFeedsBeranda = ViewBindings.findChildViewById(rootView, id);
            if (rvFeedsBeranda == null) {
                break missingId;
            }

            id = R.id.rv_forum_beranda;
            RecyclerView rvForumBeranda = ViewBindings.findChildViewById(rootView, id);
            if (rvForumBeranda == null) {
                break missingId;
            }

            id = R.id.rv_forum_pengguna_diikuti;
            RecyclerView rvForumPenggunaDiikuti = ViewBindings.findChildViewById(rootView, id);
            if (rvForumPenggunaDiikuti == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root is not a NestedScrollView, even when all ten
            // children were found.
            return new FragmentBerandaBinding((NestedScrollView) rootView, carouselvBeranda,
                    cvAktivitasPlaceholder, cvAktivitasSaya, rbModeGelap, rbModeIkutSistem,
                    rbModeTerang, rvAnimeBeranda, rvFeedsBeranda, rvForumBeranda,
                    rvForumPenggunaDiikuti);
        }
        // id holds the id of the lookup that broke out. For example, with the carousel and both
        // cards found but rb_mode_gelap missing, the message names rb_mode_gelap and the four
        // lists are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
