/*
 * Holds typed references to the views of the activity_tambahkan_anime layout, whose root is a
 * ScrollView, so callers can reach each view without doing their own lookups. An instance comes
 * either from inflate, which builds the layout and hands its root to bind, or from bind called
 * directly on an already inflated view. bind resolves every required view beneath the root by
 * resource ID and passes them all to the private constructor, so an instance exists only when the
 * whole set was found. The fields are final and set once, so a binding keeps pointing at the same
 * views as the root it was built from.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ActivityTambahkanAnimeBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which the ViewBinding interface requires
   * and which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every view field below is non-null by construction, because bind throws before calling the
   * constructor if any of them cannot be found.
   */
  @NonNull
  public final Chip chipDitonton;

  @NonNull
  public final ChipGroup chipGroupStatusMenonton;

  @NonNull
  public final Chip chipRencana;

  @NonNull
  public final Chip chipSelesai;

  @NonNull
  public final Chip chipTakSelesai;

  @NonNull
  public final TextView episodeKe;

  @NonNull
  public final ImageView gambarAnimeHeader;

  @NonNull
  public final HorizontalScrollView horizontalScrollChipGroupStatus;

  @NonNull
  public final ImageView ivHapusTanggalMulaiNonton;

  @NonNull
  public final ImageView ivHapusTanggalSelesaiNonton;

  @NonNull
  public final TextView ketikSaja;

  @NonNull
  public final NumberPicker npEpisodeKe;

  @NonNull
  public final NumberPicker npSkorAnime;

  @NonNull
  public final TextView skorTeksString;

  @NonNull
  public final TextView skormu;

  @NonNull
  public final MaterialButton tombolTambahkanKeAnimeku;

  @NonNull
  public final TextView tvHariIniTanggalMulaiNonton;

  @NonNull
  public final TextView tvHariIniTanggalSelesaiNonton;

  @NonNull
  public final TextView tvJudulAnime;

  @NonNull
  public final TextView tvTanggalMulaiNonton;

  @NonNull
  public final TextView tvTanggalSelesaiNonton;

  @NonNull
  public final TextView tvTulisReview;

  /**
   * Private, so the only route to an instance is bind, which has already null-checked every
   * argument; the arguments are stored without further checks.
   */
  private ActivityTambahkanAnimeBinding(@NonNull ScrollView rootView, @NonNull Chip chipDitonton,
      @NonNull ChipGroup chipGroupStatusMenonton, @NonNull Chip chipRencana,
      @NonNull Chip chipSelesai, @NonNull Chip chipTakSelesai, @NonNull TextView episodeKe,
      @NonNull ImageView gambarAnimeHeader,
      @NonNull HorizontalScrollView horizontalScrollChipGroupStatus,
      @NonNull ImageView ivHapusTanggalMulaiNonton, @NonNull ImageView ivHapusTanggalSelesaiNonton,
      @NonNull TextView ketikSaja, @NonNull NumberPicker npEpisodeKe,
      @NonNull NumberPicker npSkorAnime, @NonNull TextView skorTeksString,
      @NonNull TextView skormu, @NonNull MaterialButton tombolTambahkanKeAnimeku,
      @NonNull TextView tvHariIniTanggalMulaiNonton,
      @NonNull TextView tvHariIniTanggalSelesaiNonton, @NonNull TextView tvJudulAnime,
      @NonNull TextView tvTanggalMulaiNonton, @NonNull TextView tvTanggalSelesaiNonton,
      @NonNull TextView tvTulisReview) {
    this.rootView = rootView;
    this.chipDitonton = chipDitonton;
    this.chipGroupStatusMenonton = chipGroupStatusMenonton;
    this.chipRencana = chipRencana;
    this.chipSelesai = chipSelesai;
    this.chipTakSelesai = chipTakSelesai;
    this.episodeKe = episodeKe;
    this.gambarAnimeHeader = gambarAnimeHeader;
    this.horizontalScrollChipGroupStatus = horizontalScrollChipGroupStatus;
    this.ivHapusTanggalMulaiNonton = ivHapusTanggalMulaiNonton;
    this.ivHapusTanggalSelesaiNonton = ivHapusTanggalSelesaiNonton;
    this.ketikSaja = ketikSaja;
    this.npEpisodeKe = npEpisodeKe;
    this.npSkorAnime = npSkorAnime;
    this.skorTeksString = skorTeksString;
    this.skormu = skormu;
    this.tombolTambahkanKeAnimeku = tombolTambahkanKeAnimeku;
    this.tvHariIniTanggalMulaiNonton = tvHariIniTanggalMulaiNonton;
    this.tvHariIniTanggalSelesaiNonton = tvHariIniTanggalSelesaiNonton;
    this.tvJudulAnime = tvJudulAnime;
    this.tvTanggalMulaiNonton = tvTanggalMulaiNonton;
    this.tvTanggalSelesaiNonton = tvTanggalSelesaiNonton;
    this.tvTulisReview = tvTulisReview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTambahkanAnimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root is created without layout parameters
    // from any parent and the caller must place it in a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTambahkanAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view separately, because
    // LayoutInflater.inflate with attach true would return the parent instead of the layout root,
    // and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_tambahkan_anime, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind search only beneath root, so attaching it to a parent beforehand does
    // not change what they find.
    return bind(root);
  }

  @NonNull
  public static ActivityTambahkanAnimeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The labelled block turns each failed lookup into a jump to the throw below, and reaching the
    // return means every view was found. Lookups run in this order, so when several views are
    // missing the first one in this order is reported: if both chip_rencana and tv_tulis_review
    // lack their views, the message names chip_rencana.
    missingId: {
      id = R.id.chip_ditonton;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the ID; a view of a different type would instead fail at this assignment with
      // ClassCastException rather than being reported as missing.
      Chip chipDitonton = ViewBindings.findChildViewById(rootView, id);
      if (chipDitonton == null) {
        break missingId;
      }

      id = R.id.chip_group_status_menonton;
      ChipGroup chipGroupStatusMenonton = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStatusMenonton == null) {
        break missingId;
      }

      id = R.id.chip_rencana;
      Chip chipRencana = ViewBindings.findChildViewById(rootView, id);
      if (chipRencana == null) {
        break missingId;
      }

      id = R.id.chip_selesai;
      Chip chipSelesai = ViewBindings.findChildViewById(rootView, id);
      if (chipSelesai == null) {
        break missingId;
      }

      id = R.id.chip_tak_selesai;
      Chip chipTakSelesai = ViewBindings.findChildViewById(rootView, id);
      if (chipTakSelesai == null) {
        break missingId;
      }

      id = R.id.episode_ke;
      TextView episodeKe = ViewBindings.findChildViewById(rootView, id);
      if (episodeKe == null) {
        break missingId;
      }

      id = R.id.gambar_anime_header;
      ImageView gambarAnimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (gambarAnimeHeader == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_chip_group_status;
      HorizontalScrollView horizontalScrollChipGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollChipGroupStatus == null) {
        break missingId;
      }

      id = R.id.iv_hapus_tanggal_mulai_nonton;
      ImageView ivHapusTanggalMulaiNonton = ViewBindings.findChildViewById(rootView, id);
      if (ivHapusTanggalMulaiNonton == null) {
        break missingId;
      }

      id = R.id.iv_hapus_tanggal_selesai_nonton;
      ImageView ivHapusTanggalSelesaiNonton = ViewBindings.findChildViewById(rootView, id);
      if (ivHapusTanggalSelesaiNonton == null) {
        break missingId;
      }

      id = R.id.ketik_saja;
      TextView ketikSaja = ViewBindings.findChildViewById(rootView, id);
      if (ketikSaja == null) {
        break missingId;
      }

      id = R.id.np_episode_ke;
      NumberPicker npEpisodeKe = ViewBindings.findChildViewById(rootView, id);
      if (npEpisodeKe == null) {
        break missingId;
      }

      // The two NumberPickers are only located here; their ranges and values are not set by this
      // binding.
      id = R.id.np_skor_anime;
      NumberPicker npSkorAnime = ViewBindings.findChildViewById(rootView, id);
      if (npSkorAnime == null) {
        break missingId;
      }

      id = R.id.skor_teks_string;
      TextView skorTeksString = ViewBindings.findChildViewById(rootView, id);
      if (skorTeksString == null) {
        break missingId;
      }

      id = R.id.skormu;
      TextView skormu = ViewBindings.findChildViewById(rootView, id);
      if (skormu == null) {
        break missingId;
      }

      id = R.id.tombol_tambahkan_ke_animeku;
      MaterialButton tombolTambahkanKeAnimeku = ViewBindings.findChildViewById(rootView, id);
      if (tombolTambahkanKeAnimeku == null) {
        break missingId;
      }

      id = R.id.tv_hari_ini_tanggal_mulai_nonton;
      TextView tvHariIniTanggalMulaiNonton = ViewBindings.findChildViewById(rootView, id);
      if (tvHariIniTanggalMulaiNonton == null) {
        break missingId;
      }

      id = R.id.tv_hari_ini_tanggal_selesai_nonton;
      TextView tvHariIniTanggalSelesaiNonton = ViewBindings.findChildViewById(rootView, id);
      if (tvHariIniTanggalSelesaiNonton == null) {
        break missingId;
      }

      id = R.id.tv_judul_anime;
      TextView tvJudulAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulAnime == null) {
        break missingId;
      }

      id = R.id.tv_tanggal_mulai_nonton;
      TextView tvTanggalMulaiNonton = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggalMulaiNonton == null) {
        break missingId;
      }

      id = R.id.tv_tanggal_selesai_nonton;
      TextView tvTanggalSelesaiNonton = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggalSelesaiNonton == null) {
        break missingId;
      }

      id = R.id.tv_tulis_review;
      TextView tvTulisReview = ViewBindings.findChildViewById(rootView, id);
      if (tvTulisReview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, and it runs only after all lookups
      // succeed, so a root of another type throws ClassCastException instead of the missing-view
      // error.
      return new ActivityTambahkanAnimeBinding((ScrollView) rootView, chipDitonton,
          chipGroupStatusMenonton, chipRencana, chipSelesai, chipTakSelesai, episodeKe,
          gambarAnimeHeader, horizontalScrollChipGroupStatus, ivHapusTanggalMulaiNonton,
          ivHapusTanggalSelesaiNonton, ketikSaja, npEpisodeKe, npSkorAnime, skorTeksString,
          skormu, tombolTambahkanKeAnimeku, tvHariIniTanggalMulaiNonton,
          tvHariIniTanggalSelesaiNonton, tvJudulAnime, tvTanggalMulaiNonton, tvTanggalSelesaiNonton,
          tvTulisReview);
    }
    // At this point id still holds the ID of the lookup that failed, because each break comes
    // right after its assignment; getResourceName turns it into the package:type/entry form. The
    // local variable may share the label's name because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // for example one ending in id/np_skor_anime when that picker is absent; no binding is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
