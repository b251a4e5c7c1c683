/*
 * Holds typed references to the views of the fragment_musim_ini layout: a list and a
 * pull-to-refresh container inside a FrameLayout root. The inflate overloads build the tree and
 * delegate to bind, and bind may also be called on a tree inflated elsewhere. bind builds the
 * object only when both views are found, so its fields are never null.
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

public final class FragmentMusimIniBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to FrameLayout, which fails if the root is
     * of any other type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView listAnimeMusimIni;

    /**
     * Untuk refresh (tarik ke bawah / swipe refresh) pada activity / fragment.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMusimIniBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView listAnimeMusimIni, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.listAnimeMusimIni = listAnimeMusimIni;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusimIniBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusimIniBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the parent, if any, only supplies layout parameters
        // for the root before the manual attach below.
        View root = inflater.inflate(R.layout.fragment_musim_ini, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this line throw a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusimIniBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Because each step writes its ID before searching, a break leaves id naming the missing
        // view and stops later lookups.
        missingId: {
            id = R.id.list_anime_musim_ini;
            RecyclerView listAnimeMusimIni = ViewBindings.findChildViewById(rootView, id);
            if (listAnimeMusimIni == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new FragmentMusimIniBinding((FrameLayout) rootView, listAnimeMusimIni,
                    swipeRefresh);
        }
        // Example: if list_anime_musim_ini is absent, the first break fires, id is still
        // R.id.list_anime_musim_ini, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
