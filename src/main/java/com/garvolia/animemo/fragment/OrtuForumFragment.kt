/*
 * Shows a paged feed list built by AdapterFeeds, after reading the signed-in user's profile from
 * the Firestore "pengguna" collection. At view creation, fetchPengguna builds the adapter at once
 * when no user is signed in. Otherwise a snapshot listener builds it each time the profile
 * arrives, and shows the add-forum button for moderators or admins. Each adapter build attaches
 * the adapter to the RecyclerView, hooks paging on scroll and requests a first page, while the
 * adapter's load callback switches between the shimmer and the swipe-refresh indicator. The
 * listener lives until onDestroyView, and opening the feeds-posting screen causes a reset reload
 * in onStart.
 */
package com.garvolia.animemo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvolia.animemo.LoginPengguna
import com.garvolia.animemo.TambahkanFeedsActivity
import com.garvolia.animemo.TambahkanOrtuActivity
import com.garvolia.animemo.data.Pengguna
import com.garvolia.animemo.databinding.FragmentOrtuForumBinding
import com.garvolia.animemo.ui.main.ortuForum.AdapterFeeds
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage

class OrtuForumFragment : Fragment() {

    private var _b: FragmentOrtuForumBinding? = null
    /**
     * Non-null accessor for the view binding; it throws whenever _b is null, so it may only be
     * used once onCreateView has set _b.
     */
    private val b get() = _b!!

    private val penggunaCollectionRef = Firebase.firestore.collection("pengguna")

    lateinit var recyclerView: RecyclerView
    lateinit var fab: FloatingActionButton
    lateinit var fabFeeds: FloatingActionButton
    lateinit var shimmerLoading: ShimmerFrameLayout
    /**
     * Set when the feeds-posting screen is opened, and consumed once by onStart to reload the
     * list.
     */
    private var posBaru = false

    var pengguna: Pengguna? = null
    val refGambar = Firebase.storage.reference
    /**
     * Read once when the fragment is constructed, so uID and the null check in fetchPengguna
     * reflect the sign-in state at that moment.
     */
    val user = Firebase.auth.currentUser
    val uID = user?.uid.toString()

    var adapter: AdapterFeeds? = null

    // Pendengar profil pengguna, dilepas di onDestroyView
    private var pendengarPengguna: ListenerRegistration? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _b = FragmentOrtuForumBinding.inflate(inflater, container, false)
        val view: View = b.root

        recyclerView = b.listOrtuForumDiAnimeku
        fab = b.fabTambahForum
        fabFeeds = b.fabTambahFeeds
        shimmerLoading = b.loadingOrtuForum

        // Must follow the lateinit assignments above, since both the snapshot callback and
        // pasangAdapter use fab, recyclerView and shimmerLoading.
        fetchPengguna(fab)
        onRefresh()


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentTambahOrtu = Intent(requireActivity().baseContext, TambahkanOrtuActivity::class.java)
        val intentFeeds = Intent(requireActivity().baseContext, TambahkanFeedsActivity::class.java)

        val intentLogin = Intent(requireActivity().baseContext, LoginPengguna::class.java)
        fab.setOnClickListener {

            startActivity(intentTambahOrtu)
        }

        fabFeeds.setOnClickListener {

            // Read at the tap, so a sign-in made since this fragment was built counts
            if (Firebase.auth.currentUser == null) {
                startActivity(intentLogin)
            } else {
                startActivity(intentFeeds)

                posBaru = true
            }
        }
    }

    /**
     * Builds a fresh adapter carrying the current pengguna, so a profile change or a refresh
     * replaces the whole list rather than updating it.
     */
    private fun pasangAdapter() {

        // limit = true: first load shows the shimmer; otherwise the swipe refresh indicator is used
        adapter = AdapterFeeds(activity, pengguna) { load, limit ->
            if (!limit) {
                b.swipeRefresh.isRefreshing = load
            } else {
                if (load) {
                    shimmerLoading.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    shimmerLoading.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        scrollAdapter()
        // Requests the first page through the shimmer loading path.
        adapter?.fetchDataFirestore(true)
    }

    private fun fetchPengguna(fab: FloatingActionButton) {

        // With no signed-in user there is no profile to wait for, so the list is built here
        // instead of in the listener callback.
        if (user == null) pasangAdapter()

        pendengarPengguna = penggunaCollectionRef
            .whereEqualTo("uid", uID)
            .addSnapshotListener { query, error ->
                if (error != null) {
                    Toast.makeText(requireActivity().baseContext, error.message, Toast.LENGTH_LONG)
                        .show()
                } else {
                    query?.forEach { snapshot ->
                        val penggunaInDb = snapshot.toObject<Pengguna>()
                        val mod = penggunaInDb.jenisPengguna.moderator
                        val admin = penggunaInDb.jenisPengguna.admin

                        pengguna = penggunaInDb
                        // Runs for every matching document on every snapshot, so each profile
                        // update rebuilds the adapter.
                        pasangAdapter()

                        // The button is only ever made visible here; nothing in this fragment
                        // hides it again.
                        if (mod || admin) {
                            fab.visibility = View.VISIBLE
                        }
                    }
                }
            }
    }

    private fun onRefresh() = b.swipeRefresh.setOnRefreshListener {

        // The indicator is cleared at once; the new adapter then shows its own loading state
        // through the callback.
        b.swipeRefresh.isRefreshing = false
        pasangAdapter()

    }

    private fun scrollAdapter() {

        val scroll = recyclerView.layoutManager as LinearLayoutManager?

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked. Example: 5 children visible, first visible
                // position 15 and 20 items in total give 5 + 15 >= 20, so the next page is
                // requested.
                if (dy > 0 && scroll != null) {
                    val visibleItemCount = scroll.childCount
                    val totalItemCount = scroll.itemCount
                    val pastVisibleItem = scroll.findFirstVisibleItemPosition()

                    // load the next page once the end of the list is reached
                    if (visibleItemCount + pastVisibleItem >= totalItemCount)
                        adapter?.fetchDataFirestore(false, false)
                }
            }
        })
    }

    override fun onDestroyView() {
        // Stops the snapshot callbacks, which touch requireActivity and the views, once the view
        // is gone.
        pendengarPengguna?.remove()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs when returning from the feeds screen; the flag is cleared first so later restarts
        // don't reload again.
        if (posBaru) {
            posBaru = false
            adapter?.fetchDataFirestore(reset = true)
        }
    }
}
