/*
 * Holds typed references to the views of the fragment_prompt_login layout: a button and a text
 * view under a ConstraintLayout root. Both inflate overloads build the tree and pass it to bind,
 * which finds the two views by ID and throws if either is missing. Only bind calls the private
 * constructor, so both fields are always set and non-null.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

public final class FragmentPromptLoginBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts its argument to ConstraintLayout, which fails for any other
     * root type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button tombolPromptLogin;

    @NonNull
    public final TextView tvPromptLogin;

    private FragmentPromptLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button tombolPromptLogin, @NonNull TextView tvPromptLogin) {
        this.rootView = rootView;
        this.tombolPromptLogin = tombolPromptLogin;
        this.tvPromptLogin = tvPromptLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromptLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, leaving the tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromptLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; parent only provides layout parameters for the root, and
        // attaching is done below.
        View root = inflater.inflate(R.layout.fragment_prompt_login, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromptLoginBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id holds the ID being searched, so after a break it names the view that was missing.
        missingId: {
            id = R.id.tombol_prompt_login;
            Button tombolPromptLogin = ViewBindings.findChildViewById(rootView, id);
            if (tombolPromptLogin == null) {
                break missingId;
            }

            id = R.id.tv_prompt_login;
            TextView tvPromptLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvPromptLogin == null) {
                break missingId;
            }

            return new FragmentPromptLoginBinding((ConstraintLayout) rootView, tombolPromptLogin,
                    tvPromptLogin);
        }
        // Example: if the button is present but tv_prompt_login is not, id equals
        // R.id.tv_prompt_login and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
