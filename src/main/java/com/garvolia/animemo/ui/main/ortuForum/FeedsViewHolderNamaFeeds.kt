package com.garvolia.animemo.ui.main.ortuForum

import android.text.TextUtils
import androidx.core.text.HtmlCompat
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.fungsi.terjemahkanWaktuNonton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

private suspend fun FeedsViewHolder.namaFeeds(
    feeds: DataFeeds,
) {
    // A feed with no author id, or with no matching user document, leaves the name and watch-time
    // views unchanged.
    val idPengguna = feeds.idPengguna ?: return
    val pengguna =
        kolRefPengguna.document(idPengguna).get().await()
            .toObject(Pengguna::class.java) ?: return
    // The views are set on the main thread because the Firestore read may finish elsewhere.
    withContext(Dispatchers.Main) {
        b.tvNamaPengguna.text =
            HtmlCompat.fromHtml(
                "<b>${TextUtils.htmlEncode("${pengguna.namaPengguna}")}</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        // Missing watch minutes count as zero.
        b.tvWaktuNonton.text =
            "${terjemahkanWaktuNonton(pengguna.jumlahNontonMenit ?: 0L)} nonton"
    }
}
