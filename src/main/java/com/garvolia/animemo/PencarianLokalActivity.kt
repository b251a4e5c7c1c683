/*
 * Searches anime and komik titles in a local copy of the search index. Every document of
 * indeksAnime and indeksKomik is read once, flattened into two lists and kept sorted in
 * ViewModelCariLokal. Typing records a timestamp and starts a wait that runs cari after a pause.
 * cari filters the list for the current mode into its result LiveData, and the result observers
 * rebuild the list adapter through tampilkanHasil. State lives in the ViewModel, so a recreated
 * screen keeps the index, mode and results without loading them again.
 */
package com.garvolia.animemo

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvolia.animemo.data.DataIndeksList
import com.garvolia.animemo.data.DataIndeksListKomik
import com.garvolia.animemo.databinding.ActivityPencarianLokalBinding
import com.garvolia.animemo.ui.main.AnimeCariViewHolder
import com.garvolia.animemo.ui.main.KomikCariViewHolder
import com.garvolia.animemo.viewmodel.ViewModelCariLokal
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Cari anime dan komik berdasar judul di indeks pencarian yang dimuat sekali dari Firestore
 * (koleksi indeksAnime dan indeksKomik, tiap dokumen berisi sebagian indeks). Dengan
 * "apakahTambah" hasil yang ditekan membuka layar tambah ke daftar, "animeKomik" memilih mode awal
 * (0 anime, 1 komik).
 */
class PencarianLokalActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPencarianLokalBinding
    private lateinit var vm: ViewModelCariLokal

    private val kolRefIndeksAnime = Firebase.firestore.collection("indeksAnime")
    private val kolRefIndeksKomik = Firebase.firestore.collection("indeksKomik")

    /**
     * Passed to every result adapter.
     */
    private var apakahTambah = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPencarianLokalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        vm = ViewModelProvider(this)[ViewModelCariLokal::class.java]
        apakahTambah = intent.getBooleanExtra("apakahTambah", false)
        // mode awal hanya diambil dari intent sekali, setelah itu dari viewmodel
        if (savedInstanceState == null) vm.aturModePencarian(intent.getIntExtra("animeKomik", 0))

        binding.rvAnimePencarian.layoutManager = LinearLayoutManager(this)

        // Switching mode reruns the search through the mode observer below.
        binding.tvModeAnime.setOnClickListener { vm.aturModePencarian(0) }
        binding.tvModeKomikDkk.setOnClickListener { vm.aturModePencarian(1) }
        // The refresh button is visible only after a failed load, so the index can be fetched
        // again.
        binding.tvRefreshPencarian.setOnClickListener { muatIndeks() }

        binding.svPencarianAnime.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                cari()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each keystroke moves the last-typing time forward, which lengthens the wait in
                // tungguSelesaiKetik.
                vm.statusKetik(Timestamp.now())
                tungguSelesaiKetik()
                return true
            }
        })

        // Also fires once on observe with the current mode; cari does nothing until the index has
        // loaded.
        vm.modePencarianLD.observe(this) { mode ->
            binding.tvModeAnime.setTextColor(ContextCompat.getColor(this, if (mode == 0) R.color.primaryColor else R.color.abuAbuText))
            binding.tvModeKomikDkk.setTextColor(ContextCompat.getColor(this, if (mode == 1) R.color.primaryColor else R.color.abuAbuText))
            cari()
        }
        vm.statusLoadingLD.observe(this) { loading ->
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
        // Both results are observed, but tampilkanHasil shows only the list for the current mode.
        vm.hasilPencarianLD.observe(this) { tampilkanHasil() }
        vm.hasilPencarianKomikLD.observe(this) { tampilkanHasil() }

        // A recreated screen reuses the index already held in vm.
        if (vm.sudahLoadIndeksLD.value != true) muatIndeks()
    }

    /**
     * The loading flag and the refresh button are set on the main thread before the IO reads
     * start.
     */
    private fun muatIndeks() = CoroutineScope(Dispatchers.IO).launch {
        withContext(Dispatchers.Main) {
            vm.statusLoadingLD.value = true
            binding.tvRefreshPencarian.visibility = View.GONE
        }
        try {
            // Each document holds part of the index, so flatMap joins them; two documents with 3
            // and 2 entries give 5.
            val indeksAnime = kolRefIndeksAnime.get().await()
                .flatMap { it.toObject(DataIndeksList::class.java).dataSatuan }.toMutableList()
            val indeksKomik = kolRefIndeksKomik.get().await()
                .flatMap { it.toObject(DataIndeksListKomik::class.java).dataSatuanKomik }.toMutableList()
            withContext(Dispatchers.Main) {
                // Both lists are stored before sudahLoadIndeks(true), so the cari call below sees
                // them.
                vm.aturSortirDataIndeks(indeksAnime)
                vm.aturSortirDataIndeksKomik(indeksKomik)
                vm.sudahLoadIndeks(true)
                vm.statusLoadingLD.value = false
                cari()
            }
        } catch (e: Exception) {
            // On any failure the spinner is hidden and the refresh button shown; the index stays
            // unloaded, so cari keeps returning early.
            withContext(Dispatchers.Main) {
                vm.statusLoadingLD.value = false
                binding.tvRefreshPencarian.visibility = View.VISIBLE
                e.message?.let { Log.d(PencarianLokalActivity::class.java.name, it) }
            }
        }
    }

    /**
     * Pencarian baru dijalankan setelah pengguna berhenti mengetik setengah detik; hanya satu
     * penunggu yang berjalan dalam satu waktu.
     */
    private fun tungguSelesaiKetik() = CoroutineScope(Dispatchers.Main).launch {
        // The bolehCari gate means keystrokes during a wait start no second waiter; they only push
        // statusKetik forward.
        if (vm.bolehCariLD.value != true) return@launch
        vm.bolehCari(false)
        // Polls every 100 ms until 500 ms have passed since the last keystroke, e.g. keys at 0 ms
        // and 300 ms end the wait at about 800 ms. With no recorded keystroke, the difference is
        // huge and the loop ends at once.
        while (Timestamp.now().toDate().time - (vm.statusKetikLD.value?.toDate()?.time ?: 0L) < 500) {
            delay(100)
        }
        vm.bolehCari(true)
        // This coroutine is not tied to the activity, so cari runs only while the activity still
        // exists.
        if (!isDestroyed) cari()
    }

    private fun cari() {
        if (vm.sudahLoadIndeksLD.value != true) return
        // The match below is a case-insensitive substring test on seluruhJudul, e.g. "abc" matches
        // "xABCy"; entries with no title never match.
        val teks = binding.svPencarianAnime.query.toString().trim()
        if (vm.modePencarianLD.value == 1) {
            // Empty text clears the results instead of listing the whole index.
            vm.hasilPencarianKomikLD.value = if (teks.isEmpty()) mutableListOf()
            else vm.sortirDataIndeksListKomikLD.value
                ?.filter { it.seluruhJudul?.contains(teks, true) == true }?.toMutableList()
            vm.sortHasilPencarianKomik()
        } else {
            vm.hasilPencarianLD.value = if (teks.isEmpty()) mutableListOf()
            else vm.sortirDataIndeksListLD.value
                ?.filter { it.seluruhJudul?.contains(teks, true) == true }?.toMutableList()
            vm.sortHasilPencarian()
        }
    }

    private fun tampilkanHasil() {
        // A new adapter is built every time a result changes.
        val kosong = if (vm.modePencarianLD.value == 1) {
            val hasil = vm.hasilPencarianKomikLD.value
            binding.rvAnimePencarian.adapter = KomikCariViewHolder(hasil, this, apakahTambah)
            hasil.isNullOrEmpty()
        } else {
            val hasil = vm.hasilPencarianLD.value
            binding.rvAnimePencarian.adapter = AnimeCariViewHolder(hasil, this, apakahTambah)
            hasil.isNullOrEmpty()
        }
        // "tidak ditemukan" hanya bila sudah ada kata yang dicari
        val adaKata = binding.svPencarianAnime.query.toString().isNotBlank()
        // The message also needs a loaded index, so a pending or failed load never shows it.
        binding.tvTidakMenemukanAnimeManga.visibility =
            if (kosong && adaKata && vm.sudahLoadIndeksLD.value == true) View.VISIBLE else View.GONE
    }
}
