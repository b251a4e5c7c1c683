/*
 * Wraps the activity_akun layout, an account screen, giving typed, non-null access to its buttons,
 * text views, images, radio buttons, cards and containers. inflate builds the view tree and hands
 * its root to bind. bind looks up each child by ID in a fixed order, stops at the first one
 * missing and throws, and otherwise passes all views to the private constructor. The instance
 * holds only references into that one view tree and does nothing after construction.
 */
package com.garvolia.animemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolia.animemo.R;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAkunBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the same object is also exposed publicly as
   * kontainerSeluruhActivityAkun.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityAkunBlokir;

  @NonNull
  public final Button bBanPengguna;

  @NonNull
  public final Button bBatalkanBlokir;

  @NonNull
  public final Button bBeliPremium;

  @NonNull
  public final Button bIkuti;

  @NonNull
  public final Button bLihatProfil;

  @NonNull
  public final Button bSebarkanProfil;

  @NonNull
  public final MaterialCardView cvLihatKoleksiAnimePengguna;

  @NonNull
  public final MaterialCardView cvLihatKoleksiKomikPengguna;

  @NonNull
  public final ImageView drGender;

  @NonNull
  public final ImageView drTanggalLahir;

  @NonNull
  public final FrameLayout flAkunActivity;

  @NonNull
  public final CircleImageView fotoProfilAkun;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivChevron2;

  @NonNull
  public final ImageView ivLaporkanAkun;

  @NonNull
  public final ImageView ivLokasiAkun;

  /**
   * Holds the same ConstraintLayout as rootView, because bind assigns the root itself here instead
   * of looking up a child view.
   */
  @NonNull
  public final ConstraintLayout kontainerSeluruhActivityAkun;

  @NonNull
  public final RadioButton rbModeGelap;

  @NonNull
  public final RadioButton rbModeIkutSistem;

  @NonNull
  public final RadioButton rbModeTerang;

  @NonNull
  public final RadioGroup rgModeSistem;

  @NonNull
  public final ConstraintLayout seluruhActivityAkun;

  @NonNull
  public final ScrollView svSeluruhActivityAkun;

  @NonNull
  public final Button tombolEditAkun;

  @NonNull
  public final Button tombolLogout;

  @NonNull
  public final TextView tvAsalAkun;

  @NonNull
  public final TextView tvBanned;

  @NonNull
  public final TextView tvBatalkanBlokir;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvJamNonton;

  @NonNull
  public final TextView tvJumlahMengikuti;

  @NonNull
  public final TextView tvJumlahNontonHari;

  @NonNull
  public final TextView tvJumlahPengikut;

  @NonNull
  public final TextView tvMengikuti;

  @NonNull
  public final TextView tvNamaPengguna;

  @NonNull
  public final TextView tvPengikut;

  @NonNull
  public final TextView tvTanggalLahir;

  @NonNull
  public final TextView tvTentangPengguna;

  /**
   * Stores each view as given; only bind calls this constructor, and bind passes only views it
   * found, so every public field is non-null for the life of the instance.
   */
  private ActivityAkunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityAkunBlokir, @NonNull Button bBanPengguna,
      @NonNull Button bBatalkanBlokir, @NonNull Button bBeliPremium, @NonNull Button bIkuti,
      @NonNull Button bLihatProfil,
      @NonNull Button bSebarkanProfil, @NonNull MaterialCardView cvLihatKoleksiAnimePengguna,
      @NonNull MaterialCardView cvLihatKoleksiKomikPengguna, @NonNull ImageView drGender,
      @NonNull ImageView drTanggalLahir, @NonNull FrameLayout flAkunActivity,
      @NonNull CircleImageView fotoProfilAkun, @NonNull ImageView ivChevron,
      @NonNull ImageView ivChevron2, @NonNull ImageView ivLaporkanAkun,
      @NonNull ImageView ivLokasiAkun, @NonNull ConstraintLayout kontainerSeluruhActivityAkun,
      @NonNull RadioButton rbModeGelap, @NonNull RadioButton rbModeIkutSistem,
      @NonNull RadioButton rbModeTerang, @NonNull RadioGroup rgModeSistem,
      @NonNull ConstraintLayout seluruhActivityAkun, @NonNull ScrollView svSeluruhActivityAkun,
      @NonNull Button tombolEditAkun, @NonNull Button tombolLogout, @NonNull TextView tvAsalAkun,
      @NonNull TextView tvBanned, @NonNull TextView tvBatalkanBlokir, @NonNull TextView tvGender,
      @NonNull TextView tvJamNonton, @NonNull TextView tvJumlahMengikuti,
      @NonNull TextView tvJumlahNontonHari, @NonNull TextView tvJumlahPengikut,
      @NonNull TextView tvMengikuti, @NonNull TextView tvNamaPengguna,
      @NonNull TextView tvPengikut, @NonNull TextView tvTanggalLahir,
      @NonNull TextView tvTentangPengguna) {
    this.rootView = rootView;
    this.activityAkunBlokir = activityAkunBlokir;
    this.bBanPengguna = bBanPengguna;
    this.bBatalkanBlokir = bBatalkanBlokir;
    this.bBeliPremium = bBeliPremium;
    this.bIkuti = bIkuti;
    this.bLihatProfil = bLihatProfil;
    this.bSebarkanProfil = bSebarkanProfil;
    this.cvLihatKoleksiAnimePengguna = cvLihatKoleksiAnimePengguna;
    this.cvLihatKoleksiKomikPengguna = cvLihatKoleksiKomikPengguna;
    this.drGender = drGender;
    this.drTanggalLahir = drTanggalLahir;
    this.flAkunActivity = flAkunActivity;
    this.fotoProfilAkun = fotoProfilAkun;
    this.ivChevron = ivChevron;
    this.ivChevron2 = ivChevron2;
    this.ivLaporkanAkun = ivLaporkanAkun;
    this.ivLokasiAkun = ivLokasiAkun;
    this.kontainerSeluruhActivityAkun = kontainerSeluruhActivityAkun;
    this.rbModeGelap = rbModeGelap;
    this.rbModeIkutSistem = rbModeIkutSistem;
    this.rbModeTerang = rbModeTerang;
    this.rgModeSistem = rgModeSistem;
    this.seluruhActivityAkun = seluruhActivityAkun;
    this.svSeluruhActivityAkun = svSeluruhActivityAkun;
    this.tombolEditAkun = tombolEditAkun;
    this.tombolLogout = tombolLogout;
    this.tvAsalAkun = tvAsalAkun;
    this.tvBanned = tvBanned;
    this.tvBatalkanBlokir = tvBatalkanBlokir;
    this.tvGender = tvGender;
    this.tvJamNonton = tvJamNonton;
    this.tvJumlahMengikuti = tvJumlahMengikuti;
    this.tvJumlahNontonHari = tvJumlahNontonHari;
    this.tvJumlahPengikut = tvJumlahPengikut;
    this.tvMengikuti = tvMengikuti;
    this.tvNamaPengguna = tvNamaPengguna;
    this.tvPengikut = tvPengikut;
    this.tvTanggalLahir = tvTanggalLahir;
    this.tvTentangPengguna = tvTentangPengguna;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received, which is the same object as
   * kontainerSeluruhActivityAkun.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller has to place it.
   */
  @NonNull
  public static ActivityAkunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAkunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for it; attach stays false
    // so the returned view is the layout root itself, which bind expects to be the
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_akun, parent, false);
    // When attachToParent is true the root is added here as the last child of parent, after
    // inflation and before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in the order below, so when several are missing the exception names the first
   * one in that order, starting with activity_akun_blokir. rootView must be a ConstraintLayout,
   * since the root is cast to it both for the container field and for the constructor call; any
   * other type ends in ClassCastException after the lookups succeed.
   */
  @NonNull
  public static ActivityAkunBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for a success flag: every failed lookup breaks out with id still
    // set to that lookup's ID, and only a full pass reaches the return inside the block, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.activity_akun_blokir;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; its generic result is cast to the declared type on assignment, so a view with the
      // right ID but a different class throws ClassCastException here rather than breaking out.
      ConstraintLayout activityAkunBlokir = ViewBindings.findChildViewById(rootView, id);
      if (activityAkunBlokir == null) {
        break missingId;
      }

      id = R.id.b_ban_pengguna;
      Button bBanPengguna = ViewBindings.findChildViewById(rootView, id);
      if (bBanPengguna == null) {
        break missingId;
      }

      id = R.id.b_batalkan_blokir;
      Button bBatalkanBlokir = ViewBindings.findChildViewById(rootView, id);
      if (bBatalkanBlokir == null) {
        break missingId;
      }

      id = R.id.b_beli_premium;
      Button bBeliPremium = ViewBindings.findChildViewById(rootView, id);
      if (bBeliPremium == null) {
        break missingId;
      }

      id = R.id.b_ikuti;
      Button bIkuti = ViewBindings.findChildViewById(rootView, id);
      if (bIkuti == null) {
        break missingId;
      }

      id = R.id.b_lihat_profil;
      Button bLihatProfil = ViewBindings.findChildViewById(rootView, id);
      if (bLihatProfil == null) {
        break missingId;
      }

      id = R.id.b_sebarkan_profil;
      Button bSebarkanProfil = ViewBindings.findChildViewById(rootView, id);
      if (bSebarkanProfil == null) {
        break missingId;
      }

      id = R.id.cv_lihat_koleksi_anime_pengguna;
      MaterialCardView cvLihatKoleksiAnimePengguna = ViewBindings.findChildViewById(rootView, id);
      if (cvLihatKoleksiAnimePengguna == null) {
        break missingId;
      }

      id = R.id.cv_lihat_koleksi_komik_pengguna;
      MaterialCardView cvLihatKoleksiKomikPengguna = ViewBindings.findChildViewById(rootView, id);
      if (cvLihatKoleksiKomikPengguna == null) {
        break missingId;
      }

      id = R.id.dr_gender;
      ImageView drGender = ViewBindings.findChildViewById(rootView, id);
      if (drGender == null) {
        break missingId;
      }

      id = R.id.dr_tanggal_lahir;
      ImageView drTanggalLahir = ViewBindings.findChildViewById(rootView, id);
      if (drTanggalLahir == null) {
        break missingId;
      }

      id = R.id.fl_akun_activity;
      FrameLayout flAkunActivity = ViewBindings.findChildViewById(rootView, id);
      if (flAkunActivity == null) {
        break missingId;
      }

      // The declared type is CircleImageView, so the layout must declare that class under this ID;
      // a plain ImageView with the same ID would fail the cast described above instead of reaching
      // the null check.
      id = R.id.foto_profil_akun;
      CircleImageView fotoProfilAkun = ViewBindings.findChildViewById(rootView, id);
      if (fotoProfilAkun == null) {
        break missingId;
      }

      id = R.id.iv_chevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.iv_chevron2;
      ImageView ivChevron2 = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron2 == null) {
        break missingId;
      }

      id = R.id.iv_laporkan_akun;
      ImageView ivLaporkanAkun = ViewBindings.findChildViewById(rootView, id);
      if (ivLaporkanAkun == null) {
        break missingId;
      }

      id = R.id.iv_lokasi_akun;
      ImageView ivLokasiAkun = ViewBindings.findChildViewById(rootView, id);
      if (ivLokasiAkun == null) {
        break missingId;
      }

      // The root's own ID cannot be found by findChildViewById, which only searches below
      // rootView, so this container comes from rootView by cast and needs no null check; it sits
      // between the lookups only because fields are handled in alphabetical order.
      ConstraintLayout kontainerSeluruhActivityAkun = (ConstraintLayout) rootView;

      id = R.id.rb_mode_gelap;
      RadioButton rbModeGelap = ViewBindings.findChildViewById(rootView, id);
      if (rbModeGelap == null) {
        break missingId;
      }

      id = R.id.rb_mode_ikut_sistem;
      RadioButton rbModeIkutSistem = ViewBindings.findChildViewById(rootView, id);
      if (rbModeIkutSistem == null) {
        break missingId;
      }

      id = R.id.rb_mode_terang;
      RadioButton rbModeTerang = ViewBindings.findChildViewById(rootView, id);
      if (rbModeTerang == null) {
        break missingId;
      }

      // The group and the three mode buttons are looked up separately by ID, so each must exist
      // somewhere under rootView, but bind does not check that the buttons are inside the group.
      id = R.id.rg_mode_sistem;
      RadioGroup rgModeSistem = ViewBindings.findChildViewById(rootView, id);
      if (rgModeSistem == null) {
        break missingId;
      }

      id = R.id.seluruh_activity_akun;
      ConstraintLayout seluruhActivityAkun = ViewBindings.findChildViewById(rootView, id);
      if (seluruhActivityAkun == null) {
        break missingId;
      }

      id = R.id.sv_seluruh_activity_akun;
      ScrollView svSeluruhActivityAkun = ViewBindings.findChildViewById(rootView, id);
      if (svSeluruhActivityAkun == null) {
        break missingId;
      }

      id = R.id.tombol_edit_akun;
      Button tombolEditAkun = ViewBindings.findChildViewById(rootView, id);
      if (tombolEditAkun == null) {
        break missingId;
      }

      id = R.id.tombol_logout;
      Button tombolLogout = ViewBindings.findChildViewById(rootView, id);
      if (tombolLogout == null) {
        break missingId;
      }

      id = R.id.tv_asal_akun;
      TextView tvAsalAkun = ViewBindings.findChildViewById(rootView, id);
      if (tvAsalAkun == null) {
        break missingId;
      }

      id = R.id.tv_banned;
      TextView tvBanned = ViewBindings.findChildViewById(rootView, id);
      if (tvBanned == null) {
        break missingId;
      }

      id = R.id.tv_batalkan_blokir;
      TextView tvBatalkanBlokir = ViewBindings.findChildViewById(rootView, id);
      if (tvBatalkanBlokir == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_jam_nonton;
      TextView tvJamNonton = ViewBindings.findChildViewById(rootView, id);
      if (tvJamNonton == null) {
        break missingId;
      }

      id = R.id.tv_jumlah_mengikuti;
      TextView tvJumlahMengikuti = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahMengikuti == null) {
        break missingId;
      }

      id = R.id.tv_jumlah_nonton_hari;
      TextView tvJumlahNontonHari = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahNontonHari == null) {
        break missingId;
      }

      id = R.id.tv_jumlah_pengikut;
      TextView tvJumlahPengikut = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahPengikut == null) {
        break missingId;
      }

      id = R.id.tv_mengikuti;
      TextView tvMengikuti = ViewBindings.findChildViewById(rootView, id);
      if (tvMengikuti == null) {
        break missingId;
      }

      id = R.id.tv_nama_pengguna;
      TextView tvNamaPengguna = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaPengguna == null) {
        break missingId;
      }

      id = R.id.tv_pengikut;
      TextView tvPengikut = ViewBindings.findChildViewById(rootView, id);
      if (tvPengikut == null) {
        break missingId;
      }

      id = R.id.tv_tanggal_lahir;
      TextView tvTanggalLahir = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggalLahir == null) {
        break missingId;
      }

      id = R.id.tv_tentang_pengguna;
      TextView tvTentangPengguna = ViewBindings.findChildViewById(rootView, id);
      if (tvTentangPengguna == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the constructor's parameter
      // order, which is alphabetical by field name; many neighbours share a type, such as the
      // Button and TextView runs, so two swapped arguments would still compile and silently bind
      // the wrong views, and a new view must be inserted at the same position in both lists.
      return new ActivityAkunBinding((ConstraintLayout) rootView, activityAkunBlokir, bBanPengguna,
          bBatalkanBlokir, bBeliPremium, bIkuti, bLihatProfil, bSebarkanProfil, cvLihatKoleksiAnimePengguna,
          cvLihatKoleksiKomikPengguna, drGender, drTanggalLahir, flAkunActivity, fotoProfilAkun,
          ivChevron, ivChevron2, ivLaporkanAkun, ivLokasiAkun, kontainerSeluruhActivityAkun,
          rbModeGelap, rbModeIkutSistem, rbModeTerang, rgModeSistem, seluruhActivityAkun,
          svSeluruhActivityAkun, tombolEditAkun, tombolLogout, tvAsalAkun, tvBanned,
          tvBatalkanBlokir, tvGender, tvJamNonton, tvJumlahMengikuti, tvJumlahNontonHari,
          tvJumlahPengikut, tvMengikuti, tvNamaPengguna, tvPengikut, tvTanggalLahir,
          tvTentangPengguna);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the absent view, for example the first of the 40 lookups that returned null; getResourceName
    // itself throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
