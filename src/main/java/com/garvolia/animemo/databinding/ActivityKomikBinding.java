/*
 * Maps the activity_komik layout onto typed fields. inflate creates the view tree from the layout
 * resource, then bind resolves thirty-two child views by id under a CoordinatorLayout root. Only
 * when every one is found does bind call the private constructor, which just stores the
 * references. The bound views mix platform widgets, Material components such as the app bar,
 * toolbar, chip group and floating action button, an AdView from Google Mobile Ads and a library
 * ExpandableTextView. A layout that lacks any of these ids makes bind throw a NullPointerException
 * naming the first missing one, so callers never receive a partly filled binding.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class ActivityKomikBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarAtasKomik;

  @NonNull
  public final CollapsingToolbarLayout appbarAtasKomikKolaps;

  @NonNull
  public final AdView avIklanKomik;

  @NonNull
  public final Button bSebarkanKomik;

  @NonNull
  public final MaterialToolbar barAtasKomik;

  @NonNull
  public final ChipGroup chipGroupGenre;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView gambarActivityKomik;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final LinearLayout isiRangkingDkk;

  @NonNull
  public final LinearLayout kategoriRangkingDkk;

  @NonNull
  public final TextView penjelasanSingkatKomik;

  @NonNull
  public final RecyclerView rvReviewPenggunaKomik;

  @NonNull
  public final TextView skorAnimemoKomik;

  @NonNull
  public final TextView skorMalAvtyKomik;

  @NonNull
  public final TextView tabelCerita;

  @NonNull
  public final TextView tabelGambar;

  @NonNull
  public final TextView tabelJudulAlternatif;

  @NonNull
  public final TextView tabelJudulJepang;

  @NonNull
  public final TextView tabelSerialisasi;

  @NonNull
  public final TextView tabelTanggalMulaiRilis;

  @NonNull
  public final TextView tabelTanggalSelesaiRilis;

  @NonNull
  public final ImageView tombolEditSinopsisKanan;

  @NonNull
  public final ImageView tombolEditSinopsisKiri;

  @NonNull
  public final TextView tvJumlahReview;

  @NonNull
  public final TextView tvLihatReviewLebih;

  @NonNull
  public final TextView tvReviewKomik;

  @NonNull
  public final ExpandableTextView tvSinopsisExpandable;

  @NonNull
  public final TextView tvSkorAnimekuAvtyKomik;

  @NonNull
  public final TextView tvSkorMalAvtyKomik;

  private ActivityKomikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarAtasKomik,
      @NonNull CollapsingToolbarLayout appbarAtasKomikKolaps, @NonNull AdView avIklanKomik,
      @NonNull Button bSebarkanKomik, @NonNull MaterialToolbar barAtasKomik,
      @NonNull ChipGroup chipGroupGenre, @NonNull ImageButton expandCollapse,
      @NonNull TextView expandableText, @NonNull FloatingActionButton floatingActionButton,
      @NonNull ImageView gambarActivityKomik, @NonNull HorizontalScrollView horizontalScroll,
      @NonNull LinearLayout isiRangkingDkk, @NonNull LinearLayout kategoriRangkingDkk,
      @NonNull TextView penjelasanSingkatKomik, @NonNull RecyclerView rvReviewPenggunaKomik,
      @NonNull TextView skorAnimemoKomik, @NonNull TextView skorMalAvtyKomik,
      @NonNull TextView tabelCerita, @NonNull TextView tabelGambar,
      @NonNull TextView tabelJudulAlternatif, @NonNull TextView tabelJudulJepang,
      @NonNull TextView tabelSerialisasi, @NonNull TextView tabelTanggalMulaiRilis,
      @NonNull TextView tabelTanggalSelesaiRilis, @NonNull ImageView tombolEditSinopsisKanan,
      @NonNull ImageView tombolEditSinopsisKiri, @NonNull TextView tvJumlahReview,
      @NonNull TextView tvLihatReviewLebih, @NonNull TextView tvReviewKomik,
      @NonNull ExpandableTextView tvSinopsisExpandable, @NonNull TextView tvSkorAnimekuAvtyKomik,
      @NonNull TextView tvSkorMalAvtyKomik) {
    this.rootView = rootView;
    this.appbarAtasKomik = appbarAtasKomik;
    this.appbarAtasKomikKolaps = appbarAtasKomikKolaps;
    this.avIklanKomik = avIklanKomik;
    this.bSebarkanKomik = bSebarkanKomik;
    this.barAtasKomik = barAtasKomik;
    this.chipGroupGenre = chipGroupGenre;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.floatingActionButton = floatingActionButton;
    this.gambarActivityKomik = gambarActivityKomik;
    this.horizontalScroll = horizontalScroll;
    this.isiRangkingDkk = isiRangkingDkk;
    this.kategoriRangkingDkk = kategoriRangkingDkk;
    this.penjelasanSingkatKomik = penjelasanSingkatKomik;
    this.rvReviewPenggunaKomik = rvReviewPenggunaKomik;
    this.skorAnimemoKomik = skorAnimemoKomik;
    this.skorMalAvtyKomik = skorMalAvtyKomik;
    this.tabelCerita = tabelCerita;
    this.tabelGambar = tabelGambar;
    this.tabelJudulAlternatif = tabelJudulAlternatif;
    this.tabelJudulJepang = tabelJudulJepang;
    this.tabelSerialisasi = tabelSerialisasi;
    this.tabelTanggalMulaiRilis = tabelTanggalMulaiRilis;
    this.tabelTanggalSelesaiRilis = tabelTanggalSelesaiRilis;
    this.tombolEditSinopsisKanan = tombolEditSinopsisKanan;
    this.tombolEditSinopsisKiri = tombolEditSinopsisKiri;
    this.tvJumlahReview = tvJumlahReview;
    this.tvLihatReviewLebih = tvLihatReviewLebih;
    this.tvReviewKomik = tvReviewKomik;
    this.tvSinopsisExpandable = tvSinopsisExpandable;
    this.tvSkorAnimekuAvtyKomik = tvSkorAnimekuAvtyKomik;
    this.tvSkorMalAvtyKomik = tvSkorMalAvtyKomik;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKomikBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKomikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // while the parent still shapes the root's layout params. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_komik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKomikBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is set just before its lookup, so a break leaves id naming the view that failed.
      // The lookups follow the alphabetical order of the id names. For example, if both
      // tabel_gambar and tv_jumlah_review are missing, the message names tabel_gambar because it
      // is checked first.
      id = R.id.appbar_atas_komik;
      // Null means no view under rootView carries this id. A view of another class with this id
      // throws ClassCastException at this assignment instead of reaching the break.
      AppBarLayout appbarAtasKomik = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtasKomik == null) {
        break missingId;
      }

      id = R.id.appbar_atas_komik_kolaps;
      CollapsingToolbarLayout appbarAtasKomikKolaps = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtasKomikKolaps == null) {
        break missingId;
      }

      id = R.id.av_iklan_komik;
      AdView avIklanKomik = ViewBindings.findChildViewById(rootView, id);
      if (avIklanKomik == null) {
        break missingId;
      }

      id = R.id.b_sebarkan_komik;
      Button bSebarkanKomik = ViewBindings.findChildViewById(rootView, id);
      if (bSebarkanKomik == null) {
        break missingId;
      }

      id = R.id.bar_atas_komik;
      MaterialToolbar barAtasKomik = ViewBindings.findChildViewById(rootView, id);
      if (barAtasKomik == null) {
        break missingId;
      }

      id = R.id.chip_group_genre;
      ChipGroup chipGroupGenre = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupGenre == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      ImageButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.gambar_activity_komik;
      ImageView gambarActivityKomik = ViewBindings.findChildViewById(rootView, id);
      if (gambarActivityKomik == null) {
        break missingId;
      }

      // Unlike the other ids, this one is camel case, and the generated constant keeps that exact
      // spelling. Renaming the id in the layout changes the R.id name used here.
      id = R.id.horizontalScroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.isi_rangking_dkk;
      LinearLayout isiRangkingDkk = ViewBindings.findChildViewById(rootView, id);
      if (isiRangkingDkk == null) {
        break missingId;
      }

      id = R.id.kategori_rangking_dkk;
      LinearLayout kategoriRangkingDkk = ViewBindings.findChildViewById(rootView, id);
      if (kategoriRangkingDkk == null) {
        break missingId;
      }

      id = R.id.penjelasan_singkat_komik;
      TextView penjelasanSingkatKomik = ViewBindings.findChildViewById(rootView, id);
      if (penjelasanSingkatKomik == null) {
        break missingId;
      }

      id = R.id.rv_review_pengguna_komik;
      RecyclerView rvReviewPenggunaKomik = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewPenggunaKomik == null) {
        break missingId;
      }

      id = R.id.skor_animemo_komik;
      TextView skorAnimemoKomik = ViewBindings.findChildViewById(rootView, id);
      if (skorAnimemoKomik == null) {
        break missingId;
      }

      id = R.id.skor_mal_avty_komik;
      TextView skorMalAvtyKomik = ViewBindings.findChildViewById(rootView, id);
      if (skorMalAvtyKomik == null) {
        break missingId;
      }

      id = R.id.tabel_cerita;
      TextView tabelCerita = ViewBindings.findChildViewById(rootView, id);
      if (tabelCerita == null) {
        break missingId;
      }

      id = R.id.tabel_gambar;
      TextView tabelGambar = ViewBindings.findChildViewById(rootView, id);
      if (tabelGambar == null) {
        break missingId;
      }

      id = R.id.tabel_judul_alternatif;
      TextView tabelJudulAlternatif = ViewBindings.findChildViewById(rootView, id);
      if (tabelJudulAlternatif == null) {
        break missingId;
      }

      id = R.id.tabel_judul_jepang;
      TextView tabelJudulJepang = ViewBindings.findChildViewById(rootView, id);
      if (tabelJudulJepang == null) {
        break missingId;
      }

      id = R.id.tabel_serialisasi;
      TextView tabelSerialisasi = ViewBindings.findChildViewById(rootView, id);
      if (tabelSerialisasi == null) {
        break missingId;
      }

      id = R.id.tabel_tanggal_mulai_rilis;
      TextView tabelTanggalMulaiRilis = ViewBindings.findChildViewById(rootView, id);
      if (tabelTanggalMulaiRilis == null) {
        break missingId;
      }

      id = R.id.tabel_tanggal_selesai_rilis;
      TextView tabelTanggalSelesaiRilis = ViewBindings.findChildViewById(rootView, id);
      if (tabelTanggalSelesaiRilis == null) {
        break missingId;
      }

      id = R.id.tombol_edit_sinopsis_kanan;
      ImageView tombolEditSinopsisKanan = ViewBindings.findChildViewById(rootView, id);
      if (tombolEditSinopsisKanan == null) {
        break missingId;
      }

      id = R.id.tombol_edit_sinopsis_kiri;
      ImageView tombolEditSinopsisKiri = ViewBindings.findChildViewById(rootView, id);
      if (tombolEditSinopsisKiri == null) {
        break missingId;
      }

      id = R.id.tv_jumlah_review;
      TextView tvJumlahReview = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahReview == null) {
        break missingId;
      }

      id = R.id.tv_lihat_review_lebih;
      TextView tvLihatReviewLebih = ViewBindings.findChildViewById(rootView, id);
      if (tvLihatReviewLebih == null) {
        break missingId;
      }

      id = R.id.tv_review_komik;
      TextView tvReviewKomik = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewKomik == null) {
        break missingId;
      }

      id = R.id.tv_sinopsis_expandable;
      // Looked up the same way as the platform views. Its generated field type must match the view
      // class declared in the layout for the assignment to succeed.
      ExpandableTextView tvSinopsisExpandable = ViewBindings.findChildViewById(rootView, id);
      if (tvSinopsisExpandable == null) {
        break missingId;
      }

      id = R.id.tv_skor_animeku_avty_komik;
      TextView tvSkorAnimekuAvtyKomik = ViewBindings.findChildViewById(rootView, id);
      if (tvSkorAnimekuAvtyKomik == null) {
        break missingId;
      }

      id = R.id.tv_skor_mal_avty_komik;
      TextView tvSkorMalAvtyKomik = ViewBindings.findChildViewById(rootView, id);
      if (tvSkorMalAvtyKomik == null) {
        break missingId;
      }

      // Reached only when none of the thirty-two lookups broke out. The cast of the root happens
      // only here, so a wrong root type is detected only after all children were found.
      return new ActivityKomikBinding((CoordinatorLayout) rootView, appbarAtasKomik,
          appbarAtasKomikKolaps, avIklanKomik, bSebarkanKomik, barAtasKomik, chipGroupGenre,
          expandCollapse, expandableText, floatingActionButton, gambarActivityKomik,
          horizontalScroll, isiRangkingDkk, kategoriRangkingDkk, penjelasanSingkatKomik,
          rvReviewPenggunaKomik, skorAnimemoKomik, skorMalAvtyKomik, tabelCerita, tabelGambar,
          tabelJudulAlternatif, tabelJudulJepang, tabelSerialisasi, tabelTanggalMulaiRilis,
          tabelTanggalSelesaiRilis, tombolEditSinopsisKanan, tombolEditSinopsisKiri,
          tvJumlahReview, tvLihatReviewLebih, tvReviewKomik, tvSinopsisExpandable,
          tvSkorAnimekuAvtyKomik, tvSkorMalAvtyKomik);
    }
    // Resolves the numeric id to its resource name for the message. For example, a missing
    // av_iklan_komik is reported by its package-qualified name ending in id/av_iklan_komik rather
    // than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block, and it leaves bind before any
    // binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
