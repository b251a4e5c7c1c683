/*
 * Binds the views of the activity_tambahkan_feeds layout, rooted at a ScrollView, into one object
 * of typed, final fields. inflate builds the layout and passes its root to bind. bind finds each
 * required view beneath that root and either returns a complete binding through the private
 * constructor or throws an exception naming the first view it could not find.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityTambahkanFeedsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTambahPosPengguna;

  @NonNull
  public final TextInputEditText inputIsiFeeds;

  @NonNull
  public final ImageView ivInputGbrFeeds;

  @NonNull
  public final TextInputLayout layoutIsiFeeds;

  @NonNull
  public final ConstraintLayout loadingGbr;

  @NonNull
  public final ProgressBar pbUploadData;

  @NonNull
  public final TextView tvErorUpload;

  @NonNull
  public final TextView tvMelihatPeraturan;

  /**
   * Reachable only from bind, so each argument has already passed its null check.
   */
  private ActivityTambahkanFeedsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnTambahPosPengguna, @NonNull TextInputEditText inputIsiFeeds,
      @NonNull ImageView ivInputGbrFeeds, @NonNull TextInputLayout layoutIsiFeeds,
      @NonNull ConstraintLayout loadingGbr, @NonNull ProgressBar pbUploadData,
      @NonNull TextView tvErorUpload, @NonNull TextView tvMelihatPeraturan) {
    this.rootView = rootView;
    this.btnTambahPosPengguna = btnTambahPosPengguna;
    this.inputIsiFeeds = inputIsiFeeds;
    this.ivInputGbrFeeds = ivInputGbrFeeds;
    this.layoutIsiFeeds = layoutIsiFeeds;
    this.loadingGbr = loadingGbr;
    this.pbUploadData = pbUploadData;
    this.tvErorUpload = tvErorUpload;
    this.tvMelihatPeraturan = tvMelihatPeraturan;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTambahkanFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root has no parent layout parameters until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTambahkanFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that the call returns the layout root itself, which bind
    // needs; attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tambahkan_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTambahkanFeedsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The lookup order decides which view is reported: if both loading_gbr and tv_eror_upload are
    // absent, the error names loading_gbr because it is checked first.
    missingId: {
      id = R.id.btn_tambah_pos_pengguna;
      // A found view of the wrong type fails with ClassCastException at this assignment instead of
      // reaching the missing-view message.
      Button btnTambahPosPengguna = ViewBindings.findChildViewById(rootView, id);
      if (btnTambahPosPengguna == null) {
        break missingId;
      }

      id = R.id.input_isi_feeds;
      TextInputEditText inputIsiFeeds = ViewBindings.findChildViewById(rootView, id);
      if (inputIsiFeeds == null) {
        break missingId;
      }

      id = R.id.iv_input_gbr_feeds;
      ImageView ivInputGbrFeeds = ViewBindings.findChildViewById(rootView, id);
      if (ivInputGbrFeeds == null) {
        break missingId;
      }

      id = R.id.layout_isi_feeds;
      TextInputLayout layoutIsiFeeds = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsiFeeds == null) {
        break missingId;
      }

      id = R.id.loading_gbr;
      ConstraintLayout loadingGbr = ViewBindings.findChildViewById(rootView, id);
      if (loadingGbr == null) {
        break missingId;
      }

      id = R.id.pb_upload_data;
      ProgressBar pbUploadData = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadData == null) {
        break missingId;
      }

      id = R.id.tv_eror_upload;
      TextView tvErorUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvErorUpload == null) {
        break missingId;
      }

      id = R.id.tv_melihat_peraturan;
      TextView tvMelihatPeraturan = ViewBindings.findChildViewById(rootView, id);
      if (tvMelihatPeraturan == null) {
        break missingId;
      }

      // The ScrollView cast happens only once all lookups pass, so a root of another type is
      // reported as ClassCastException rather than as a missing view.
      return new ActivityTambahkanFeedsBinding((ScrollView) rootView, btnTambahPosPengguna,
          inputIsiFeeds, ivInputGbrFeeds, layoutIsiFeeds, loadingGbr, pbUploadData, tvErorUpload,
          tvMelihatPeraturan);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null;
    // the thrown message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
