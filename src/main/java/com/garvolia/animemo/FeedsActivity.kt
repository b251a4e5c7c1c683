/*
 * Shows a single feed post whose id comes from the "idFeeds" intent extra. onCreate inflates the
 * layout, builds the holder, then starts getFeeds. getFeeds runs on an IO coroutine and loads the
 * signed-in user's profile and the feed document from Firestore. It then switches to the main
 * thread to pass both to the holder. Any exception during loading becomes a short toast.
 */
package com.garvolia.animemo

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garvolia.animemo.data.DataFeeds
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.ActivityFeedsBinding
import com.garvolia.animemo.ui.main.ortuForum.FeedsViewHolder
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class FeedsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFeedsBinding
    internal lateinit var feedsView: FeedsViewHolder
    /**
     * Stays null when the intent has no "idFeeds" extra; getFeeds then returns without loading
     * anything.
     */
    private var idFeeds : String? = null
    private val kolRefFeeds = Firebase.firestore.collection("feeds")
    /**
     * Read once when the activity is constructed; null when nobody is signed in, so the holder
     * then gets a null account.
     */
    private val uID = Firebase.auth.currentUser?.uid
    private val kolRefPengguna = Firebase.firestore.collection("pengguna")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedsBinding.inflate(layoutInflater)
        idFeeds = intent.getStringExtra("idFeeds")
        setContentView(binding.root)

        // Must be assigned before getFeeds, whose coroutine calls feedsView on the main thread.
        // Deleting the feed shown here closes the page.
        feedsView = FeedsViewHolder(
            binding.parentCardviewFeeds,
            this
        ) {
            finish()
        }
        getFeeds()
    }

    private fun getFeeds(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val feedsId = idFeeds ?: return@launch
            try {
                val akunPengguna  = uID?.let {
                    kolRefPengguna.document(it).get().await()
                        .toObject(Pengguna::class.java)
                }
                // A missing document makes toObject return null, so nothing is shown and no toast
                // appears.
                val data = kolRefFeeds.document(feedsId).get().await().toObject(
                    DataFeeds::class.java)

                if (data != null) {
                    withContext(Dispatchers.Main) {
                        feedsView.setFeeds(data, akunPengguna)
                    }
                }
            } catch (e: Exception) {
                // Toasts must be shown from the main thread, hence the switch back from IO.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@FeedsActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
