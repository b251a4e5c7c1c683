/*
 * Runs the app's home screen, where a bottom navigation bar swaps five fragments in one container
 * and the chosen tab is saved to a private file so it comes back on the next start. On start it
 * looks up the signed-in user's Firestore record, may start a subscription purchase for a lapsed
 * premium or soelthan tier, then reads a server flag to decide whether ads show; only after that
 * does it register the observer that builds the fragments. A profile picture from Firebase Storage
 * becomes the toolbar's overflow icon. Sign-in goes through FirebaseUI with a request code, after
 * which the activity opens itself again or opens new-account setup. The loading state and the tab
 * index live in ViewModelBeranda and reach the UI through LiveData observers.
 */
package com.garvolia.animemo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.garvolia.animemo.data.NilaiServer
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.data.PeraturanPengguna
import com.garvolia.animemo.databinding.BerandaBinding
import com.garvolia.animemo.fragment.BerandaFragment
import com.garvolia.animemo.fragment.MusimanFragment
import com.garvolia.animemo.fragment.OrtuForumFragment
import com.garvolia.animemo.fragment.daftarku.DaftarkuFragment
import com.garvolia.animemo.fragment.daftarku.DaftarkuKomikFragment
import com.garvolia.animemo.fungsi.DapatkanNilaiServer
import com.garvolia.animemo.viewmodel.ViewModelBeranda
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.ads.MobileAds
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.ktx.storage
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Implements PurchasesUpdatedListener so that the billing client built below reports purchase
 * results to onPurchasesUpdated.
 */
class Beranda : AppCompatActivity(), PurchasesUpdatedListener {
    lateinit var b: BerandaBinding
    lateinit var vm: ViewModelBeranda
    /**
     * Stays false until apakahAdaIklan reads the server document, and is then passed to
     * BerandaFragment and AkunActivity.
     */
    private var apakahAdaIklan = false

    val refGambar = Firebase.storage.reference
    /**
     * The user is read once, when the activity is constructed, so telahLogin and uID do not change
     * for this instance; sign-in and sign-out therefore start a new Beranda.
     */
    val user = Firebase.auth.currentUser
    private val telahLogin = user != null
    /**
     * When nobody is signed in, toString on the null uid gives the text "null", not an empty
     * string.
     */
    val uID = user?.uid.toString()
    lateinit var providers: List<AuthUI.IdpConfig>
    val ambilDataAkunRef = Firebase.firestore.collection("pengguna")
    private val kolRefPremium = Firebase.firestore.collection("premium")
    private val kolRefNilaiServer = Firebase.firestore.collection("nilaiServer")
    var menu: Menu? = null
    private val nilaiServerCollection = Firebase.firestore.collection("nilaiServer")
    /**
     * Links the sign-in intent started in tunjukkanOpsiMasuk to the result check in
     * onActivityResult.
     */
    private val RC_MASUK: Int = 1342
    /**
     * Lazy, so the BillingClient is built only when inisiasiPembelianPremium first runs.
     */
    private val clientPembelian by lazy {
        BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = BerandaBinding.inflate(layoutInflater)
        val view = b.root
        setContentView(view)
        setSupportActionBar(b.barAtas)
        vm = ViewModelProvider(this)[ViewModelBeranda::class.java]
        // The call only launches a coroutine, so this catch covers only launch errors; failures
        // inside the coroutine are logged by its own catch.
        try {
            cekApakahPenggunaKosong()
        } catch (e: Exception) {
            e.message?.let { pesan -> Log.i(Beranda::class.java.name, pesan) }
        }
        //ini loading, pembuatan value yang diobserve berada di kelas ViewModelBeranda
        vm.apaLoadingLD.observe(this) {
            if (it) {
                b.progressBar.visibility = View.VISIBLE
            } else {
                b.progressBar.visibility = View.GONE
            }
        }

        // The navigation listener is set here, before onStart calls bukaCache, so it is already in
        // place when bukaCache selects a saved tab.
        klikMenu()
        MobileAds.initialize(this) {

        }
    }

    /**
     * Restores the last tab: the saved word is mapped to the same index that klikMenu sends to
     * vm.kondisiBeranda, and the matching navigation icon is selected.
     */
    private fun bukaCache() {
        try {
            val berandaCache = this.applicationContext.openFileInput("kondisiBeranda")
            if (berandaCache != null) {
                val inputStreamReader = InputStreamReader(berandaCache, Charsets.UTF_8)
                val bufferedReader = BufferedReader(inputStreamReader)
                // Yang dipakai adalah baris terakhir dari cache
                val kondisiCache = bufferedReader.useLines {
                    // The fold keeps only the last line read; an empty file gives "" and falls
                    // through to the else branch, index 0.
                    it.fold("") { _, line ->
                        line
                    }
                }

                // Example: a file holding "FORUM" selects the forum icon and stores 3, which
                // gantiFragment's observer turns into OrtuForumFragment.
                vm.kondisiBerandaLiveData.value = when (kondisiCache) {
                    "FORUM" -> {
                        b.navigasiBawah.selectedItemId = R.id.ikon_forum
                        3
                    }
                    "KOMIK" -> {
                        b.navigasiBawah.selectedItemId = R.id.ikon_komik
                        4
                    }
                    "MUSIMAN" -> {
                        b.navigasiBawah.selectedItemId = R.id.ikon_musiman
                        1
                    }
                    "DAFTAR" -> {
                        b.navigasiBawah.selectedItemId = R.id.ikon_daftar
                        2
                    }
                    "BERANDA" -> {
                        b.navigasiBawah.selectedItemId = R.id.ikon_beranda
                        0
                    }
                    else -> 0
                }
            }
        } catch (e: Exception) {
            this.applicationContext?.openFileOutput("kondisiBeranda", MODE_PRIVATE).use {
                it?.write("KOSONG".toByteArray())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // User and ad data are loaded only while the ViewModel flag is false; apakahAdaIklan and
        // cekJenisPengguna set it true, and onDestroy sets it false again.
        if (vm.apaSudahLoadDataIklanLD.value == false) {
            cekJenisPengguna()
        }

        // bukaCache sets kondisiBerandaLiveData right away, while gantiFragment may register its
        // observer later from a Firestore callback; a LiveData observer still receives the current
        // value when it starts observing.
        bukaCache()
    }

    /**
     * Downloads the small profile image, crops it to a centered square, rounds it and sets it as
     * the toolbar overflow icon with a pill-shaped ripple behind it.
     */
    private fun fotoProfil(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = refGambar.child("fotoProfil/fp${uID}Kecil")
                // getBytes caps the download at 256 * 1024 = 262144 bytes; a larger file, or a
                // missing one, ends in the catch, which only logs.
                val fileInput = file.getBytes(256L * 1024).await()
                val bitmap = BitmapFactory.decodeByteArray(fileInput, 0, fileInput.size)
                // Potong gambar menjadi persegi di bagian tengah
                val bitmapPersegi: Bitmap = if (bitmap.width >= bitmap.height) {
                    Bitmap.createBitmap(
                        bitmap,
                        bitmap.width / 2 - bitmap.height / 2,
                        0,
                        bitmap.height,
                        bitmap.height
                    )
                } else {
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        bitmap.height / 2 - bitmap.width / 2,
                        bitmap.width,
                        bitmap.width
                    )
                }

                val gambarBulat = RoundedBitmapDrawableFactory.create(resources, bitmapPersegi)
                // The radius is half the original's larger side, for example 200 for 400x300,
                // which is at least half of the 300 square, so the corners round into a full
                // circle.
                gambarBulat.cornerRadius =
                    bitmap.width.toFloat().coerceAtLeast(bitmap.height.toFloat()) / 2f
                // Drawables are built on the IO dispatcher, but the toolbar may only be changed on
                // the main thread.
                withContext(Dispatchers.Main) {
                    b.barAtas.overflowIcon = gambarBulat
                    //Shape area
                    val shapeAbsolute = ShapeAppearanceModel()
                        .toBuilder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(ShapeAppearanceModel.PILL)
                        .build()

                    val shapeBackground = MaterialShapeDrawable(shapeAbsolute)
                    shapeBackground.tintList = ContextCompat.getColorStateList(
                        this@Beranda,
                        R.color.abu_720
                    )

                    val rippleFotoProfil = RippleDrawable(
                        ContextCompat.getColorStateList(
                            this@Beranda,
                            R.color.biru_720
                        )!!,
                        shapeBackground,
                        null
                    )
                    // The pill ripple becomes the background of the toolbar's child at index 1.
                    b.barAtas.getChildAt(1).background = rippleFotoProfil
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    e.message?.let { Log.i(Beranda::class.java.name, it) }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // inflateMenu only launches a coroutine, so true is returned before the items are inflated
        // on the main thread.
        inflateMenu(menu)
        return true
    }

    private fun inflateMenu(menu: Menu): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                //Karena coroutine ini berjalan di dispatcher io, maka kita perlu pindah dispatcher ke main agar
                //kita bisa memanipulasi ui
                withContext(Dispatchers.Main) {
                    // Keeps the menu so other code in the activity can reach the inflated items.
                    this@Beranda.menu = menu
                    menuInflater.inflate(R.menu.menu_beranda, menu)
                }
            } catch (e: Exception) {
                e.message?.let { Log.d(Beranda::class.java.name, it) }
            }
            // Runs only after the withContext block has finished, so the picture is applied after
            // the menu items exist.
            fotoProfil()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search opens with apakahTambah set to false. The account and notification items need a
        // signed-in user and otherwise show the sign-in screen.
        return when (item.itemId) {
            R.id.ikon_pencarian -> {
                val i = Intent(this, PencarianLokalActivity::class.java)
                i.putExtra("apakahTambah", false)
                startActivity(i)
                true
            }
            R.id.ikon_akun_pengguna -> {
                val i = Intent(this, AkunActivity::class.java)
                // This item checks the current Firebase user, while the notification item below
                // checks the user captured when the activity was constructed.
                if (Firebase.auth.currentUser != null) {
                    i.putExtra("idPengguna", uID)
                    i.putExtra("apakahAdaIklan", apakahAdaIklan)
                    startActivity(i)
                } else {
                    tunjukkanOpsiMasuk()
                }
                true
            }
            R.id.ikon_pemberitahuan -> {
                val i = Intent(this, PemberitahuanActivity::class.java)
                if (user != null) {
                    startActivity(i)
                } else {
                    tunjukkanOpsiMasuk()
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    @Deprecated("Activity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_MASUK) {
            val response = IdpResponse.fromResultIntent(data)
            val responsePengguna = IdpResponse.fromResultIntent(data)
            // isNewUser is null when no response could be read; the == true check below treats
            // that as not new.
            val apaPenggunaBaru = responsePengguna?.isNewUser
            if (resultCode == RESULT_OK) {
                // Masuk dengan lancar!
                val pengguna = FirebaseAuth.getInstance().currentUser
                Toast.makeText(this, "${pengguna?.email}", Toast.LENGTH_SHORT).show()
                loginAsync(apaPenggunaBaru == true)
            } else {
                //masuk gagal!
                Toast.makeText(this, "${response?.error?.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun logout() {
        //Fungsi ini akan mengeluarkan user dari akunnya
        AuthUI.getInstance().signOut(this).addOnCompleteListener {
            // A fresh Beranda is started so that the user captured at construction is read again,
            // now null.
            startActivity(Intent(this, Beranda::class.java))
        }.addOnFailureListener {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs after a successful sign-in: it reads the peraturanPengguna document on IO, then starts
     * either account setup or a new home screen on the main thread.
     */
    private fun loginAsync(penggunaBaru: Boolean): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val uiUtama = Intent(this@Beranda, Beranda::class.java)
            val uiAkunPenggunaBaru =
                Intent(this@Beranda, AkunPenggunaBaruActivity::class.java)
            val peraturanPengguna = try {
                nilaiServerCollection
                    .document("peraturanPengguna")
                    .get()
                    .await()
                    .toObject(PeraturanPengguna::class.java)
            } catch (e: Exception) {
                // A failed read gives null, which sends even a new user to the home screen.
                e.message?.let { Log.i(Beranda::class.java.name, it) }
                null
            }
            withContext(Dispatchers.Main) {
                // New users go to account setup only when the peraturanPengguna document was read,
                // exists and maps. Otherwise the home screen is restarted.
                if (penggunaBaru && peraturanPengguna != null) {
                    startActivity(uiAkunPenggunaBaru)
                } else {
                    startActivity(uiUtama)
                }
            }
        }
    }

    private fun tunjukkanOpsiMasuk() {
        // Google and Facebook are the only sign-in options offered.
        providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build(),
        )
        val intent = AuthUI.getInstance().createSignInIntentBuilder()
            .setIsSmartLockEnabled(false)
            .setAvailableProviders(providers)
            .setLogo(R.drawable.ic_logoanimemo)
            .setTheme(R.style.Theme_AnimeSaku)
            .build()
        // The result comes back to onActivityResult under RC_MASUK.
        startActivityForResult(intent, RC_MASUK)
    }

    /**
     * Overwrites the file with one word and no newline, so bukaCache's last-line read gets exactly
     * that word.
     */
    private fun tulisCache(kondisi: String) {
        this.applicationContext?.openFileOutput("kondisiBeranda", MODE_PRIVATE)
            .use {
                it?.write(kondisi.toByteArray())
            }
    }

    /**
     * Each tab maps to a fixed index, 0 home, 1 seasonal, 2 list, 3 forum and 4 comics, matching
     * bukaCache and gantiFragment. Returning false for any other item leaves the selection
     * unchanged.
     */
    private fun klikMenu() {
        b.navigasiBawah.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.ikon_komik -> {
                    tulisCache("KOMIK")
                    vm.kondisiBeranda(4)
                }
                R.id.ikon_beranda -> {
                    vm.kondisiBeranda(0)
                    tulisCache("BERANDA")
                }
                R.id.ikon_musiman -> {
                    vm.kondisiBeranda(1)
                    tulisCache("MUSIMAN")
                }
                R.id.ikon_daftar -> {
                    vm.kondisiBeranda(2)
                    tulisCache("DAFTAR")
                }
                R.id.ikon_forum -> {
                    vm.kondisiBeranda(3)
                    tulisCache("FORUM")
                }
                else -> return@setOnNavigationItemSelectedListener false
            }
            return@setOnNavigationItemSelectedListener true
        }
    }

    /**
     * The five fragment instances are created once, so moving between tabs reuses the same
     * instance per tab. The "ikon_beranda" tag is what onBackPressed looks up.
     */
    private fun gantiFragment() {
        val berandaFragment = BerandaFragment.newInstance(apakahAdaIklan)
        val musimanFragment = MusimanFragment()
        val daftarkuFragment = DaftarkuFragment.newInstance(uID, telahLogin, true)
        val forumFragment = OrtuForumFragment()
        val komikFragment = DaftarkuKomikFragment.newInstance(uID, telahLogin, true)
        vm.kondisiBerandaLiveData.observe(this) {
            when (it) {
                0 -> buatFragmentSaatIni(berandaFragment, "ikon_beranda")
                1 -> buatFragmentSaatIni(musimanFragment, "ikon_musiman")
                2 -> buatFragmentSaatIni(daftarkuFragment, "ikon_daftar")
                // The forum fragment is tagged "ikon_plus", not after its menu id.
                3 -> buatFragmentSaatIni(forumFragment, "ikon_plus")
                4 -> buatFragmentSaatIni(komikFragment, "ikon_komik")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the profile picture is downloaded again each time the activity
        // comes back to the front.
        fotoProfil()
    }

    /**
     * Premium users never see ads; everyone else follows the server's apakahAdaIklan value, which
     * is false when the document is missing. Success and failure both build the fragments, end
     * loading and mark the ad data as loaded; on failure the field keeps its previous value.
     */
    private fun apakahAdaIklan(penggunaPremium: Boolean) {
        val nilaiServer =
            kolRefNilaiServer.document("nilaiServer")
        nilaiServer.get().addOnSuccessListener {
            val nilaiServer = it.toObject(NilaiServer::class.java)
            apakahAdaIklan = if (penggunaPremium) {
                false
            } else {
                nilaiServer?.apakahAdaIklan ?: false
            }
            gantiFragment()
            vm.apaLoading(false)
            vm.apaSudahLoadDataIklan(true)
        }.addOnFailureListener {
            gantiFragment()
            vm.apaLoading(false)
            vm.apaSudahLoadDataIklan(true)
            it.message?.let { pesan -> Log.d(BerandaFragment::class.java.name, pesan) }
        }
    }

    /**
     * Loading stays on until one of these paths ends. A signed-in user with a record runs the
     * expiry check and then the ad check for each matching document. A user with no record, or no
     * signed-in user, gets the ad check with premium false plus an immediate gantiFragment. A
     * failed query builds the fragments without any ad check.
     */
    private fun cekJenisPengguna() {
        vm.apaLoading(true)
        if (telahLogin) {
                ambilDataAkunRef.whereEqualTo("uid", uID).get().addOnSuccessListener {
                    if (!it.isEmpty) {
                        for (d in it) {
                            val pengguna = d.toObject(Pengguna::class.java)
                            // May start a purchase flow before the ad check below finishes.
                            cekPremiumSoelthan(pengguna)
                            apakahAdaIklan(pengguna.jenisPengguna.premium)
                        }
                    } else {
                        apakahAdaIklan(false)
                        gantiFragment()
                        vm.apaLoading(false)
                    }

                }.addOnFailureListener {
                    gantiFragment()
                    vm.apaLoading(false)
                    vm.apaSudahLoadDataIklan(true)
                    it.message?.let { pesan -> Log.d(Beranda::class.java.name, pesan) }
                }
        } else {
            apakahAdaIklan(false)
            gantiFragment()
            vm.apaLoading(false)
            vm.apaSudahLoadDataIklan(true)
        }
    }

    @Deprecated("Activity")
    override fun onBackPressed() {
        val beranda =
            supportFragmentManager.findFragmentByTag("ikon_beranda") as BerandaFragment?
        if (beranda != null && beranda.isVisible) {
            super.onBackPressed()
        } else {
            buatFragmentSaatIni(BerandaFragment.newInstance(apakahAdaIklan), "ikon_beranda")
            b.navigasiBawah.selectedItemId = R.id.ikon_beranda
        }
    }

    /**
     * Does nothing for a signed-out user. If a record with this uid exists, the messaging token is
     * written to the document whose id is uID; if none exists, account setup is opened on the main
     * thread.
     */
    private fun cekApakahPenggunaKosong(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!telahLogin) {
                    return@launch
                } else {
                    val pengguna = ambilDataAkunRef
                        .whereEqualTo("uid", uID)
                        .get().await()
                    if (!pengguna.isEmpty) {
                        val perbaruiPengguna = mutableMapOf<String, Any?>()
                        // A token that could not be fetched is not written (reading its result would throw)
                        FirebaseMessaging.getInstance().token.addOnSuccessListener {
                            perbaruiPengguna["tokenPengguna"] = it
                            ambilDataAkunRef.document(uID).update(perbaruiPengguna)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            startActivity(Intent(this@Beranda, AkunPenggunaBaruActivity::class.java))
                        }

                    }
                }
            } catch (e: Exception) {
                e.message?.let { Log.i(Beranda::class.java.name, it) }
            }
        }
    }

    //Buat fragment saat ini
    private fun buatFragmentSaatIni(fragment: Fragment, tagFragment: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment is in fl_beranda, so only one tab's fragment is shown
        // at a time.
        fragmentTransaction.replace(R.id.fl_beranda, fragment, tagFragment)
        fragmentTransaction.commit()
    }


    override fun onDestroy() {
        // openFileOutput writes to the app's files directory, not cacheDir, so this delete leaves
        // the saved tab in place.
        hapusCache(applicationContext)
        // Resetting the flag makes the next onStart that sees this ViewModel load user and ad data
        // again.
        vm.apaSudahLoadDataIklan(false)
        super.onDestroy()
    }

    private fun hapusCache(context: Context): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            context.cacheDir.deleteRecursively()
        }
    }

    /**
     * For each tier flag that is set, a purchase flow starts when the expiry is missing or earlier
     * than the server time. Example: a premium expiry of 1000 seconds against a server time of
     * 2000 starts "bulanan_tanpa_iklan2". Both tiers can start their own flow in one call.
     */
    private fun cekPremiumSoelthan(pengguna: Pengguna) {
        Log.i(AkunActivity::class.java.name, "Cek premium soelthan")
        val jenisPengguna = pengguna.jenisPengguna.premium
        if (jenisPengguna) {
            if (pengguna.premiumKadaluarsa != null) {
                if (pengguna.premiumKadaluarsa!!.seconds < DapatkanNilaiServer().dapatkanWaktu().seconds) {
                    Log.i(AkunActivity::class.java.name, "Cek premium")
                    inisiasiPembelianPremium("bulanan_tanpa_iklan2")
                }
            } else {
                inisiasiPembelianPremium("bulanan_tanpa_iklan2")
            }
        }
        if (pengguna.jenisPengguna.soelthan == true) {
            if (pengguna.soelthanKadaluarsa != null) {
                if (pengguna.soelthanKadaluarsa!!.seconds < DapatkanNilaiServer().dapatkanWaktu().seconds) {
                    Log.i(AkunActivity::class.java.name, "Cek premium soelthan")
                    inisiasiPembelianPremium("soelthan_animemo2")
                }
            } else {
                inisiasiPembelianPremium("soelthan_animemo2")
            }
        }
    }

    /**
     * Only logs purchases that are in the PURCHASED state; other states do nothing.
     */
    private fun handlePembelian(pembelian: Purchase): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            if (pembelian.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Log.i(Beranda::class.java.name, "Status pembelian: ${pembelian.purchaseState}")
            }
        }
    }

    // Seperti AkunActivity: sambungkan billing client, minta detail produk, lalu mulai pembeliannya
    private fun inisiasiPembelianPremium(idProduk: String) {
        // A new connection attempt is made on every call; if setup does not return OK, nothing
        // further happens.
        clientPembelian.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(hasilPenagihan: BillingResult) {
                if (hasilPenagihan.responseCode != BillingClient.BillingResponseCode.OK) return
                CoroutineScope(Dispatchers.Main).launch {
                    val params = SkuDetailsParams.newBuilder().setSkusList(listOf(idProduk))
                        .setType(BillingClient.SkuType.SUBS).build()
                    // querySkuDetails suspends until the details arrive. A null or empty list
                    // starts no flow, and each returned SkuDetails starts its own billing flow.
                    clientPembelian.querySkuDetails(params).skuDetailsList?.forEach { skuDetails ->
                        clientPembelian.launchBillingFlow(this@Beranda,
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Purchases are passed on only when the result code is OK; for any other code, and for a null
     * list, nothing is done.
     */
    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        if (p0.responseCode == BillingClient.BillingResponseCode.OK) p1?.forEach { handlePembelian(it) }
    }
}
