/*
 * Holds typed references to the views of the fragment_musiman layout: an app bar, a progress bar,
 * a tab strip and a view pager, under a ConstraintLayout root. Each inflate overload builds the
 * tree and hands it to bind, which resolves the four views in a fixed order and throws on the
 * first that is missing. Since only bind calls the private constructor, every field of an instance
 * is set and non-null. The tab strip and the pager are bound as separate fields; connecting them
 * is left to the caller.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garvolia.animemo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMusimanBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so any other root
     * type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout layoutAppBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TabLayout tabLayoutMusiman;

    @NonNull
    public final ViewPager viewPagerMusiman;

    private FragmentMusimanBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout layoutAppBar, @NonNull ProgressBar progressBar,
            @NonNull TabLayout tabLayoutMusiman, @NonNull ViewPager viewPagerMusiman) {
        this.rootView = rootView;
        this.layoutAppBar = layoutAppBar;
        this.progressBar = progressBar;
        this.tabLayoutMusiman = tabLayoutMusiman;
        this.viewPagerMusiman = viewPagerMusiman;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusimanBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the tree stays detached and gets no parent-based layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusimanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; parent is passed only so the root gets fitting layout
        // parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_musiman, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusimanBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is written before each of the four searches, so a break leaves it on the first
        // missing view and skips the rest.
        missingId: {
            id = R.id.layout_app_bar;
            AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppBar == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tab_layout_musiman;
            TabLayout tabLayoutMusiman = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutMusiman == null) {
                break missingId;
            }

            id = R.id.view_pager_musiman;
            ViewPager viewPagerMusiman = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerMusiman == null) {
                break missingId;
            }

            // Reached only when all four views exist in the tree.
            return new FragmentMusimanBinding((ConstraintLayout) rootView, layoutAppBar,
                    progressBar, tabLayoutMusiman, viewPagerMusiman);
        }
        // Example: if the tree has app bar and progress bar but no tab_layout_musiman, id stays
        // R.id.tab_layout_musiman and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
