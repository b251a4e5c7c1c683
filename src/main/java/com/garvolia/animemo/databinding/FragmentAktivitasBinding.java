/*
 * Binds the fragment_aktivitas layout to typed fields. Both inflate overloads load the layout and
 * pass its root to bind. bind looks up the list and the refresh layout by id and builds the
 * instance, or throws naming the first id it could not find. The fields are set once and are
 * final, so each binding stays tied to the view tree it was built from.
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
 * Holds the list and refresh layout of fragment_aktivitas under a FrameLayout root.
 */
public final class FragmentAktivitasBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is a FrameLayout because bind casts the root to that
     * class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvAktivitasPengguna;

    @NonNull
    public final SwipeRefreshLayout srlAktivitasPengguna;

    /**
     * Private, so bind is the only way to create an instance, and it passes views it has already
     * checked for null.
     */
    private FragmentAktivitasBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvAktivitasPengguna,
            @NonNull SwipeRefreshLayout srlAktivitasPengguna) {
        this.rootView = rootView;
        this.rvAktivitasPengguna = rvAktivitasPengguna;
        this.srlAktivitasPengguna = srlAktivitasPengguna;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAktivitasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAktivitasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root can take layout params from it. Attaching is done
        // by hand below, so passing true for attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_aktivitas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAktivitasBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.rv_aktivitas_pengguna;
            RecyclerView rvAktivitasPengguna = ViewBindings.findChildViewById(rootView, id);
            if (rvAktivitasPengguna == null) {
                break missingId;
            }

            id = R.id.srl_aktivitas_pengguna;
            SwipeRefreshLayout srlAktivitasPengguna = ViewBindings.findChildViewById(rootView, id);
            if (srlAktivitasPengguna == null) {
                break missingId;
            }

            return new FragmentAktivitasBinding((FrameLayout) rootView, rvAktivitasPengguna,
                    srlAktivitasPengguna);
        }
        // Reached only through a break, so id still holds the lookup that failed. If the list is
        // found but the refresh layout is not, the message names srl_aktivitas_pengguna.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
