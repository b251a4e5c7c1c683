/*
 * Holds typed references to the views of the fragment_musim_sebelumnya layout: a list and a
 * pull-to-refresh container under a FrameLayout root. Both inflate overloads create the tree and
 * pass it to bind, which looks up the two views by ID and throws if either is missing. As the
 * constructor is private and only bind uses it, each instance has both fields set and non-null.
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

public final class FragmentMusimSebelumnyaBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts its argument to FrameLayout, so the root of the layout must
     * be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView listAnimeMusimSebelumnya;

    /**
     * Untuk refresh (tarik ke bawah / swipe refresh) pada activity / fragment.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMusimSebelumnyaBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView listAnimeMusimSebelumnya, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.listAnimeMusimSebelumnya = listAnimeMusimSebelumnya;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusimSebelumnyaBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the longer overload with no parent, leaving the tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusimSebelumnyaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only provides layout parameters for the root, and
        // attaching is done in the next step.
        View root = inflater.inflate(R.layout.fragment_musim_sebelumnya, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusimSebelumnyaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the ID of the lookup in progress, so a break leaves it naming the first
        // view that was not found.
        missingId: {
            id = R.id.list_anime_musim_sebelumnya;
            RecyclerView listAnimeMusimSebelumnya = ViewBindings.findChildViewById(rootView, id);
            if (listAnimeMusimSebelumnya == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Only reached when the list and the refresh container were both found.
            return new FragmentMusimSebelumnyaBinding((FrameLayout) rootView,
                    listAnimeMusimSebelumnya, swipeRefresh);
        }
        // Example: if the list is found but swipe_refresh is not, id equals R.id.swipe_refresh and
        // its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
