/*
 * Binds the fragment_daftarku layout, a CoordinatorLayout holding a floating action button, a tab
 * strip and a view pager, to final public fields. inflate loads the layout and calls bind, which
 * checks the button, then the tabs, then the pager. bind returns a binding only if all three are
 * found; otherwise it throws with the missing view's id. Callers typically link the tabs to the
 * pager through these fields.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garvolia.animemo.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tabs, the pager and the add button of fragment_daftarku.
 */
public final class FragmentDaftarkuBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout, which is the class bind casts the root to.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton floatingActionButton;

    @NonNull
    public final TabLayout tabLayoutDaftarku;

    @NonNull
    public final ViewPager viewPagerDaftarku;

    /**
     * Private; bind is the only caller, after it has null-checked every view.
     */
    private FragmentDaftarkuBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton floatingActionButton,
            @NonNull TabLayout tabLayoutDaftarku, @NonNull ViewPager viewPagerDaftarku) {
        this.rootView = rootView;
        this.floatingActionButton = floatingActionButton;
        this.tabLayoutDaftarku = tabLayoutDaftarku;
        this.viewPagerDaftarku = viewPagerDaftarku;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDaftarkuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent; getRoot() must be added to a container by the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDaftarkuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the view can be added manually below. A true
        // attachToParent with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.fragment_daftarku, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDaftarkuBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The lookups stop at the first null, so if the button is absent the tabs and pager
            // are not searched.
            id = R.id.floating_action_button;
            FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingActionButton == null) {
                break missingId;
            }

            id = R.id.tab_layout_daftarku;
            TabLayout tabLayoutDaftarku = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutDaftarku == null) {
                break missingId;
            }

            id = R.id.view_pager_daftarku;
            ViewPager viewPagerDaftarku = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerDaftarku == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout fails here with a ClassCastException after
            // all children have been found.
            return new FragmentDaftarkuBinding((CoordinatorLayout) rootView, floatingActionButton,
                    tabLayoutDaftarku, viewPagerDaftarku);
        }
        // id still holds the failed lookup. For example, if the button and tabs exist but
        // view_pager_daftarku does not, the message names view_pager_daftarku.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
