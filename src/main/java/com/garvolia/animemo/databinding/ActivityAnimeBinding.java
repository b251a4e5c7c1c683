/*
 * Holds typed references to the views of the activity_anime layout so callers can use them without
 * repeated id lookups. Either inflate method builds the view tree and passes its root to bind.
 * bind looks up each required id under that root in a fixed order and, once all are found, hands
 * them to the private constructor. The first id not found stops the search and ends in a
 * NullPointerException, so no instance ever exists with an unset field. All fields are final and
 * filled once, and getRoot returns the same root view that was bound.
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

public final class ActivityAnimeBinding implements ViewBinding {
  /**
   * The root the whole binding was found under; bind casts the view it receives to
   * CoordinatorLayout, so this is the same object passed to bind or produced by inflate.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field from here down is set once, in the constructor, from the view bind found for
   * its id. None is re-read later, so a view replaced in the tree after binding is not reflected
   * here.
   */
  @NonNull
  public final AppBarLayout appbarAtasAnime;

  @NonNull
  public final CollapsingToolbarLayout appbarAtasAnimeKolaps;

  /**
   * Only the view reference is kept; this class does not load or configure the ad.
   */
  @NonNull
  public final AdView avIklanAnime;

  @NonNull
  public final Button bSebarkanAnime;

  @NonNull
  public final MaterialToolbar barAtasAnime;

  @NonNull
  public final ChipGroup chipGroupGenreActvAnime;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView gambarActivityAnime;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final LinearLayout isiRangkingDkk;

  @NonNull
  public final LinearLayout kategoriRangkingDkk;

  @NonNull
  public final TextView penjelasanSingkatAnime;

  /**
   * Bound as found; no adapter or layout manager is set here, so the caller has to supply both
   * before it can show items.
   */
  @NonNull
  public final RecyclerView rvReviewPenggunaAnime;

  @NonNull
  public final TextView skorAnimekuAvtyAnime;

  @NonNull
  public final TextView skorMalAvtyAnime;

  @NonNull
  public final TextView tabelJudulAlternatif;

  @NonNull
  public final TextView tabelJudulJepang;

  @NonNull
  public final TextView tabelLisensor;

  @NonNull
  public final TextView tabelMusikEnding;

  @NonNull
  public final TextView tabelMusikOpening;

  @NonNull
  public final TextView tabelProduser;

  @NonNull
  public final TextView tabelRatingAnime;

  @NonNull
  public final TextView tabelStudio;

  @NonNull
  public final TextView tabelSumberCerita;

  @NonNull
  public final TextView tabelTanggalMulaiTayang;

  @NonNull
  public final TextView tabelTanggalSelesaiTayang;

  @NonNull
  public final TextView tabelVideoTrailer;

  @NonNull
  public final ImageView tombolEditSinopsisKanan;

  @NonNull
  public final ImageView tombolEditSinopsisKiri;

  @NonNull
  public final TextView tvJumlahReview;

  @NonNull
  public final TextView tvLihatReviewLebih;

  @NonNull
  public final TextView tvReviewAnime;

  /**
   * Bound under its own id, while expandCollapse and expandableText are bound separately under
   * theirs, so all three are looked up from the same root whatever their nesting.
   */
  @NonNull
  public final ExpandableTextView tvSinopsisExpandable;

  @NonNull
  public final TextView tvSkorAnimekuAvtyAnime;

  @NonNull
  public final TextView tvSkorMalAvtyAnime;

  /**
   * Private so that instances come only from bind, which has already ensured every argument is a
   * found view. Parameters follow the field order, and because most are TextView, swapping two of
   * them at a call would still compile.
   */
  private ActivityAnimeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarAtasAnime, @NonNull CollapsingToolbarLayout appbarAtasAnimeKolaps,
      @NonNull AdView avIklanAnime, @NonNull Button bSebarkanAnime,
      @NonNull MaterialToolbar barAtasAnime, @NonNull ChipGroup chipGroupGenreActvAnime,
      @NonNull ImageButton expandCollapse, @NonNull TextView expandableText,
      @NonNull FloatingActionButton floatingActionButton, @NonNull ImageView gambarActivityAnime,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull LinearLayout isiRangkingDkk,
      @NonNull LinearLayout kategoriRangkingDkk, @NonNull TextView penjelasanSingkatAnime,
      @NonNull RecyclerView rvReviewPenggunaAnime, @NonNull TextView skorAnimekuAvtyAnime,
      @NonNull TextView skorMalAvtyAnime, @NonNull TextView tabelJudulAlternatif,
      @NonNull TextView tabelJudulJepang, @NonNull TextView tabelLisensor,
      @NonNull TextView tabelMusikEnding, @NonNull TextView tabelMusikOpening,
      @NonNull TextView tabelProduser, @NonNull TextView tabelRatingAnime,
      @NonNull TextView tabelStudio, @NonNull TextView tabelSumberCerita,
      @NonNull TextView tabelTanggalMulaiTayang, @NonNull TextView tabelTanggalSelesaiTayang,
      @NonNull TextView tabelVideoTrailer, @NonNull ImageView tombolEditSinopsisKanan,
      @NonNull ImageView tombolEditSinopsisKiri, @NonNull TextView tvJumlahReview,
      @NonNull TextView tvLihatReviewLebih, @NonNull TextView tvReviewAnime,
      @NonNull ExpandableTextView tvSinopsisExpandable, @NonNull TextView tvSkorAnimekuAvtyAnime,
      @NonNull TextView tvSkorMalAvtyAnime) {
    // Plain stores; no view is touched or checked here, as bind has already ensured none is null.
    this.rootView = rootView;
    this.appbarAtasAnime = appbarAtasAnime;
    this.appbarAtasAnimeKolaps = appbarAtasAnimeKolaps;
    this.avIklanAnime = avIklanAnime;
    this.bSebarkanAnime = bSebarkanAnime;
    this.barAtasAnime = barAtasAnime;
    this.chipGroupGenreActvAnime = chipGroupGenreActvAnime;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.floatingActionButton = floatingActionButton;
    this.gambarActivityAnime = gambarActivityAnime;
    this.horizontalScroll = horizontalScroll;
    this.isiRangkingDkk = isiRangkingDkk;
    this.kategoriRangkingDkk = kategoriRangkingDkk;
    this.penjelasanSingkatAnime = penjelasanSingkatAnime;
    this.rvReviewPenggunaAnime = rvReviewPenggunaAnime;
    this.skorAnimekuAvtyAnime = skorAnimekuAvtyAnime;
    this.skorMalAvtyAnime = skorMalAvtyAnime;
    this.tabelJudulAlternatif = tabelJudulAlternatif;
    this.tabelJudulJepang = tabelJudulJepang;
    this.tabelLisensor = tabelLisensor;
    this.tabelMusikEnding = tabelMusikEnding;
    this.tabelMusikOpening = tabelMusikOpening;
    this.tabelProduser = tabelProduser;
    this.tabelRatingAnime = tabelRatingAnime;
    this.tabelStudio = tabelStudio;
    this.tabelSumberCerita = tabelSumberCerita;
    this.tabelTanggalMulaiTayang = tabelTanggalMulaiTayang;
    this.tabelTanggalSelesaiTayang = tabelTanggalSelesaiTayang;
    this.tabelVideoTrailer = tabelVideoTrailer;
    this.tombolEditSinopsisKanan = tombolEditSinopsisKanan;
    this.tombolEditSinopsisKiri = tombolEditSinopsisKiri;
    this.tvJumlahReview = tvJumlahReview;
    this.tvLihatReviewLebih = tvLihatReviewLebih;
    this.tvReviewAnime = tvReviewAnime;
    this.tvSinopsisExpandable = tvSinopsisExpandable;
    this.tvSkorAnimekuAvtyAnime = tvSkorAnimekuAvtyAnime;
    this.tvSkorMalAvtyAnime = tvSkorMalAvtyAnime;
  }

  /**
   * Returns the stored root rather than looking anything up, so repeated calls give the same
   * CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the case with no parent: the root is inflated with no parent to take layout
   * params from, so layout_ attributes on the root element of the XML are not applied.
   */
  @NonNull
  public static ActivityAnimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only serves to build
    // the root's layout params, and the inflater returns the layout root itself rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_anime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the views are found under root whether or not it was
    // attached; a missing id throws from here.
    return bind(root);
  }

  /**
   * Takes an already built view tree and checks each required id in turn; the returned binding is
   * never null, since failure ends in an exception instead.
   */
  @NonNull
  public static ActivityAnimeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so when a lookup fails and the block is left, it
    // still names the view that was missing.
    int id;
    // A labeled block stands in for early returns. Any break jumps past the constructor call to
    // the error path, and only getting through every check builds the binding.
    missingId: {
      id = R.id.appbar_atas_anime;
      // The result type is inferred from the declared local, so a view of another class under this
      // id would fail with ClassCastException rather than yield null.
      AppBarLayout appbarAtasAnime = ViewBindings.findChildViewById(rootView, id);
      // Checks run in this order and stop at the first null, so if both av_iklan_anime and
      // tabel_studio were absent, only av_iklan_anime would be reported.
      if (appbarAtasAnime == null) {
        break missingId;
      }

      id = R.id.appbar_atas_anime_kolaps;
      CollapsingToolbarLayout appbarAtasAnimeKolaps = ViewBindings.findChildViewById(rootView, id);
      if (appbarAtasAnimeKolaps == null) {
        break missingId;
      }

      id = R.id.av_iklan_anime;
      AdView avIklanAnime = ViewBindings.findChildViewById(rootView, id);
      if (avIklanAnime == null) {
        break missingId;
      }

      id = R.id.b_sebarkan_anime;
      Button bSebarkanAnime = ViewBindings.findChildViewById(rootView, id);
      if (bSebarkanAnime == null) {
        break missingId;
      }

      id = R.id.bar_atas_anime;
      MaterialToolbar barAtasAnime = ViewBindings.findChildViewById(rootView, id);
      if (barAtasAnime == null) {
        break missingId;
      }

      id = R.id.chip_group_genre_actv_anime;
      ChipGroup chipGroupGenreActvAnime = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupGenreActvAnime == null) {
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

      id = R.id.gambar_activity_anime;
      ImageView gambarActivityAnime = ViewBindings.findChildViewById(rootView, id);
      if (gambarActivityAnime == null) {
        break missingId;
      }

      // This id is written in camelCase in the resources, unlike the others, so
      // R.id.horizontalScroll matches the field name exactly.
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

      id = R.id.penjelasan_singkat_anime;
      TextView penjelasanSingkatAnime = ViewBindings.findChildViewById(rootView, id);
      if (penjelasanSingkatAnime == null) {
        break missingId;
      }

      id = R.id.rv_review_pengguna_anime;
      RecyclerView rvReviewPenggunaAnime = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewPenggunaAnime == null) {
        break missingId;
      }

      id = R.id.skor_animeku_avty_anime;
      TextView skorAnimekuAvtyAnime = ViewBindings.findChildViewById(rootView, id);
      if (skorAnimekuAvtyAnime == null) {
        break missingId;
      }

      id = R.id.skor_mal_avty_anime;
      TextView skorMalAvtyAnime = ViewBindings.findChildViewById(rootView, id);
      if (skorMalAvtyAnime == null) {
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

      id = R.id.tabel_lisensor;
      TextView tabelLisensor = ViewBindings.findChildViewById(rootView, id);
      if (tabelLisensor == null) {
        break missingId;
      }

      id = R.id.tabel_musik_ending;
      TextView tabelMusikEnding = ViewBindings.findChildViewById(rootView, id);
      if (tabelMusikEnding == null) {
        break missingId;
      }

      id = R.id.tabel_musik_opening;
      TextView tabelMusikOpening = ViewBindings.findChildViewById(rootView, id);
      if (tabelMusikOpening == null) {
        break missingId;
      }

      id = R.id.tabel_produser;
      TextView tabelProduser = ViewBindings.findChildViewById(rootView, id);
      if (tabelProduser == null) {
        break missingId;
      }

      id = R.id.tabel_rating_anime;
      TextView tabelRatingAnime = ViewBindings.findChildViewById(rootView, id);
      if (tabelRatingAnime == null) {
        break missingId;
      }

      id = R.id.tabel_studio;
      TextView tabelStudio = ViewBindings.findChildViewById(rootView, id);
      if (tabelStudio == null) {
        break missingId;
      }

      id = R.id.tabel_sumber_cerita;
      TextView tabelSumberCerita = ViewBindings.findChildViewById(rootView, id);
      if (tabelSumberCerita == null) {
        break missingId;
      }

      id = R.id.tabel_tanggal_mulai_tayang;
      TextView tabelTanggalMulaiTayang = ViewBindings.findChildViewById(rootView, id);
      if (tabelTanggalMulaiTayang == null) {
        break missingId;
      }

      id = R.id.tabel_tanggal_selesai_tayang;
      TextView tabelTanggalSelesaiTayang = ViewBindings.findChildViewById(rootView, id);
      if (tabelTanggalSelesaiTayang == null) {
        break missingId;
      }

      id = R.id.tabel_video_trailer;
      TextView tabelVideoTrailer = ViewBindings.findChildViewById(rootView, id);
      if (tabelVideoTrailer == null) {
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

      id = R.id.tv_review_anime;
      TextView tvReviewAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewAnime == null) {
        break missingId;
      }

      id = R.id.tv_sinopsis_expandable;
      ExpandableTextView tvSinopsisExpandable = ViewBindings.findChildViewById(rootView, id);
      if (tvSinopsisExpandable == null) {
        break missingId;
      }

      id = R.id.tv_skor_animeku_avty_anime;
      TextView tvSkorAnimekuAvtyAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvSkorAnimekuAvtyAnime == null) {
        break missingId;
      }

      // Last check; passing it means every id above resolved, and control falls through to
      // building the binding.
      id = R.id.tv_skor_mal_avty_anime;
      TextView tvSkorMalAvtyAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvSkorMalAvtyAnime == null) {
        break missingId;
      }

      // The cast needs rootView to be a CoordinatorLayout; binding a view of another type throws
      // ClassCastException here even after all ids were found. Arguments must stay in constructor
      // parameter order.
      return new ActivityAnimeBinding((CoordinatorLayout) rootView, appbarAtasAnime,
          appbarAtasAnimeKolaps, avIklanAnime, bSebarkanAnime, barAtasAnime, chipGroupGenreActvAnime,
          expandCollapse, expandableText, floatingActionButton, gambarActivityAnime,
          horizontalScroll, isiRangkingDkk, kategoriRangkingDkk, penjelasanSingkatAnime,
          rvReviewPenggunaAnime, skorAnimekuAvtyAnime, skorMalAvtyAnime, tabelJudulAlternatif,
          tabelJudulJepang, tabelLisensor, tabelMusikEnding, tabelMusikOpening, tabelProduser,
          tabelRatingAnime, tabelStudio, tabelSumberCerita, tabelTanggalMulaiTayang,
          tabelTanggalSelesaiTayang, tabelVideoTrailer, tombolEditSinopsisKanan,
          tombolEditSinopsisKiri, tvJumlahReview, tvLihatReviewLebih, tvReviewAnime,
          tvSinopsisExpandable, tvSkorAnimekuAvtyAnime, tvSkorMalAvtyAnime);
    }
    // getResourceName gives the full name, e.g. com.garvolia.animemo:id/av_iklan_anime, so the
    // message shows which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
