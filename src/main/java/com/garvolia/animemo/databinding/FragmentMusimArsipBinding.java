/*
 * Holds typed references to the views of the fragment_musim_arsip layout: a list, three text views
 * and a pull-to-refresh container under a ConstraintLayout root. Both inflate overloads end in
 * bind, and bind can also be called on a view tree inflated elsewhere. bind looks up each view by
 * ID in a fixed order and builds the object only when all five are found, otherwise it throws.
 * Because the constructor is private and only bind calls it, every public field is final and
 * non-null for the object's whole life.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

public final class FragmentMusimArsipBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout's root
     * must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listAnimeMusimArsip;

    @NonNull
    public final TextView pilihan;

    @NonNull
    public final TextView pilihan2;

    @NonNull
    public final TextView pilihan3;

    /**
     * Untuk refresh (tarik ke bawah / swipe refresh) pada activity / fragment.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMusimArsipBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listAnimeMusimArsip, @NonNull TextView pilihan,
            @NonNull TextView pilihan2, @NonNull TextView pilihan3,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.listAnimeMusimArsip = listAnimeMusimArsip;
        this.pilihan = pilihan;
        this.pilihan2 = pilihan2;
        this.pilihan3 = pilihan3;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusimArsipBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusimArsipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false; passing parent here only lets the inflater give the
        // root layout parameters that fit it, and attaching happens in the next step.
        View root = inflater.inflate(R.layout.fragment_musim_arsip, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusimArsipBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup first stores its ID in id, so when a break exits this block id still names
        // the view that was missing; lookups after it are skipped.
        missingId: {
            id = R.id.list_anime_musim_arsip;
            RecyclerView listAnimeMusimArsip = ViewBindings.findChildViewById(rootView, id);
            if (listAnimeMusimArsip == null) {
                break missingId;
            }

            id = R.id.pilihan;
            TextView pilihan = ViewBindings.findChildViewById(rootView, id);
            if (pilihan == null) {
                break missingId;
            }

            id = R.id.pilihan2;
            TextView pilihan2 = ViewBindings.findChildViewById(rootView, id);
            if (pilihan2 == null) {
                break missingId;
            }

            id = R.id.pilihan3;
            TextView pilihan3 = ViewBindings.findChildViewById(rootView, id);
            if (pilihan3 == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Only reached once all five views were found.
            return new FragmentMusimArsipBinding((ConstraintLayout) rootView, listAnimeMusimArsip,
                    pilihan, pilihan2, pilihan3, swipeRefresh);
        }
        // Example: if pilihan2 is missing, the break after its lookup leaves id equal to
        // R.id.pilihan2, and that resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
