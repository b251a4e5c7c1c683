/*
 * Holds typed references to the views of the fragment_musim_depan layout: a list and a
 * pull-to-refresh container under a FrameLayout root. Either inflate overload builds the tree and
 * passes it to bind, which finds both views and throws if one is missing. The constructor is
 * private, so every instance comes from bind and its two view fields are never null.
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

public final class FragmentMusimDepanBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts its argument to FrameLayout, so another root type fails with
     * a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView listAnimeMusimDepan;

    /**
     * Untuk refresh (tarik ke bawah / swipe refresh) pada activity / fragment.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMusimDepanBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView listAnimeMusimDepan, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.listAnimeMusimDepan = listAnimeMusimDepan;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusimDepanBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the tree is neither attached nor given parent-based layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusimDepanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; parent only shapes the root's layout parameters, and attaching
        // is done below.
        View root = inflater.inflate(R.layout.fragment_musim_depan, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, or a NullPointerException
            // is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusimDepanBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each search, so after a break it identifies the first missing view.
        missingId: {
            id = R.id.list_anime_musim_depan;
            RecyclerView listAnimeMusimDepan = ViewBindings.findChildViewById(rootView, id);
            if (listAnimeMusimDepan == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new FragmentMusimDepanBinding((FrameLayout) rootView, listAnimeMusimDepan,
                    swipeRefresh);
        }
        // Example: if swipe_refresh is missing, id equals R.id.swipe_refresh and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
