/*
 * Wraps the account-creation prompt layout, whose only bound child is one MaterialButton, so
 * callers get it typed and checked. inflate builds the layout and hands it to bind. bind either
 * returns an instance holding the root and the button, or throws if the button is absent.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityPromptBuatAkunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for the life of the instance, since bind refuses to construct one without it.
   */
  @NonNull
  public final MaterialButton tombolBuatAkun;

  private ActivityPromptBuatAkunBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton tombolBuatAkun) {
    this.rootView = rootView;
    this.tombolBuatAkun = tombolBuatAkun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromptBuatAkunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromptBuatAkunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root. Attaching, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prompt_buat_akun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromptBuatAkunBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.tombol_buat_akun;
      MaterialButton tombolBuatAkun = ViewBindings.findChildViewById(rootView, id);
      if (tombolBuatAkun == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityPromptBuatAkunBinding((ConstraintLayout) rootView, tombolBuatAkun);
    }
    // With a single lookup, id can only be tombol_buat_akun here, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
