/*
 * Shows one user's profile screen and the actions around it: following, reporting, blocking, an
 * admin ban, the theme choice, copying a profile link, sign-in and sign-out, and buying a premium
 * subscription. The account shown comes from the idPengguna extra or from the last path segment of
 * a viewed link. inisiasiAkunDidapat attaches Firestore snapshot listeners whose callbacks fill
 * the views and push flags into ViewModelAkun, and the observers registered in inisiasiViewModel
 * and inisiasiAkunDidapat turn those flags into visible and enabled states. Listener registrations
 * are kept in fields so that a reload swaps them and onDestroy removes them. Purchases go through
 * a BillingClient that reports back to onPurchasesUpdated, which hands each purchase to an action
 * class.
 */
package com.garvolia.animemo

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.garvolia.animemo.data.BlokirPengguna
import com.garvolia.animemo.data.DataIkutDiikuti
import com.garvolia.animemo.data.DataPelaporan
import com.garvolia.animemo.data.DataProvinsi
import com.garvolia.animemo.data.IsiBlokirPengguna
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.SebabPelaporan
import com.garvolia.animemo.data.SedangBlokir
import com.garvolia.animemo.databinding.ActivityAkunBinding
import com.garvolia.animemo.fragment.aktivitas.AktivitasFragment
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.viewmodel.ViewModelAkun
import com.firebase.ui.auth.AuthUI
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Implements PurchasesUpdatedListener so that the BillingClient built in onCreate delivers
 * purchase results to onPurchasesUpdated on this same activity.
 */
class AkunActivity : AppCompatActivity(),PurchasesUpdatedListener {

    private lateinit var viewBinding: ActivityAkunBinding
    /**
     * The user documents, queried by their uid field both for the profile being shown and for the
     * signed-in user's own role.
     */
    val ambilDataAkunRef = Firebase.firestore.collection("pengguna")
    val kolRefPremium = Firebase.firestore.collection("premium")
    private val kolRefIkutDiikuti = Firebase.firestore.collection("ikutDiikuti")
    private val kolRefSedangBlokir = Firebase.firestore.collection("sedangBlokir")
    /**
     * Holds server-side configuration documents; laporkanPengguna reads the list of report reasons
     * from its laporkanPos document.
     */
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    private val laporanCollectionRef = Firebase.firestore.collection("laporanDariPengguna")
    /**
     * One document per blocking user, keyed by that user's uid, listing the accounts they have
     * blocked.
     */
    val kolRefBlokirPengguna = Firebase.firestore.collection("blokirPengguna")
    lateinit var vm: ViewModelAkun
    /**
     * Root of Firebase Storage; profile pictures are read from below the fotoProfil folder.
     */
    val refGambar = Firebase.storage.reference
    private var namaPengguna: String? = null
    /**
     * Read once, when the activity is constructed, so a sign-in or sign-out that happens while the
     * screen is open does not change user, uID or telahLogin.
     */
    val user = Firebase.auth.currentUser
    /**
     * With no signed-in user, the safe call yields null and toString turns it into the text
     * "null", so uID is never a Kotlin null and simply matches no real account id.
     */
    val uID = user?.uid.toString()
    private var apakahAdaIklan = false
    /**
     * Id of the profile on screen; it is null when no extra was passed, and handleIntent or
     * inisiasiAkunDidapat may overwrite it.
     */
    var idPenggunaAkun: String? = null
    var fileFoto: Uri? = null
    /**
     * Latest profile read by the account listener; its tentangPengguna is sent along with a
     * report.
     */
    private var penggunaAkun: Pengguna? = null
    /**
     * True when the viewed account appears in the signed-in user's block list; it drives whether
     * the profile or the block panel is shown.
     */
    private var terblokirPengguna = false
    /**
     * Cached block-list document of the signed-in user, reused when blocking or unblocking so the
     * existing entries are carried over into the write.
     */
    private var dataBlokirAkun: BlokirPengguna? = null
    private val telahLogin = user != null
    /**
     * Request code for the sign-in intent; onActivityResult handles only results that carry this
     * code.
     */
    private val RC_MASUK = 1342
    lateinit var providers: List<AuthUI.IdpConfig>
    /**
     * Built in onCreate before any button can reach it, so purchase code may use it without a
     * lateinit check.
     */
    private lateinit var clientPembelian: BillingClient
    // Kept so that a reload replaces its listener and onDestroy removes them all.
    private var pendengarDataAkun: ListenerRegistration? = null
    private var pendengarDataBlokir: ListenerRegistration? = null
    private var pendengarJenisPengguna: ListenerRegistration? = null

    /**
     * Order matters: the view binding must exist before any helper touches views, handleIntent can
     * replace the account id from a link before apakahPemilik reads it, and inisiasiViewModel
     * registers its observers last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAkunBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The activity is its own purchase listener; enablePendingPurchases is required by the
        // billing library before the client can be built.
        clientPembelian = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        val tombolEditAkun = viewBinding.tombolEditAkun
        val bSebarkanProfil = viewBinding.bSebarkanProfil

        // Wires the logout button; whether that button is shown is decided later by the hakEdit
        // observer.
        tombolKeluar()


        // The account to show; inisiasiAkunDidapat is only called here when an id is present,
        // otherwise handleIntent or onResume have to supply one.
        idPenggunaAkun = intent.getStringExtra("idPengguna")
        apakahAdaIklan = intent.getBooleanExtra("apakahAdaIklan",false)

        vm = ViewModelProvider(this)[ViewModelAkun::class.java]

        //Inisiasi observer
        //Inisiasi data akun yang didapat
        //Mengatur mode gelap
        //Mengatur tombol edit dan bagikan akun
        idPenggunaAkun?.let { inisiasiAkunDidapat(it) }

        // The theme selector is made visible only when the viewed id equals the signed-in uid.
        aturModeGelap(idPenggunaAkun)

        tombolEditAkun.setOnClickListener {
            editAkun()
        }

        bSebarkanProfil.setOnClickListener {
            linkProfil()
        }

        // A link opened with ACTION_VIEW overrides the extra, for example a path ending in abc
        // loads the account abc.
        handleIntent(intent)

        //untuk mengetahui apakah pengguna admin atau moderator
        //untuk mengetahui pemilik akun
        apakahAdminAtauModerator()
        // Computed once from the id as it stands after handleIntent, so the owner flag is not
        // updated if a later reload changes the id.
        vm.apakahPemilik(idPenggunaAkun == uID)

        //klik tombol ikut
        //mengeksekusi fungsi ikutDiikuti()
        viewBinding.bIkuti.setOnClickListener {
            // Signed-in users toggle the follow; guests get a wait message while the follow state
            // is still loading, and otherwise the sign-in picker.
            if (telahLogin){
                ikutDiikuti()
            }else{
                if (vm.bolehKlikIkutiLD.value != true){
                    Toast.makeText(this,getString(R.string.tunggu_dulu),Toast.LENGTH_SHORT).show()
                }else{
                    tunjukkanOpsiMasuk()
                }
            }
        }

        //klik tombol laporkan pengguna
        //mengeksekusi fungsi laporkanPengguna()
        viewBinding.ivLaporkanAkun.setOnClickListener {
            // The viewed id is passed as the reported user, as the child-forum id and as the name
            // argument; idForum stays null because a profile, not a forum post, is reported.
            laporkanPengguna(idPenggunaAkun,uID,idPenggunaAkun,null,
                laporanCollectionRef,penggunaAkun?.tentangPengguna,
                idPenggunaAkun,telahLogin)
        }

        // The same intent object serves both cards, so each click must set all three extras;
        // status 0 opens the anime collection and 1 opens the comic collection.
        val intentKoleksi = Intent(this,KoleksiAnimeKomikActivity::class.java)
        viewBinding.cvLihatKoleksiAnimePengguna.setOnClickListener {
            // intentKoleksi is shared by both cards. Each click overwrites all three extras, so the
            // earlier click's values never leak through.
            intentKoleksi.putExtra("namaPengguna",namaPengguna)
            intentKoleksi.putExtra("idPengguna",idPenggunaAkun)
            intentKoleksi.putExtra("status",0)
            startActivity(intentKoleksi)
        }

        viewBinding.cvLihatKoleksiKomikPengguna.setOnClickListener {
            intentKoleksi.putExtra("namaPengguna",namaPengguna)
            intentKoleksi.putExtra("idPengguna",idPenggunaAkun)
            intentKoleksi.putExtra("status",1)
            startActivity(intentKoleksi)
        }

        // Passes the cached block list so that only the viewed account is taken out of it and the
        // other entries are kept.
        viewBinding.bBatalkanBlokir.setOnClickListener {
            hapusBlokirPengguna(idPenggunaAkun,dataBlokirAkun)
        }

        viewBinding.bLihatProfil.setOnClickListener {
            // Shows the profile again without unblocking, by only flipping the ViewModel flag that
            // the lihatAkun observer reacts to.
            vm.lihatAkun(true)
        }

        viewBinding.bBeliPremium.setOnClickListener {
            inisiasiPembelianPremium()
        }


        //Inisiasi data yang didapat tentang akun
        inisiasiViewModel()
    }

    /**
     * Fetches the report reasons from nilaiServer/laporkanPos, turns the pengguna list into an
     * array and opens LaporkanPenggunaDialog on the main thread; -1 is passed both as a literal
     * and through the IntRef to mean that no reason is chosen yet.
     */
    private fun laporkanPengguna(idPengguna:String?,idPelapor: String?,idAnakForum: String?,idForum:String?,
                                 laporanRef: CollectionReference, deskripsiPengguna: String?,
                                 namaPengguna:String?,telahLogin: Boolean
    )
    = CoroutineScope(Dispatchers.IO).launch{

        // Skips the network read when the screen is already gone, so no dialog is built for a
        // finished activity.
        if (isDestroyed) return@launch
        val dokumenLaporkanPos = nilaiServerCollection.document("laporkanPos")
            .get().await()
        val laporkanPos = dokumenLaporkanPos
            .toObject(SebabPelaporan::class.java)
        // A missing document or a null pengguna list leaves the array null, and the dialog
        // receives that null.
        val sebabPelaporanServer = laporkanPos?.pengguna?.toList()?.toTypedArray()
        val selectedItem = Ref.IntRef()
        selectedItem.element=-1
        withContext(Dispatchers.Main){
            LaporkanPenggunaDialog(sebabPelaporanServer,this@AkunActivity,-1,
                selectedItem.element,telahLogin,idPelapor,idForum,idPengguna,namaPengguna, deskripsiPengguna,laporanRef, idAnakForum ).run()
        }
    }

    /**
     * Starts on IO but does no background work; it only switches to Main to show the confirmation
     * dialog, after checking isDestroyed.
     */
    fun blokirPenggunaPopup() = CoroutineScope(Dispatchers.IO).launch{
        if (isDestroyed) return@launch

        withContext(Dispatchers.Main){
            blokirPenggunaPopupMain(this@AkunActivity)
        }
    }

    /**
     * Runs the Firestore write off the main thread; blokirPenggunaCoroutine reports nothing back
     * to the caller.
     */
    fun blokirPengguna(idAkun:String?,dataBlokir: BlokirPengguna?)
    = CoroutineScope(Dispatchers.IO).launch{

        blokirPenggunaCoroutine(idAkun,dataBlokir,this@AkunActivity)
    }

    /**
     * Delegates the removal to HapusBlokirPenggunaAction with the viewed id, the cached list and
     * this activity.
     */
    private fun hapusBlokirPengguna(idAkun: String?,dataBlokir: BlokirPengguna?)
    = CoroutineScope(Dispatchers.IO).launch{
        HapusBlokirPenggunaAction(idAkun,dataBlokir,this@AkunActivity).run()
    }

    private fun blokirPenggunaPopupMain(activity: AkunActivity) {
        // The neutral button only closes the dialog; the positive one reads idPenggunaAkun and
        // dataBlokirAkun at the moment of the click, not when the dialog was built.
        MaterialAlertDialogBuilder(activity)
            .setTitle("Blokir Pengguna")
            .setMessage("Forum dan balasan dari pengguna ini tidak akan ditampilkan lagi")
            .setNeutralButton("Batal") { dialog, which -> }
            .setPositiveButton("Blokir Pengguna") { dialog, which ->
                activity.blokirPengguna(activity.idPenggunaAkun, activity.dataBlokirAkun)
            }.show()
    }

    // Kebalikan dari HapusBlokirPenggunaAction: akun ditambahkan ke blokirPengguna/{uID}
    private suspend fun blokirPenggunaCoroutine(idAkun: String?, dataBlokir: BlokirPengguna?, activity: AkunActivity) {
        // Any exception, including a failed write, is caught and dropped, so the user sees no
        // error and the cached list may already hold the appended entry.
        try {
            // A null id means there is no account to block, so nothing is written.
            if (idAkun == null) return
            // Without a cached document a fresh list owned by the signed-in uid is started; the
            // entry is appended without checking for an existing one, so blocking twice stores the
            // id twice.
            val blokir = dataBlokir ?: BlokirPengguna(activity.uID)
            blokir.arTerblokir.add(IsiBlokirPengguna(idAkun))
            // set replaces the whole document with the cached list plus the new entry, so the
            // cache has to be current or entries written elsewhere are lost.
            activity.kolRefBlokirPengguna.document(activity.uID).set(blokir).await()
        } catch (e: Exception) {
        }
    }


    private fun ambilDataBlokirRealtime(idDidapat:String?){
        if (idDidapat == null)return
        // Drops the previous listener first, so the repeated reloads from onResume keep a single
        // listener instead of stacking them.
        pendengarDataBlokir?.remove()
        pendengarDataBlokir = kolRefBlokirPengguna.document(idDidapat).addSnapshotListener { value, error ->
            if (error!=null){
                Toast.makeText(this,error.message,Toast.LENGTH_LONG).show()
                return@addSnapshotListener
            }
            if (value!=null){
                val dataBlokir = value.toObject(BlokirPengguna::class.java)
                // When the document does not exist toObject returns null, and the cache, the flag
                // and the visible panel stay as they were.
                dataBlokir?.let {
                    dataBlokirAkun = it
                    // For example, a list holding the ids a and b while viewing b gives true, so
                    // lihatAkun(false) hides the profile and shows the block panel.
                    terblokirPengguna = dataBlokir.arTerblokir
                        .any { id-> id.idPengguna == idPenggunaAkun }
                    vm.lihatAkun(!terblokirPengguna)
                }
            }
        }
    }

    /**
     * Sends a finished report from the dialog; a null dataPelaporan throws inside the coroutine,
     * and a false result from UploadLaporanAction shows a retry toast on the main thread.
     */
    fun uploadLaporan(
        laporanRef: CollectionReference,
        idPelapor: String?,
        idAnakForum: String?,
        dataPelaporan: DataPelaporan?
    ) = CoroutineScope(Dispatchers.IO).launch{
        if (!UploadLaporanAction(laporanRef,idPelapor,idAnakForum,dataPelaporan!!).run()) {
            withContext(Dispatchers.Main){
                Toast.makeText(this@AkunActivity, "Laporan gagal dikirim, silahkan coba lagi", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only ACTION_VIEW with a URI counts; the last path segment is taken as the account id and
     * loaded straight away.
     */
    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val data = intent.data
        if (Intent.ACTION_VIEW == action && data != null){
            val idPenggunaTautan = data.lastPathSegment
            if (idPenggunaTautan!= null){
                inisiasiAkunDidapat(idPenggunaTautan)
            }
        }
    }


    /**
     * The toast text and the clip prefix differ for my own profile and someone else's; the link
     * ends with idPenggunaAkun, so a null id is written into it as the text "null".
     */
    private fun linkProfil() {
        val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (idPenggunaAkun == uID){
            Toast.makeText(this,
                "Tautan profil anda telah disalin, silahkan tempel/paste di tempat lain."
                ,Toast.LENGTH_LONG).show()
        }else{
            Toast.makeText(this,
                "Tautan profil telah disalin, silahkan tempel/paste di tempat lain."
                ,Toast.LENGTH_LONG).show()
        }
        val clip = if (idPenggunaAkun == uID){
            ClipData.newPlainText("link profil","profilku: https://profil.example/p/$idPenggunaAkun")
        }else{
            ClipData.newPlainText("link profil","profil: https://profil.example/p/$idPenggunaAkun")
        }
        clipBoard.setPrimaryClip(clip)
    }

    /**
     * Runs after onCreate and after each return to this screen; the listener helpers swap their
     * registrations, so reloading does not pile up Firestore listeners.
     */
    override fun onResume() {
        super.onResume()
        idPenggunaAkun?.let { inisiasiAkunDidapat(it) }
    }

    /**
     * Removes all three snapshot listeners so that no callback runs against the views of a
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendengarDataAkun?.remove()
        pendengarDataBlokir?.remove()
        pendengarJenisPengguna?.remove()
    }

    /**
     * Handles the FirebaseUI sign-in result: on success a new user goes to
     * AkunPenggunaBaruActivity and anyone else goes to Beranda, and this screen closes; any other
     * result code only shows a toast.
     */
    @Deprecated("Activity Result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_MASUK){
            IdpResponse.fromResultIntent(data)
            val response = IdpResponse.fromResultIntent(data)
            // isNewUser is null when no response came back, and null falls through to the Beranda
            // branch.
            val simpanDataPengguna = response?.isNewUser

            if (resultCode ==  Activity.RESULT_OK){
                val user = FirebaseAuth.getInstance().currentUser
                Toast.makeText(this,"${user?.email}",Toast.LENGTH_SHORT).show()
                val intent = Intent(this,Beranda::class.java)
                val intentAkun = Intent(this,AkunPenggunaBaruActivity::class.java)
                if (simpanDataPengguna==true){
                    startActivity(intentAkun)
                }else{
                    startActivity(intent)
                }
                this.finish()
            }else{
                Toast.makeText(this,getString(R.string.tak_jadi_login),Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens the FirebaseUI sign-in screen with two identity providers and Smart Lock turned off;
     * the result returns through onActivityResult under RC_MASUK.
     */
    private fun tunjukkanOpsiMasuk(){
        Toast.makeText(this,getString(R.string.anda_perlu_login_untuk_menggunakan_fitur_itu)
            ,Toast.LENGTH_SHORT).show()
        // Choose authentication providers
        providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build()
        )

        // Create and launch sign-in intent
        val signInIntent = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setIsSmartLockEnabled(false)
            .setAvailableProviders(providers)
            .setLogo(R.drawable.ic_logoanimemo)
            .setTheme(R.style.Theme_AnimeSaku)
            .build()
        startActivityForResult(signInIntent, RC_MASUK)
    }

    /**
     * Toggles the follow document, whose id is the follower uid joined directly to the followed
     * id, so for the ids a and b it is ab; a null state counts as following and takes the delete
     * branch.
     */
    private fun ikutDiikuti(){
        if (vm.mengikutiLD.value==false){
            // Refuses to follow oneself or a missing id; the unfollow branch below only checks for
            // oneself.
            if (idPenggunaAkun!= uID && idPenggunaAkun!= null){
                // The returned time is stored in the follow document next to both ids.
                val waktu = DapatkanNilaiServer().dapatkanWaktu()
                val dIkutiDiikuti = DataIkutDiikuti(uID,idPenggunaAkun,waktu)
                kolRefIkutDiikuti.document(uID+idPenggunaAkun).set(dIkutiDiikuti).addOnSuccessListener {
                    vm.mengikuti(true)
                    // Flips the button state only after the server confirms, then locks the button
                    // for a while so that quick taps do not send writes that race each other.
                    tungguTombolIkuti()
                }.addOnFailureListener {
                    it.message?.let { pesan -> Log.d(AkunActivity::class.java.name, pesan) }
                }

            }
        } else{
            if (idPenggunaAkun!= uID){
                kolRefIkutDiikuti.document(uID+idPenggunaAkun)
                    .delete().addOnSuccessListener {
                        vm.mengikuti(false)
                        tungguTombolIkuti()
                    }.addOnFailureListener {
                        it.message?.let { pesan -> Log.d(AkunActivity::class.java.name, pesan) }
                    }
            }
        }
    }

    private fun inisiasiIkutMengikuti(){
        if (telahLogin){
            vm.bolehKlikIkuti(false)
            kolRefIkutDiikuti.document(uID+idPenggunaAkun).get()
                .addOnSuccessListener {
                    vm.mengikuti(it.exists())
                    vm.bolehKlikIkuti(true)
                }.addOnFailureListener {
                    it.message?.let { pesan -> Log.d(AkunActivity::class.java.name, pesan) }
                }
        }
        // Runs right after the read is started, not after it ends, and for guests it is the only
        // call, which lets the sign-in prompt appear.
        vm.bolehKlikIkuti(true)
    }

    /**
     * Starts loading the follow state, then binds each ViewModel flag to its views; these
     * observers are registered once per onCreate.
     */
    private fun inisiasiViewModel(){
        inisiasiIkutMengikuti()

        // Following shows the mengikuti label with a muted tint, not following shows ikuti with
        // the primary color.
        vm.mengikutiLD.observe(this){mengikuti->
            if (mengikuti){
                viewBinding.bIkuti.text = getString(R.string.mengikuti)
                viewBinding.bIkuti.backgroundTintList = ContextCompat
                    .getColorStateList(baseContext,R.color.persen20Foreground)
            }else{
                viewBinding.bIkuti.text = getString(R.string.ikuti)
                viewBinding.bIkuti.backgroundTintList = ContextCompat
                    .getColorStateList(baseContext,R.color.primaryColor)
            }
        }

        // The full profile and the block panel are mutually exclusive, so exactly one of the two
        // is visible.
        vm.lihatAkunLD.observe(this){lihatAkun->
            if (lihatAkun){
                viewBinding.svSeluruhActivityAkun.visibility = View.VISIBLE
                viewBinding.activityAkunBlokir.visibility = View.GONE
            }else{
                viewBinding.svSeluruhActivityAkun.visibility = View.GONE
                viewBinding.activityAkunBlokir.visibility = View.VISIBLE
            }
        }

        vm.bolehKlikIkutiLD.observe(this){
            viewBinding.bIkuti.isEnabled = it
        }

        // The ban button is shown only to admins and moderators; for everyone else its click
        // handler is replaced with one that does nothing.
        vm.jenisPenggunaLD.observe(this){jenisPengguna->
            val bBanPengguna = viewBinding.bBanPengguna
            bBanPengguna.visibility = if (jenisPengguna) View.VISIBLE else View.GONE
            if (jenisPengguna){
                bBanPengguna.setOnClickListener {
                    banPengguna()
                }
            }else{
                bBanPengguna.setOnClickListener {  }
            }
        }
    }

    /**
     * Runs on Main but suspends on each await, so the UI stays responsive; the steps run in order
     * and a failure shows a toast, while any write that already succeeded stays in place.
     */
    private fun banPengguna() = CoroutineScope(Dispatchers.Main).launch {
        if (idPenggunaAkun == null) return@launch
        try {
            val dokumenPengguna = ambilDataAkunRef.document(idPenggunaAkun!!).get().await()
            val pengguna = dokumenPengguna.toObject(Pengguna::class.java)
            val jenisPengguna = pengguna?.jenisPengguna
            // The nested jenisPengguna object is changed in place and then written whole, so its
            // other flags are sent back as they were read.
            jenisPengguna?.statusBlokir = true
            pengguna?.alasanBlokir = "Diblokir oleh admin"
            // update touches only the two named fields, leaving the rest of the user document
            // unchanged.
            ambilDataAkunRef.document(idPenggunaAkun!!)
                .update("jenisPengguna", pengguna?.jenisPengguna, "alasanBlokir", pengguna?.alasanBlokir).await()

            //blokir selama 28 hari
            val waktu = DapatkanNilaiServer().dapatkanWaktu()
            // 28 days of 86400 seconds give 2419200 seconds, added to the current server time; the
            // nanoseconds are set to 0.
            val waktuSelesai = Timestamp(waktu.seconds + 2419200L, 0)
            // The ban record is keyed by the banned user's id, so banning again overwrites the
            // previous end time.
            kolRefSedangBlokir.document(idPenggunaAkun!!)
                .set(SedangBlokir(idPenggunaAkun, waktuSelesai)).await()

            withContext(Dispatchers.Main){
                tampilSuksesBanned()
            }
        } catch (e: Exception) {
            Toast.makeText(this@AkunActivity, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the viewed id, reloads the activity fragment, and attaches the photo, account and block
     * listeners; it is called from onCreate, handleIntent and onResume.
     */
    private fun inisiasiAkunDidapat(idPenggunaDidapat: String?){
        //Viewbinding
        val tombolLogout = viewBinding.tombolLogout
        val fotoProfilAkun = viewBinding.fotoProfilAkun
        val tombolEditAkun = viewBinding.tombolEditAkun
        val ivLaporkanAkun = viewBinding.ivLaporkanAkun

        //Temukan id
        idPenggunaAkun=idPenggunaDidapat


        // With no id the signed-in user's own account is loaded instead, and no block-list
        // listener is attached in that case.
        if (idPenggunaDidapat==null){
            buatFragmentSaatIni(AktivitasFragment.fragmentBaru(false,idPenggunaDidapat),"Aktivitas pengguna")

            if (uID!= idPenggunaDidapat){
                vm.hakEdit(false)
            }else
                if (uID==idPenggunaDidapat){
                    vm.hakEdit(true)
                }
            ambilFotoProfilPengguna(uID)
            ambilDataAkunPenggunaRealtime(uID)
            fotoProfilAkun.setOnClickListener {
                lihatFoto(uID)
            }
        }else{
            ambilFotoProfilPengguna(idPenggunaDidapat)
            buatFragmentSaatIni(AktivitasFragment.fragmentBaru(false,idPenggunaDidapat),"Aktivitas pengguna")
            // Edit rights start as ownership; apakahAdminAtauModerator may grant them later for
            // admins and moderators.
            vm.hakEdit(idPenggunaDidapat==uID)
            ambilDataBlokirRealtime(uID)
            ambilDataAkunPenggunaRealtime(idPenggunaDidapat)
            fotoProfilAkun.setOnClickListener {
                lihatFoto(idPenggunaDidapat)
            }
        }


        // TampilkanTombolAkun is built with the edit and logout buttons and then invoked with the
        // hakEdit flag.
        vm.hakEditLD.observe(this){hakedit->
            TampilkanTombolAkun(
                tombolEditAkun,
                tombolLogout)(
                hakedit
            )
        }

        // The owner cannot follow or report their own profile, so both controls are hidden for
        // them.
        vm.apakahPemilikLD.observe(this){punyaAkun->
            viewBinding.bIkuti.visibility = if (punyaAkun) View.GONE else View.VISIBLE
            ivLaporkanAkun.visibility = if (punyaAkun) View.GONE else View.VISIBLE
        }
    }

    /**
     * Replaces whatever fragment is in the container, so reloading swaps the activity list instead
     * of adding a second one.
     */
    private fun buatFragmentSaatIni(fragment: Fragment, tagFragment:String) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_akun_activity,fragment,tagFragment)
            commit()
        }
    }

    /**
     * Shows the theme selector on my own profile only and checks the option matching the current
     * default night mode; any value other than yes or no checks the follow-system option.
     */
    private fun aturModeGelap(idDidapat: String?){
        val radioModeGelap = viewBinding.rbModeGelap
        val radioModeTerang = viewBinding.rbModeTerang
        val radioModeIkutSistem = viewBinding.rbModeIkutSistem

        val modeSistem = viewBinding.rgModeSistem

        if (uID==idDidapat){
            modeSistem.visibility = View.VISIBLE
        }

        when(AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                radioModeGelap.isChecked = true
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                radioModeTerang.isChecked = true
            }
            else -> {
                radioModeIkutSistem.isChecked = true
            }
        }

        // Each option applies its mode at once and stores a matching tag in the modeGelap file.
        radioModeGelap.setOnClickListener{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            tulisCacheModeGelap("MODEGELAP")
        }

        radioModeTerang.setOnClickListener{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            tulisCacheModeGelap("MODETERANG")
        }

        radioModeIkutSistem.setOnClickListener{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            tulisCacheModeGelap("MODESISTEM")
        }
    }

    private fun editAkun() {
        val intent = Intent(baseContext,EditAkunActivity::class.java)
        intent.putExtra("idPengguna",idPenggunaAkun)
        startActivity(intent)
    }

    private fun lihatFoto(idPenggunaDidapat: String?) {
        val intent = Intent(baseContext,FotoActivity::class.java)
        intent.putExtra("idPengguna",idPenggunaDidapat)
        startActivity(intent)
    }

    /**
     * Queries users by their uid field; each snapshot refills every profile view, and if several
     * documents match, the last one processed wins.
     */
    private fun ambilDataAkunPenggunaRealtime(idDidapat: String?){
        pendengarDataAkun?.remove()
        pendengarDataAkun = ambilDataAkunRef.whereEqualTo("uid",idDidapat)
            .addSnapshotListener { value, error ->
                if (error != null) {
                    Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
                    return@addSnapshotListener
                }
                if (value == null) return@addSnapshotListener
                for (document in value) {
                    val pengguna = document.toObject(Pengguna::class.java)
                    penggunaAkun = pengguna
                    val date = pengguna.tanggalLahirPengguna.toDate()
                    // The pattern shows only day and full month name, with no year, in the
                    // device's default locale.
                    val simpleDateFormat = SimpleDateFormat("dd MMMM")
                    val tanggalHari = simpleDateFormat.format(date)
                    viewBinding.tvNamaPengguna.text = pengguna.namaPengguna
                    namaPengguna = pengguna.namaPengguna
                    viewBinding.tvTanggalLahir.text = tanggalHari
                    viewBinding.tvGender.text = when (pengguna.genderPengguna) {
                        0 -> {getString(R.string.laki_laki)}
                        1 -> {getString(R.string.perempuan)}
                        else -> {getString(R.string.lainnya)}
                    }


                    val daftarProvinsi = DataProvinsi().beberapaItemProvinsi

                    // lokasiAsal indexes the province list, and a null value falls back to index
                    // 1.
                    viewBinding.tvAsalAkun.text = daftarProvinsi[
                            pengguna.lokasiAsal ?: 1]

                    //untuk angka desimal
                    val nonton = (pengguna.jumlahNontonMenit?:0L).toDouble()
                    val nontonHari = nonton/1440.0
                    // Formatting uses the default locale, so the decimal separator may be a comma.
                    val nontonHari2Desimal = "%.2f".format(nontonHari)
                    val jmlhMengikuti = (pengguna.mengikuti?:0).toString()
                    val jmlhPengikut = (pengguna.pengikut?:0).toString()

                    viewBinding.tvJumlahMengikuti.text = jmlhMengikuti
                    viewBinding.tvJumlahPengikut.text = jmlhPengikut
                    viewBinding.tvJumlahNontonHari.text = nontonHari2Desimal
                    viewBinding.tvTentangPengguna.text =
                        pengguna.tentangPengguna.toString()

                    // Premium is offered on my own profile only, while I am not premium.
                    viewBinding.bBeliPremium.visibility =
                        if (telahLogin && idDidapat == uID && !pengguna.jenisPengguna.premium) View.VISIBLE else View.GONE

                    // The reason is written at once; the end date arrives later from the
                    // sedangBlokir query and ambilDataAkunPenggunaBlokir then replaces this text
                    // with the reason plus the date.
                    if (pengguna.jenisPengguna.statusBlokir){
                        viewBinding.tvBanned.visibility = View.VISIBLE
                        kolRefSedangBlokir.whereEqualTo("idPengguna",idDidapat).get()
                            .addOnSuccessListener { querySnapshot->
                                ambilDataAkunPenggunaBlokir(pengguna,querySnapshot)
                            }
                        viewBinding.tvBanned.text = pengguna.alasanBlokir
                    }else{
                        // INVISIBLE rather than GONE keeps the banner's space in the layout.
                        viewBinding.tvBanned.visibility = View.INVISIBLE
                    }
                }
            }
    }

    /**
     * Formats the text as the reason (or Diblokir when there is none), then sampai, then the day,
     * month name and year; records without an end time are skipped and the last record with one
     * wins.
     */
    private fun ambilDataAkunPenggunaBlokir(pengguna: Pengguna, querySnapshot: QuerySnapshot) {
        for (document in querySnapshot) {
            val selesaiBlokir = document.toObject(SedangBlokir::class.java).selesaiBlokir ?: continue
            viewBinding.tvBanned.text = (pengguna.alasanBlokir ?: "Diblokir") + " sampai " +
                    SimpleDateFormat("dd MMMM yyyy").format(selesaiBlokir.toDate())
        }
    }

    /**
     * Listens to the signed-in user's own document; an admin or moderator gets the ban button and
     * edit rights on any profile, while for anyone else only the ban flag is cleared and the
     * ownership-based edit right stays as it is.
     */
    private fun apakahAdminAtauModerator() {
        pendengarJenisPengguna = ambilDataAkunRef.whereEqualTo("uid",uID)
            .addSnapshotListener { value, error ->
                if (error != null) {
                    Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
                    return@addSnapshotListener
                }
                if (value == null) return@addSnapshotListener
                for (document in value) {
                    val pengguna = document.toObject(Pengguna::class.java)

                    val punyaModerator = pengguna.jenisPengguna.moderator
                    val punyaAdmin = pengguna.jenisPengguna.admin

                    if (punyaModerator || punyaAdmin){
                        vm.jenisPengguna(true)
                        vm.hakEdit(true)
                    }else{
                        vm.jenisPengguna(false)
                    }
                }
            }
    }
    /**
     * Disables the follow button and enables it again 2700 milliseconds later through a handler on
     * the main looper.
     */
    private fun tungguTombolIkuti(){
        vm.bolehKlikIkuti(false)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            vm.bolehKlikIkuti(true)
        },2700)
    }

    /**
     * Downloads the medium-size picture stored as fp plus the id plus Sedang, capped at 5 × 1024 ×
     * 1024 = 5242880 bytes; a missing file, a larger file or any other exception falls back to the
     * default account icon.
     */
    private fun ambilFotoProfilPengguna(idDidapat: String?) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val dataFotoSedang = refGambar.child("fotoProfil/fp"
                    + idDidapat + "Sedang").getBytes(5242880L).await()

            val bitmap = BitmapFactory.decodeByteArray(dataFotoSedang, 0, dataFotoSedang.size)
            // Decoding and building the rounded drawable happen off the main thread; only the
            // final setImageDrawable is done on Main.
            val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)

            withContext(Dispatchers.Main){
                ambilFotoProfilPenggunaMain(roundedDrawable)
            }
        }catch (e:Exception){
            withContext(Dispatchers.Main){
                ambilFotoProfilPenggunaGagal()
            }
        }
    }

    private fun ambilFotoProfilPenggunaMain(fotoProfil: RoundedBitmapDrawable) {
        viewBinding.fotoProfilAkun.setImageDrawable(fotoProfil)
    }

    private fun ambilFotoProfilPenggunaGagal() {
        viewBinding.fotoProfilAkun.setImageResource(R.drawable.ic_baseline_account_circle_240)
    }

    /**
     * MODE_PRIVATE overwrites the app-private file modeGelap each time, so it holds only the most
     * recently chosen tag.
     */
    private fun tulisCacheModeGelap(mode: String){
            applicationContext?.openFileOutput("modeGelap",Context.MODE_PRIVATE).use {
                it?.write(mode.toByteArray())
            }

    }

    /**
     * Signs out through FirebaseUI; the complete listener runs on success and on failure alike, so
     * Beranda opens either way, while a failure also shows its message.
     */
    fun tombolKeluar() {
        val tombolLogout = viewBinding.tombolLogout

        //Keluar akun
        tombolLogout.setOnClickListener {
            AuthUI.getInstance()
                .signOut(this)
                .addOnCompleteListener {
                    startActivity(Intent(this,Beranda::class.java))
                    tombolLogout.isEnabled = false
                }
                .addOnFailureListener {
                    Toast.makeText(this,it.message,Toast.LENGTH_SHORT).show()
                }
        }
    }

    /**
     * Each purchase is handed to HandlePembelianAction in its own IO coroutine.
     */
    private fun handlePembelian(pembelian: Purchase) = CoroutineScope(Dispatchers.IO).launch {

        HandlePembelianAction(pembelian,this@AkunActivity).run()
    }

    /**
     * Builds the parameters and acknowledges the purchase through the billing suspend extension;
     * the result it returns is not read here.
     */
    fun acknowledgePembelian(
        acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder
    ) = CoroutineScope(Dispatchers.Main).launch {
        clientPembelian.acknowledgePurchase(acknowledgePurchaseParams.build())
    }

    /**
     * Queries the one subscription SKU and opens the billing flow for each detail returned; the
     * outcome of the purchase arrives later through onPurchasesUpdated.
     */
    fun queryDetailSku() = CoroutineScope(Dispatchers.Main).launch {
        val skuList = ArrayList<String>()
        skuList.add("bulanan_tanpa_iklan2")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        // leverage querySkuDetails Kotlin extension function
        val skuDetailsResult = clientPembelian.querySkuDetails(params.build())

        skuDetailsResult.skuDetailsList?.forEach {skuDetails->
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            clientPembelian.launchBillingFlow(this@AkunActivity,billingFlowParams).responseCode
        }

    }

    /**
     * Runs QueryDetailSkuAction inside the caller's coroutine scope.
     */
    private fun CoroutineScope.onBillingSetupFinishedCoroutine(activity: AkunActivity) = QueryDetailSkuAction(activity).run(this)

    /**
     * Opens a billing connection on every tap; only an OK setup result goes on to the SKU query,
     * which runBlocking runs to completion inside the setup callback.
     */
    private fun inisiasiPembelianPremium(){
        clientPembelian.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(hasilPenagihan:BillingResult) {
                if (hasilPenagihan.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.i(AkunActivity::class.java.name,"Billing tersetup")
                    runBlocking {
                        onBillingSetupFinishedCoroutine(this@AkunActivity)
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Only an OK result with a non-null list is acted on, each purchase separately; cancellations
     * and errors are ignored.
     */
    override fun onPurchasesUpdated(hasilPenagihan: BillingResult, seluruhPembelian: MutableList<Purchase>?) {
        if (hasilPenagihan.responseCode == BillingClient.BillingResponseCode.OK && seluruhPembelian != null) {
            for (purchase in seluruhPembelian) {
                handlePembelian(purchase)
            }
        }
    }
}
