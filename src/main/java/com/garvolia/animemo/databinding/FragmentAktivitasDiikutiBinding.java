/*
 * Turns the fragment_aktivitas_diikuti layout into an object with typed, final view fields. Either
 * inflate overload loads the layout, optionally adds it to a parent, and hands the root to bind.
 * bind resolves the list and then the refresh layout, and returns a binding only when both exist;
 * otherwise it throws naming the missing id. Callers use getRoot as the fragment's view and the
 * two public fields to drive it.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

/**
 * Holds the list and refresh layout of fragment_aktivitas_diikuti under a FrameLayout root.
 */
public final class FragmentAktivitasDiikutiBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed as FrameLayout, so bind needs a root of that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvAktivitasPenggunaDiikuti;

    @NonNull
    public final SwipeRefreshLayout srlAktivitasDiikuti;

    private FragmentAktivitasDiikutiBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvAktivitasPenggunaDiikuti,
            @NonNull SwipeRefreshLayout srlAktivitasDiikuti) {
        this.rootView = rootView;
        this.rvAktivitasPenggunaDiikuti = rvAktivitasPenggunaDiikuti;
        this.srlAktivitasDiikuti = srlAktivitasDiikuti;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAktivitasDiikutiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller must place getRoot() in a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAktivitasDiikutiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater does not add the view. A
        // true attachToParent then adds it here, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_aktivitas_diikuti, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAktivitasDiikutiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first miss, so later views are not
            // searched once one fails.
            id = R.id.rv_aktivitas_pengguna_diikuti;
            RecyclerView rvAktivitasPenggunaDiikuti = ViewBindings.findChildViewById(rootView, id);
            if (rvAktivitasPenggunaDiikuti == null) {
                break missingId;
            }

            id = R.id.srl_aktivitas_diikuti;
            SwipeRefreshLayout srlAktivitasDiikuti = ViewBindings.findChildViewById(rootView, id);
            if (srlAktivitasDiikuti == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if bind is given a root that is not a
            // FrameLayout.
            return new FragmentAktivitasDiikutiBinding((FrameLayout) rootView,
                    rvAktivitasPenggunaDiikuti, srlAktivitasDiikuti);
        }
        // id is the last value assigned before the break. For example, a layout without
        // rv_aktivitas_pengguna_diikuti fails here with that name, and the refresh layout is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
