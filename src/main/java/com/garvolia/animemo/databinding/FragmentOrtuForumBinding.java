/*
 * Holds typed references to the views of the fragment_ortu_forum layout under a CoordinatorLayout
 * root: an inner ConstraintLayout, two floating action buttons, a list, a shimmer loading
 * placeholder and a pull-to-refresh container. Either inflate overload builds the tree and passes
 * it to bind, and bind can also wrap a tree inflated elsewhere. bind finds all six views by ID in
 * a fixed order and throws on the first one missing. The private constructor is only reached from
 * bind after every check, so each field is set and non-null.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentOrtuForumBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to CoordinatorLayout, so a root of any other
     * type fails with a ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Inner container found by ID under the root; it is a separate view from rootView.
     */
    @NonNull
    public final ConstraintLayout clOrtuForum;

    /**
     * Fab / Floating Action Button untuk tulis feeds.
     */
    @NonNull
    public final FloatingActionButton fabTambahFeeds;

    /**
     * Fab / Floating Action Button untuk tulis forum baru.
     */
    @NonNull
    public final FloatingActionButton fabTambahForum;

    @NonNull
    public final RecyclerView listOrtuForumDiAnimeku;

    /**
     * Shimmer placeholder, bound like the other views; when it is shown or hidden is up to the
     * caller.
     */
    @NonNull
    public final ShimmerFrameLayout loadingOrtuForum;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentOrtuForumBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout clOrtuForum, @NonNull FloatingActionButton fabTambahFeeds,
            @NonNull FloatingActionButton fabTambahForum,
            @NonNull RecyclerView listOrtuForumDiAnimeku,
            @NonNull ShimmerFrameLayout loadingOrtuForum,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.clOrtuForum = clOrtuForum;
        this.fabTambahFeeds = fabTambahFeeds;
        this.fabTambahForum = fabTambahForum;
        this.listOrtuForumDiAnimeku = listOrtuForumDiAnimeku;
        this.loadingOrtuForum = loadingOrtuForum;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrtuForumBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the tree stays detached and gets no parent-based layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrtuForumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; parent only supplies fitting layout parameters for the
        // root, and attaching happens by hand below.
        View root = inflater.inflate(R.layout.fragment_ortu_forum, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrtuForumBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Six lookups run in order, each writing its ID into id first, so a break leaves id on the
        // first missing view and later ones are never searched.
        missingId: {
            id = R.id.cl_ortu_forum;
            ConstraintLayout clOrtuForum = ViewBindings.findChildViewById(rootView, id);
            if (clOrtuForum == null) {
                break missingId;
            }

            // Both buttons are looked up by their own IDs, so one that is present does not satisfy
            // the check for the other.
            id = R.id.fab_tambah_feeds;
            FloatingActionButton fabTambahFeeds = ViewBindings.findChildViewById(rootView, id);
            if (fabTambahFeeds == null) {
                break missingId;
            }

            id = R.id.fab_tambah_forum;
            FloatingActionButton fabTambahForum = ViewBindings.findChildViewById(rootView, id);
            if (fabTambahForum == null) {
                break missingId;
            }

            id = R.id.list_ortu_forum_di_animeku;
            RecyclerView listOrtuForumDiAnimeku = ViewBindings.findChildViewById(rootView, id);
            if (listOrtuForumDiAnimeku == null) {
                break missingId;
            }

            id = R.id.loading_ortu_forum;
            ShimmerFrameLayout loadingOrtuForum = ViewBindings.findChildViewById(rootView, id);
            if (loadingOrtuForum == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Reached only when all six views were found; the constructor takes them in the order
            // they were looked up.
            return new FragmentOrtuForumBinding((CoordinatorLayout) rootView, clOrtuForum,
                    fabTambahFeeds, fabTambahForum, listOrtuForumDiAnimeku, loadingOrtuForum,
                    swipeRefresh);
        }
        // Example: if both buttons are found but list_ortu_forum_di_animeku is not, id equals that
        // list's ID and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
