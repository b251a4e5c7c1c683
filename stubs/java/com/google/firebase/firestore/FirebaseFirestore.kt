// Stand-in for Cloud Firestore (not served): an in-process document database written from the app's
// calls and from what firebase-ui-firestore 7.2.0 calls. All documents live in memory in one store,
// keyed by path ("koleksi/dok", "koleksi/dok/sub/dok2"); every result is a real gms Task, completed on
// the main thread, and snapshot listeners are called on the main thread too.
//
// Entry points for the start and for tests (not part of Firestore):
//   FirebaseFirestore.getInstance().clearAll()        drops every document and every listener
//   FirebaseFirestore.getInstance().loadSeedJson(s)   writes the documents of a seed file
// Seed JSON format: one object whose keys are document paths and whose values are the fields:
//   { "nilaiServer/nilaiServer": { "apakahAdaIklan": false },
//     "databaseAnime/1": { "judulAnime": "…", "skor": 8.5, "memberMal": 1200, "genre": ["Aksi"],
//                          "tanggalDitambahkan": { "__timestamp": 1700000000 } } }
// Whole numbers become Long, other numbers Double; arrays become lists, objects maps; an object
// holding only "__timestamp" (seconds since 1970, may have a fraction) becomes a Timestamp.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.floor

class FirebaseFirestore private constructor() {
    private val docs = HashMap<String, Map<String, Any?>>()
    private val listeners = ArrayList<Listener>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath)

    /** Runs the function against the store, one transaction at a time; its writes land together. */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> = task {
        synchronized(this) {
            val transaction = Transaction(this)
            val result = updateFunction.apply(transaction)
            commit(transaction.writes)
            result
        }
    }

    /** Empties the store and forgets every listener (a fresh start for the start or a test). */
    fun clearAll() = synchronized(this) {
        docs.clear()
        listeners.clear()
    }

    /** Writes (replaces) every document of a seed file; see the format at the top of this file. */
    fun loadSeedJson(json: String) {
        val root = JSONObject(json)
        @Suppress("UNCHECKED_CAST")
        commit(root.keys().asSequence().map { Write(it, fromJson(root.getJSONObject(it)) as Map<String, Any?>, null) }.toList())
    }

    private fun fromJson(v: Any?): Any? = when (v) {
        null, JSONObject.NULL -> null
        is JSONObject ->
            if (v.length() == 1 && v.has("__timestamp")) {
                val s = v.getDouble("__timestamp")
                Timestamp(floor(s).toLong(), ((s - floor(s)) * 1e9).toInt())
            } else v.keys().asSequence().associateWith { fromJson(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { fromJson(v.get(it)) }
        is Int, is Long -> (v as Number).toLong()
        is Number -> v.toDouble()
        else -> v
    }

    internal fun snapshot(path: String) = synchronized(this) { DocumentSnapshot(path, docs[path]) }

    internal fun runQuery(query: Query) = synchronized(this) { query.run(docs) }

    /** Applies the writes all or none (update of a missing document: NOT_FOUND), then tells the listeners. */
    internal fun commit(writes: List<Write>) = synchronized(this) {
        val staged = LinkedHashMap<String, Map<String, Any?>?>()
        for (w in writes) {
            val old = if (staged.containsKey(w.path)) staged[w.path] else docs[w.path]
            @Suppress("UNCHECKED_CAST")
            staged[w.path] = when {
                w.set != null -> resolve(w.set, old) as Map<String, Any?>
                w.update != null -> applyUpdate(
                    old ?: throw FirebaseFirestoreException("No document to update: ${w.path}", FirebaseFirestoreException.Code.NOT_FOUND),
                    w.update)
                else -> null
            }
        }
        for ((path, data) in staged) if (data == null) docs.remove(path) else docs[path] = data
        listeners.toList().forEach { it.check() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun applyUpdate(old: Map<String, Any?>, fields: List<Pair<String, Any?>>): Map<String, Any?> {
        val doc = Mapper.copy(old) as MutableMap<String, Any?>
        for ((fieldPath, value) in fields) {
            val keys = fieldPath.split('.')
            var m = doc
            for (k in keys.dropLast(1)) m = m[k] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { m[k] = it }
            m[keys.last()] = resolve(value, m[keys.last()])
        }
        return doc
    }

    /** Turns FieldValue sentinels into values: the server time, or the old number plus the increment. */
    private fun resolve(value: Any?, old: Any?): Any? = when (value) {
        is FieldValue.ServerTimestamp -> Timestamp.now()
        is FieldValue.Increment -> when {
            old is Long && value.by is Long -> old + value.by
            old is Number -> old.toDouble() + value.by.toDouble()
            else -> value.by
        }
        is Map<*, *> -> value.entries.associate { (k, v) -> k as String to resolve(v, (old as? Map<*, *>)?.get(k)) }
        is List<*> -> value.map { resolve(it, null) }
        else -> value
    }

    /** [check] runs under the store's lock after every commit; it returns the delivery to make, if any. */
    internal fun listen(check: () -> (() -> Unit)?): ListenerRegistration = synchronized(this) {
        Listener(check).also { listeners.add(it); it.check() }
    }

    private inner class Listener(val compute: () -> (() -> Unit)?) : ListenerRegistration {
        @Volatile var active = true
        fun check() { val deliver = compute() ?: return; post { if (active) deliver() } }
        override fun remove() {
            active = false
            synchronized(this@FirebaseFirestore) { listeners.remove(this) }
        }
    }

    internal fun post(r: () -> Unit) { Handler(Looper.getMainLooper()).post(r) }

    /** Does the work now and completes the Task with its result (or failure) on the main thread. */
    internal fun <T> task(work: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        val result = try { Result.success(work()) } catch (e: Exception) { Result.failure(e) }
        post { result.fold({ source.setResult(it) }, { source.setException(it as Exception) }) }
        return source.task
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

/** One write: [set] replaces the document, [update] changes fields by path, neither deletes it. */
internal class Write(val path: String, val set: Map<String, Any?>?, val update: List<Pair<String, Any?>>?)
