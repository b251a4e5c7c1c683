/*
 * Holds typed references to the views of the activity_tambahkan_komik layout, whose root must be a
 * ScrollView. Both inflate overloads build the view tree and hand its root to bind. bind resolves
 * twenty-four child views by resource id and constructs an instance only when every one is found.
 * If any lookup comes back null, bind stops at that id and throws a NullPointerException carrying
 * its resource name, so callers receive either a fully populated object or none. The instance
 * keeps no state beyond these final view references, all tied to the one inflated tree.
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

public final class ActivityTambahkanKomikBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and assigned once by the private constructor. bind calls that
   * constructor only after checking each lookup for null, so none of these fields is null in a
   * built instance.
   */
  @NonNull
  public final TextView chapterKe;

  @NonNull
  public final Chip chipDibaca;

  @NonNull
  public final ChipGroup chipGroupStatusMenonton;

  @NonNull
  public final Chip chipRencana;

  @NonNull
  public final Chip chipSelesai;

  @NonNull
  public final Chip chipTakSelesai;

  @NonNull
  public final ImageView gambarKomikHeader;

  @NonNull
  public final HorizontalScrollView horizontalScrollChipGroupStatus;

  @NonNull
  public final ImageView ivHapusTanggalMulaiNonton;

  @NonNull
  public final ImageView ivHapusTanggalSelesaiNonton;

  @NonNull
  public final TextView ketikSaja;

  @NonNull
  public final NumberPicker npChapterKe;

  @NonNull
  public final NumberPicker npSkorKomik;

  @NonNull
  public final NumberPicker npVolumeKe;

  @NonNull
  public final TextView skorTeksString;

  @NonNull
  public final TextView skormu;

  @NonNull
  public final MaterialButton tombolTambahkanKeLiterasiku;

  @NonNull
  public final TextView tvHariIniTanggalMulaiBaca;

  @NonNull
  public final TextView tvHariIniTanggalSelesaiBaca;

  @NonNull
  public final TextView tvJudulKomik;

  @NonNull
  public final TextView tvTanggalMulaiBaca;

  @NonNull
  public final TextView tvTanggalSelesaiBaca;

  @NonNull
  public final TextView tvTulisReview;

  @NonNull
  public final TextView tvVolumeKe;

  /**
   * Private, so bind is the only way to obtain an instance; the arguments arrive in the same order
   * as the lookups in bind and are stored without further checks.
   */
  private ActivityTambahkanKomikBinding(@NonNull ScrollView rootView, @NonNull TextView chapterKe,
      @NonNull Chip chipDibaca, @NonNull ChipGroup chipGroupStatusMenonton,
      @NonNull Chip chipRencana, @NonNull Chip chipSelesai, @NonNull Chip chipTakSelesai,
      @NonNull ImageView gambarKomikHeader,
      @NonNull HorizontalScrollView horizontalScrollChipGroupStatus,
      @NonNull ImageView ivHapusTanggalMulaiNonton, @NonNull ImageView ivHapusTanggalSelesaiNonton,
      @NonNull TextView ketikSaja, @NonNull NumberPicker npChapterKe,
      @NonNull NumberPicker npSkorKomik, @NonNull NumberPicker npVolumeKe,
      @NonNull TextView skorTeksString, @NonNull TextView skormu,
      @NonNull MaterialButton tombolTambahkanKeLiterasiku,
      @NonNull TextView tvHariIniTanggalMulaiBaca,
      @NonNull TextView tvHariIniTanggalSelesaiBaca, @NonNull TextView tvJudulKomik,
      @NonNull TextView tvTanggalMulaiBaca, @NonNull TextView tvTanggalSelesaiBaca,
      @NonNull TextView tvTulisReview, @NonNull TextView tvVolumeKe) {
    this.rootView = rootView;
    this.chapterKe = chapterKe;
    this.chipDibaca = chipDibaca;
    this.chipGroupStatusMenonton = chipGroupStatusMenonton;
    this.chipRencana = chipRencana;
    this.chipSelesai = chipSelesai;
    this.chipTakSelesai = chipTakSelesai;
    this.gambarKomikHeader = gambarKomikHeader;
    this.horizontalScrollChipGroupStatus = horizontalScrollChipGroupStatus;
    this.ivHapusTanggalMulaiNonton = ivHapusTanggalMulaiNonton;
    this.ivHapusTanggalSelesaiNonton = ivHapusTanggalSelesaiNonton;
    this.ketikSaja = ketikSaja;
    this.npChapterKe = npChapterKe;
    this.npSkorKomik = npSkorKomik;
    this.npVolumeKe = npVolumeKe;
    this.skorTeksString = skorTeksString;
    this.skormu = skormu;
    this.tombolTambahkanKeLiterasiku = tombolTambahkanKeLiterasiku;
    this.tvHariIniTanggalMulaiBaca = tvHariIniTanggalMulaiBaca;
    this.tvHariIniTanggalSelesaiBaca = tvHariIniTanggalSelesaiBaca;
    this.tvJudulKomik = tvJudulKomik;
    this.tvTanggalMulaiBaca = tvTanggalMulaiBaca;
    this.tvTanggalSelesaiBaca = tvTanggalSelesaiBaca;
    this.tvTulisReview = tvTulisReview;
    this.tvVolumeKe = tvVolumeKe;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers can use scroll
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to build LayoutParams for the root, so the root's
   * own layout_ attributes are not applied and the container it is later added to supplies its
   * layout parameters.
   */
  @NonNull
  public static ActivityTambahkanKomikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTambahkanKomikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams matching the parent's type, but
    // attachment stays false because inflating with true returns the parent instead of the layout
    // root, which bind could not use.
    View root = inflater.inflate(R.layout.activity_tambahkan_komik, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout: lookups search only beneath it, and it is cast
   * to ScrollView once all children are found.
   */
  @NonNull
  public static ActivityTambahkanKomikBinding bind(@NonNull View rootView) {
    // Looks up every required child view; leaves the block at the first missing one.
    int id;
    // id lives outside the labelled block and is set before each lookup, so after a break it still
    // names the view that failed. For example, if chip_rencana is absent, the fourth lookup breaks
    // with id equal to R.id.chip_rencana and the lookups after it never run.
    missingId: {
      id = R.id.chapter_ke;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails here with ClassCastException rather than yielding null.
      TextView chapterKe = ViewBindings.findChildViewById(rootView, id);
      if (chapterKe == null) {
        break missingId;
      }

      id = R.id.chip_dibaca;
      Chip chipDibaca = ViewBindings.findChildViewById(rootView, id);
      if (chipDibaca == null) {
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

      id = R.id.gambar_komik_header;
      ImageView gambarKomikHeader = ViewBindings.findChildViewById(rootView, id);
      if (gambarKomikHeader == null) {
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

      id = R.id.np_chapter_ke;
      NumberPicker npChapterKe = ViewBindings.findChildViewById(rootView, id);
      if (npChapterKe == null) {
        break missingId;
      }

      id = R.id.np_skor_komik;
      NumberPicker npSkorKomik = ViewBindings.findChildViewById(rootView, id);
      if (npSkorKomik == null) {
        break missingId;
      }

      id = R.id.np_volume_ke;
      NumberPicker npVolumeKe = ViewBindings.findChildViewById(rootView, id);
      if (npVolumeKe == null) {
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

      id = R.id.tombol_tambahkan_ke_literasiku;
      MaterialButton tombolTambahkanKeLiterasiku = ViewBindings.findChildViewById(rootView, id);
      if (tombolTambahkanKeLiterasiku == null) {
        break missingId;
      }

      id = R.id.tv_hari_ini_tanggal_mulai_baca;
      TextView tvHariIniTanggalMulaiBaca = ViewBindings.findChildViewById(rootView, id);
      if (tvHariIniTanggalMulaiBaca == null) {
        break missingId;
      }

      id = R.id.tv_hari_ini_tanggal_selesai_baca;
      TextView tvHariIniTanggalSelesaiBaca = ViewBindings.findChildViewById(rootView, id);
      if (tvHariIniTanggalSelesaiBaca == null) {
        break missingId;
      }

      id = R.id.tv_judul_komik;
      TextView tvJudulKomik = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulKomik == null) {
        break missingId;
      }

      id = R.id.tv_tanggal_mulai_baca;
      TextView tvTanggalMulaiBaca = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggalMulaiBaca == null) {
        break missingId;
      }

      id = R.id.tv_tanggal_selesai_baca;
      TextView tvTanggalSelesaiBaca = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggalSelesaiBaca == null) {
        break missingId;
      }

      id = R.id.tv_tulis_review;
      TextView tvTulisReview = ViewBindings.findChildViewById(rootView, id);
      if (tvTulisReview == null) {
        break missingId;
      }

      id = R.id.tv_volume_ke;
      TextView tvVolumeKe = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeKe == null) {
        break missingId;
      }

      // Reached only if all twenty-four lookups succeeded; a root that is not a ScrollView fails
      // this cast with ClassCastException.
      return new ActivityTambahkanKomikBinding((ScrollView) rootView, chapterKe, chipDibaca,
          chipGroupStatusMenonton, chipRencana, chipSelesai, chipTakSelesai, gambarKomikHeader,
          horizontalScrollChipGroupStatus, ivHapusTanggalMulaiNonton, ivHapusTanggalSelesaiNonton,
          ketikSaja, npChapterKe, npSkorKomik, npVolumeKe, skorTeksString, skormu,
          tombolTambahkanKeLiterasiku, tvHariIniTanggalMulaiBaca, tvHariIniTanggalSelesaiBaca,
          tvJudulKomik, tvTanggalMulaiBaca, tvTanggalSelesaiBaca, tvTulisReview, tvVolumeKe);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise, which the inflate
    // overloads pass straight to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
