/*
 * Builds the view holder for the fragment_tak_jadi layout. inflate loads the layout without
 * attaching it, adds it to the parent by hand when asked, and passes the root to bind. bind looks
 * up the RecyclerView and the SwipeRefreshLayout by id and wraps them, with the root cast to
 * FrameLayout, in one immutable object. The lookups run in a fixed order, and the first id not
 * found is the one named in the NullPointerException.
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
 * Holds the list and refresh layout of fragment_tak_jadi under a FrameLayout root.
 */
public final class FragmentTakJadiBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to FrameLayout, so the layout's top
     * element has to be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView listAnimeTakJadi;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentTakJadiBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView listAnimeTakJadi, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.listAnimeTakJadi = listAnimeTakJadi;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTakJadiBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no container layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTakJadiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so that the layout root itself is returned;
        // the next lines then attach it by hand. Passing attachToParent true needs a non-null
        // parent, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_tak_jadi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTakJadiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every failed lookup breaks to the shared error code after the block. Since id holds the
        // last id tried, the message names the first missing view: with the list present but
        // swipe_refresh absent, id is R.id.swipe_refresh when the break happens.
        missingId: {
            id = R.id.list_anime_tak_jadi;
            RecyclerView listAnimeTakJadi = ViewBindings.findChildViewById(rootView, id);
            if (listAnimeTakJadi == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with ClassCastException instead of the
            // missing-view error.
            return new FragmentTakJadiBinding((FrameLayout) rootView, listAnimeTakJadi,
                    swipeRefresh);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
