/*
 * Holds typed references to the views of the fragment_nonton layout: a list and a pull-to-refresh
 * container inside a FrameLayout root. The inflate overloads create the tree and delegate to bind,
 * which also works on a tree inflated elsewhere. bind builds the object only when both views are
 * found, so its two view fields are never null.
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

public final class FragmentNontonBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to FrameLayout, so that must be the root
     * type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView listAnimeNonton;

    /**
     * Untuk refresh (tarik ke bawah / swipe refresh) pada activity / fragment.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentNontonBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView listAnimeNonton, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.listAnimeNonton = listAnimeNonton;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNontonBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNontonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the parent only shapes the root's layout parameters
        // before the manual attach below.
        View root = inflater.inflate(R.layout.fragment_nonton, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNontonBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its ID in id first, so after a break id names the view that was
        // missing.
        missingId: {
            id = R.id.list_anime_nonton;
            RecyclerView listAnimeNonton = ViewBindings.findChildViewById(rootView, id);
            if (listAnimeNonton == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new FragmentNontonBinding((FrameLayout) rootView, listAnimeNonton,
                    swipeRefresh);
        }
        // Example: with list_anime_nonton missing, the first break fires and
        // R.id.list_anime_nonton's resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
