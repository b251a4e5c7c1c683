/*
 * Provides typed references to the views of the form screen for adding a user forum post, whose
 * root is a ScrollView. The form holds an ImageView, two TextInputLayout containers with their
 * TextInputEditText fields, two buttons and a TextView. inflate builds the tree and passes it to
 * bind. bind resolves the eight views in order and either returns an instance holding all of them
 * or throws naming the first one not found.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All eight view fields are final and set only by the private constructor, so after bind returns
 * none of them can be null or replaced.
 */
public final class ActivityTambahForumPenggunaBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the cast in bind makes it a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView inputGambarPostForum;

  /**
   * Each edit field and its TextInputLayout wrapper are looked up by their own ids, so each pair
   * gives two independent references rather than one reached through the other.
   */
  @NonNull
  public final TextInputEditText inputIsiForum;

  @NonNull
  public final TextInputEditText inputJudulForum;

  @NonNull
  public final TextInputLayout layoutIsiForum;

  @NonNull
  public final TextInputLayout layoutJudulForum;

  @NonNull
  public final Button tombolHapusForum;

  @NonNull
  public final Button tombolTambahForumPengguna;

  @NonNull
  public final TextView tvMelihatPeraturan;

  /**
   * Private so construction happens only in bind, after every lookup has returned a view.
   */
  private ActivityTambahForumPenggunaBinding(@NonNull ScrollView rootView,
      @NonNull ImageView inputGambarPostForum, @NonNull TextInputEditText inputIsiForum,
      @NonNull TextInputEditText inputJudulForum, @NonNull TextInputLayout layoutIsiForum,
      @NonNull TextInputLayout layoutJudulForum, @NonNull Button tombolHapusForum,
      @NonNull Button tombolTambahForumPengguna, @NonNull TextView tvMelihatPeraturan) {
    this.rootView = rootView;
    this.inputGambarPostForum = inputGambarPostForum;
    this.inputIsiForum = inputIsiForum;
    this.inputJudulForum = inputJudulForum;
    this.layoutIsiForum = layoutIsiForum;
    this.layoutJudulForum = layoutJudulForum;
    this.tombolHapusForum = tombolHapusForum;
    this.tombolTambahForumPengguna = tombolTambahForumPengguna;
    this.tvMelihatPeraturan = tvMelihatPeraturan;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the ScrollView is created detached and its layout_ attributes get no
   * parent-built LayoutParams.
   */
  @NonNull
  public static ActivityTambahForumPenggunaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since a true value leads straight to
   * parent.addView.
   */
  @NonNull
  public static ActivityTambahForumPenggunaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the ScrollView root itself; attaching, when wanted, is done on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_tambah_forum_pengguna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight lookups run top to bottom and the first failure wins. For example, if
   * input_isi_forum and tombol_hapus_forum are both missing, only input_isi_forum is named.
   */
  @NonNull
  public static ActivityTambahForumPenggunaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Assigning id before each search is what lets the code after the block report the view that
      // was missing.
      id = R.id.input_gambar_post_forum;
      ImageView inputGambarPostForum = ViewBindings.findChildViewById(rootView, id);
      if (inputGambarPostForum == null) {
        break missingId;
      }

      id = R.id.input_isi_forum;
      // The declared type drives the cast of the found view, so a view with this id that is not a
      // TextInputEditText throws ClassCastException here.
      TextInputEditText inputIsiForum = ViewBindings.findChildViewById(rootView, id);
      if (inputIsiForum == null) {
        break missingId;
      }

      id = R.id.input_judul_forum;
      TextInputEditText inputJudulForum = ViewBindings.findChildViewById(rootView, id);
      if (inputJudulForum == null) {
        break missingId;
      }

      id = R.id.layout_isi_forum;
      TextInputLayout layoutIsiForum = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsiForum == null) {
        break missingId;
      }

      id = R.id.layout_judul_forum;
      TextInputLayout layoutJudulForum = ViewBindings.findChildViewById(rootView, id);
      if (layoutJudulForum == null) {
        break missingId;
      }

      id = R.id.tombol_hapus_forum;
      Button tombolHapusForum = ViewBindings.findChildViewById(rootView, id);
      if (tombolHapusForum == null) {
        break missingId;
      }

      id = R.id.tombol_tambah_forum_pengguna;
      Button tombolTambahForumPengguna = ViewBindings.findChildViewById(rootView, id);
      if (tombolTambahForumPengguna == null) {
        break missingId;
      }

      id = R.id.tv_melihat_peraturan;
      TextView tvMelihatPeraturan = ViewBindings.findChildViewById(rootView, id);
      if (tvMelihatPeraturan == null) {
        break missingId;
      }

      // The root element must be a ScrollView, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityTambahForumPenggunaBinding((ScrollView) rootView, inputGambarPostForum,
          inputIsiForum, inputJudulForum, layoutIsiForum, layoutJudulForum, tombolHapusForum,
          tombolTambahForumPengguna, tvMelihatPeraturan);
    }
    // getResourceName converts the last tried id into its package:id/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
