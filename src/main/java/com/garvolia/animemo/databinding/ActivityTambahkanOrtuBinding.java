/*
 * Binds the activity_tambahkan_ortu layout, whose root must be a LinearLayout, to thirteen typed
 * child views. Among them are three TextInputLayout and TextInputEditText pairs, a CircleImageView
 * from the de.hdodenhof library, a chip group with two chips, and two buttons. Either inflate
 * overload inflates the layout, optionally adds it to a parent, and passes the root to bind. bind
 * looks each child up by id in a fixed order and throws a NullPointerException naming the first
 * missing id, so an instance exists only with every reference filled.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityTambahkanOrtuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * None of these fields is null once constructed, because bind reaches the constructor only after
   * every lookup returned a view.
   */
  @NonNull
  public final Chip chipDieditPengguna;

  @NonNull
  public final ChipGroup chipGroupStatusEditPengguna;

  @NonNull
  public final Chip chipTakDieditPengguna;

  @NonNull
  public final CircleImageView fotoNampakOrtuForum;

  @NonNull
  public final TextView idOrtuForum;

  /**
   * Each of the three text inputs is bound twice: the TextInputLayout wrapper and the
   * TextInputEditText inside it are separate fields looked up by separate ids, so each must carry
   * its own id in the layout.
   */
  @NonNull
  public final TextInputEditText inputDeskripsiOrtuForum;

  @NonNull
  public final TextInputEditText inputJudulOrtuForum;

  @NonNull
  public final TextInputEditText inputPrioritasOrtuForum;

  @NonNull
  public final TextInputLayout layoutDeskripsiOrtuForum;

  @NonNull
  public final TextInputLayout layoutJudulOrtuForum;

  @NonNull
  public final TextInputLayout layoutPrioritasOrtuForum;

  @NonNull
  public final Button tombolHapusOrtuForum;

  @NonNull
  public final Button tombolTambahkanOrtuForum;

  /**
   * Private; only bind calls it, passing the views in the order they were looked up.
   */
  private ActivityTambahkanOrtuBinding(@NonNull LinearLayout rootView,
      @NonNull Chip chipDieditPengguna, @NonNull ChipGroup chipGroupStatusEditPengguna,
      @NonNull Chip chipTakDieditPengguna, @NonNull CircleImageView fotoNampakOrtuForum,
      @NonNull TextView idOrtuForum, @NonNull TextInputEditText inputDeskripsiOrtuForum,
      @NonNull TextInputEditText inputJudulOrtuForum,
      @NonNull TextInputEditText inputPrioritasOrtuForum,
      @NonNull TextInputLayout layoutDeskripsiOrtuForum,
      @NonNull TextInputLayout layoutJudulOrtuForum,
      @NonNull TextInputLayout layoutPrioritasOrtuForum, @NonNull Button tombolHapusOrtuForum,
      @NonNull Button tombolTambahkanOrtuForum) {
    this.rootView = rootView;
    this.chipDieditPengguna = chipDieditPengguna;
    this.chipGroupStatusEditPengguna = chipGroupStatusEditPengguna;
    this.chipTakDieditPengguna = chipTakDieditPengguna;
    this.fotoNampakOrtuForum = fotoNampakOrtuForum;
    this.idOrtuForum = idOrtuForum;
    this.inputDeskripsiOrtuForum = inputDeskripsiOrtuForum;
    this.inputJudulOrtuForum = inputJudulOrtuForum;
    this.inputPrioritasOrtuForum = inputPrioritasOrtuForum;
    this.layoutDeskripsiOrtuForum = layoutDeskripsiOrtuForum;
    this.layoutJudulOrtuForum = layoutJudulOrtuForum;
    this.layoutPrioritasOrtuForum = layoutPrioritasOrtuForum;
    this.tombolHapusOrtuForum = tombolHapusOrtuForum;
    this.tombolTambahkanOrtuForum = tombolTambahkanOrtuForum;
  }

  /**
   * Returns the same root view bind received, narrowed from View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTambahkanOrtuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTambahkanOrtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because with true the inflater would return parent rather
    // than the layout root, so the add is done by hand below.
    View root = inflater.inflate(R.layout.activity_tambahkan_ortu, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTambahkanOrtuBinding bind(@NonNull View rootView) {
    // Looks up every required child view; leaves the block at the first missing one.
    int id;
    // When a lookup breaks out, id keeps the failing resource id. For example, a missing
    // foto_nampak_ortu_forum stops the fourth lookup, so the message names that id and the
    // remaining nine are never searched.
    missingId: {
      id = R.id.chip_diedit_pengguna;
      Chip chipDieditPengguna = ViewBindings.findChildViewById(rootView, id);
      if (chipDieditPengguna == null) {
        break missingId;
      }

      id = R.id.chip_group_status_edit_pengguna;
      ChipGroup chipGroupStatusEditPengguna = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStatusEditPengguna == null) {
        break missingId;
      }

      id = R.id.chip_tak_diedit_pengguna;
      Chip chipTakDieditPengguna = ViewBindings.findChildViewById(rootView, id);
      if (chipTakDieditPengguna == null) {
        break missingId;
      }

      id = R.id.foto_nampak_ortu_forum;
      // Matched by id and cast by inference; a view with this id that is not a CircleImageView
      // fails with ClassCastException rather than a null break.
      CircleImageView fotoNampakOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (fotoNampakOrtuForum == null) {
        break missingId;
      }

      id = R.id.id_ortu_forum;
      TextView idOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (idOrtuForum == null) {
        break missingId;
      }

      id = R.id.input_deskripsi_ortu_forum;
      TextInputEditText inputDeskripsiOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (inputDeskripsiOrtuForum == null) {
        break missingId;
      }

      id = R.id.input_judul_ortu_forum;
      TextInputEditText inputJudulOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (inputJudulOrtuForum == null) {
        break missingId;
      }

      id = R.id.input_prioritas_ortu_forum;
      TextInputEditText inputPrioritasOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (inputPrioritasOrtuForum == null) {
        break missingId;
      }

      id = R.id.layout_deskripsi_ortu_forum;
      TextInputLayout layoutDeskripsiOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeskripsiOrtuForum == null) {
        break missingId;
      }

      id = R.id.layout_judul_ortu_forum;
      TextInputLayout layoutJudulOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (layoutJudulOrtuForum == null) {
        break missingId;
      }

      id = R.id.layout_prioritas_ortu_forum;
      TextInputLayout layoutPrioritasOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrioritasOrtuForum == null) {
        break missingId;
      }

      id = R.id.tombol_hapus_ortu_forum;
      Button tombolHapusOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (tombolHapusOrtuForum == null) {
        break missingId;
      }

      id = R.id.tombol_tambahkan_ortu_forum;
      Button tombolTambahkanOrtuForum = ViewBindings.findChildViewById(rootView, id);
      if (tombolTambahkanOrtuForum == null) {
        break missingId;
      }

      // Only reached when all thirteen views were found; the cast requires rootView itself to be a
      // LinearLayout.
      return new ActivityTambahkanOrtuBinding((LinearLayout) rootView, chipDieditPengguna,
          chipGroupStatusEditPengguna, chipTakDieditPengguna, fotoNampakOrtuForum, idOrtuForum,
          inputDeskripsiOrtuForum, inputJudulOrtuForum, inputPrioritasOrtuForum,
          layoutDeskripsiOrtuForum, layoutJudulOrtuForum, layoutPrioritasOrtuForum,
          tombolHapusOrtuForum, tombolTambahkanOrtuForum);
    }
    // getResourceName renders id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
