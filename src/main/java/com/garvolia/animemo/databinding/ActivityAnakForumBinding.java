/*
 * Gives typed, non-null access to the views of the activity_anak_forum layout. A binding is made
 * either by inflate, which inflates the layout and hands the result to bind, or by calling bind on
 * a view that is already inflated. bind looks up each required id under the root in a fixed order
 * and either builds the binding with all of them or throws an exception naming the first id it
 * could not find. Because the constructor is private and reached only after every lookup succeeds,
 * no instance can hold a null view.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;

/**
 * Holds the views of activity_anak_forum: the order choice, the forum's delete and report icons,
 * the list of replies under its refresh layout and the comment box with its quote and photo.
 */
public final class ActivityAnakForumBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind casts the view it is given to
   * LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor from a view that bind has already
   * found.
   */
  @NonNull
  public final ConstraintLayout constraintKomentar;

  @NonNull
  public final ImageView gambarAnakForumAkanDikirim;

  @NonNull
  public final EditText inputIsiAnakForum;

  @NonNull
  public final ImageView ivClearBalasanAnakForum;

  @NonNull
  public final ImageView ivClearFotoAnakForum;

  @NonNull
  public final ImageView ivHapusForum;

  @NonNull
  public final ImageView ivLaporkanForum;

  @NonNull
  public final RecyclerView listAnakForum;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshAnakForum;

  @NonNull
  public final ImageView tombolFotoKirimAnakForum;

  @NonNull
  public final ImageView tombolKirimAnakForum;

  @NonNull
  public final TextView tvAturanAnakForum;

  @NonNull
  public final TextView tvBalasanAnakForum;

  @NonNull
  public final TextView tvPilihDariBaruAnakForum;

  @NonNull
  public final TextView tvPilihDariLamaAnakForum;

  /**
   * Private, so instances come only from bind, which passes the views in the same order as these
   * parameters.
   */
  private ActivityAnakForumBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintKomentar, @NonNull ImageView gambarAnakForumAkanDikirim,
      @NonNull EditText inputIsiAnakForum, @NonNull ImageView ivClearBalasanAnakForum,
      @NonNull ImageView ivClearFotoAnakForum, @NonNull ImageView ivHapusForum,
      @NonNull ImageView ivLaporkanForum, @NonNull RecyclerView listAnakForum,
      @NonNull SwipeRefreshLayout swipeRefreshAnakForum,
      @NonNull ImageView tombolFotoKirimAnakForum, @NonNull ImageView tombolKirimAnakForum,
      @NonNull TextView tvAturanAnakForum, @NonNull TextView tvBalasanAnakForum,
      @NonNull TextView tvPilihDariBaruAnakForum, @NonNull TextView tvPilihDariLamaAnakForum) {
    this.rootView = rootView;
    this.constraintKomentar = constraintKomentar;
    this.gambarAnakForumAkanDikirim = gambarAnakForumAkanDikirim;
    this.inputIsiAnakForum = inputIsiAnakForum;
    this.ivClearBalasanAnakForum = ivClearBalasanAnakForum;
    this.ivClearFotoAnakForum = ivClearFotoAnakForum;
    this.ivHapusForum = ivHapusForum;
    this.ivLaporkanForum = ivLaporkanForum;
    this.listAnakForum = listAnakForum;
    this.swipeRefreshAnakForum = swipeRefreshAnakForum;
    this.tombolFotoKirimAnakForum = tombolFotoKirimAnakForum;
    this.tombolKirimAnakForum = tombolKirimAnakForum;
    this.tvAturanAnakForum = tvAturanAnakForum;
    this.tvBalasanAnakForum = tvBalasanAnakForum;
    this.tvPilihDariBaruAnakForum = tvPilihDariBaruAnakForum;
    this.tvPilihDariLamaAnakForum = tvPilihDariLamaAnakForum;
  }

  /**
   * Returns the root to hand to setContentView or to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityAnakForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnakForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so bind sees the same tree
    // either way; when attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_anak_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required id is found under rootView.
   */
  @NonNull
  public static ActivityAnakForumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still holding the id it searched for, and
    // the code after the block turns that id into the error message.
    missingId: {
      id = R.id.constraint_komentar;
      ConstraintLayout constraintKomentar = ViewBindings.findChildViewById(rootView, id);
      if (constraintKomentar == null) {
        break missingId;
      }

      id = R.id.gambar_anak_forum_akan_dikirim;
      ImageView gambarAnakForumAkanDikirim = ViewBindings.findChildViewById(rootView, id);
      if (gambarAnakForumAkanDikirim == null) {
        break missingId;
      }

      id = R.id.input_isi_anak_forum;
      EditText inputIsiAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (inputIsiAnakForum == null) {
        break missingId;
      }

      id = R.id.iv_clear_balasan_anak_forum;
      ImageView ivClearBalasanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (ivClearBalasanAnakForum == null) {
        break missingId;
      }

      id = R.id.iv_clear_foto_anak_forum;
      ImageView ivClearFotoAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (ivClearFotoAnakForum == null) {
        break missingId;
      }

      // Example: if the layout lacks iv_hapus_forum, the first five lookups succeed, the block
      // breaks here with id set to R.id.iv_hapus_forum, and the exception names that id.
      id = R.id.iv_hapus_forum;
      ImageView ivHapusForum = ViewBindings.findChildViewById(rootView, id);
      if (ivHapusForum == null) {
        break missingId;
      }

      id = R.id.iv_laporkan_forum;
      ImageView ivLaporkanForum = ViewBindings.findChildViewById(rootView, id);
      if (ivLaporkanForum == null) {
        break missingId;
      }

      id = R.id.list_anak_forum;
      RecyclerView listAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (listAnakForum == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_anak_forum;
      SwipeRefreshLayout swipeRefreshAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshAnakForum == null) {
        break missingId;
      }

      id = R.id.tombol_foto_kirim_anak_forum;
      ImageView tombolFotoKirimAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tombolFotoKirimAnakForum == null) {
        break missingId;
      }

      id = R.id.tombol_kirim_anak_forum;
      ImageView tombolKirimAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tombolKirimAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_aturan_anak_forum;
      TextView tvAturanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvAturanAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_balasan_anak_forum;
      TextView tvBalasanAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvBalasanAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_pilih_dari_baru_anak_forum;
      TextView tvPilihDariBaruAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvPilihDariBaruAnakForum == null) {
        break missingId;
      }

      id = R.id.tv_pilih_dari_lama_anak_forum;
      TextView tvPilihDariLamaAnakForum = ViewBindings.findChildViewById(rootView, id);
      if (tvPilihDariLamaAnakForum == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found their view.
      return new ActivityAnakForumBinding((LinearLayout) rootView, constraintKomentar,
          gambarAnakForumAkanDikirim, inputIsiAnakForum, ivClearBalasanAnakForum,
          ivClearFotoAnakForum, ivHapusForum, ivLaporkanForum, listAnakForum, swipeRefreshAnakForum,
          tombolFotoKirimAnakForum, tombolKirimAnakForum, tvAturanAnakForum, tvBalasanAnakForum,
          tvPilihDariBaruAnakForum, tvPilihDariLamaAnakForum);
    }
    // getResourceName turns the numeric id that failed into its full resource name, so the message
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure reaches whoever called inflate or bind as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
