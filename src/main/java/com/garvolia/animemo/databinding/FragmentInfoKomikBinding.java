/*
 * Holds typed references to the views of the fragment_info_komik layout: one list, one
 * pull-to-refresh container and three text views, all under a ConstraintLayout root. Callers get
 * an instance from either inflate overload, which builds the view tree and hands it to bind, or by
 * calling bind on a tree that is already inflated. The constructor is private and only bind calls
 * it, after every lookup has succeeded, so no field is ever null and none can be reassigned.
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

public final class FragmentInfoKomikBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the view it receives to
     * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listKomikInfo;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvPilihMode;

    @NonNull
    public final TextView tvPilihan;

    @NonNull
    public final TextView tvPilihan2;

    private FragmentInfoKomikBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listKomikInfo, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvPilihMode, @NonNull TextView tvPilihan,
            @NonNull TextView tvPilihan2) {
        this.rootView = rootView;
        this.listKomikInfo = listKomikInfo;
        this.swipeRefresh = swipeRefresh;
        this.tvPilihMode = tvPilihMode;
        this.tvPilihan = tvPilihan;
        this.tvPilihan2 = tvPilihan2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoKomikBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach set to false leaves the new tree detached and without layout
        // parameters taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoKomikBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attachToRoot false; the parent is still passed so the root's
        // layout parameters are built for that parent, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_info_komik, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoKomikBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes its ID into id before searching, so a break leaves id naming the first
        // view that was not found, and no later view is looked up.
        missingId: {
            id = R.id.list_komik_info;
            RecyclerView listKomikInfo = ViewBindings.findChildViewById(rootView, id);
            if (listKomikInfo == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_pilih_mode;
            TextView tvPilihMode = ViewBindings.findChildViewById(rootView, id);
            if (tvPilihMode == null) {
                break missingId;
            }

            id = R.id.tv_pilihan;
            TextView tvPilihan = ViewBindings.findChildViewById(rootView, id);
            if (tvPilihan == null) {
                break missingId;
            }

            id = R.id.tv_pilihan_2;
            TextView tvPilihan2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPilihan2 == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view.
            return new FragmentInfoKomikBinding((ConstraintLayout) rootView, listKomikInfo,
                    swipeRefresh, tvPilihMode, tvPilihan, tvPilihan2);
        }
        // Example: if tv_pilihan is absent, id still holds R.id.tv_pilihan and the exception
        // message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
