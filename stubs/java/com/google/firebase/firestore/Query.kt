// Stand-in for Cloud Firestore (not served): references and queries of the in-process document
// database (see FirebaseFirestore.kt), written from the calls of the app and of firebase-ui-firestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

/** A query on one collection; each call returns a new query. Cursors keep the snapshot or the values given. */
open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val collectionPath: String,
    private val spec: Spec = Spec()
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal data class Spec(
        val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
        val orders: List<Pair<String, Direction>> = emptyList(),
        val limit: Long = -1,
        val startAfter: Any? = null,
        val endBefore: Any? = null
    )

    private fun with(spec: Spec) = Query(db, collectionPath, spec)

    private fun where(field: String, test: (Any?) -> Boolean) = with(spec.copy(filters = spec.filters + { d: Map<String, Any?> ->
        val v = Mapper.fieldAt(d, field)
        v !== Mapper.MISSING && test(v)
    }))

    fun whereEqualTo(field: String, value: Any?): Query {
        val wanted = Mapper.encode(value)
        return where(field) { Mapper.compare(it, wanted) == 0 }
    }

    fun whereArrayContains(field: String, value: Any): Query {
        val wanted = Mapper.encode(value)
        return where(field) { v -> v is List<*> && v.any { Mapper.compare(it, wanted) == 0 } }
    }

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        with(spec.copy(orders = spec.orders + (field to direction)))

    /**
     * Here a limit of 0 gives no documents, and a negative limit gives all of them (-1 is the
     * unset default). Firestore throws IllegalArgumentException for any limit that is not
     * positive.
     */
    fun limit(limit: Long): Query = with(spec.copy(limit = limit))

    /**
     * A snapshot of a missing document is accepted here and fails only when the query runs, where
     * key reads its fields with !!. Firestore rejects such a snapshot in this call.
     */
    fun startAfter(snapshot: DocumentSnapshot): Query = with(spec.copy(startAfter = snapshot))

    /**
     * The number of values is not checked against the orderBy fields here, and the comparison
     * covers only the shorter of the two lists. Firestore rejects more values than there are
     * orderBy clauses.
     */
    fun startAfter(vararg fieldValues: Any?): Query = with(spec.copy(startAfter = fieldValues.map { Mapper.encode(it) }))

    fun endBefore(snapshot: DocumentSnapshot): Query = with(spec.copy(endBefore = snapshot))

    fun get(): Task<QuerySnapshot> = get(Source.DEFAULT)

    /** The one local store is both cache and server, so every source reads the same documents. */
    fun get(source: Source): Task<QuerySnapshot> = db.task {
        val docs = db.runQuery(this)
        QuerySnapshot(docs, changes(emptyList(), docs))
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        addSnapshotListener(MetadataChanges.EXCLUDE, listener)

    fun addSnapshotListener(metadataChanges: MetadataChanges, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        var last: List<QueryDocumentSnapshot>? = null
        return db.listen {
            val docs = db.runQuery(this)
            val diff = changes(last ?: emptyList(), docs)
            if (last != null && diff.isEmpty()) null else {
                last = docs
                val snapshot = QuerySnapshot(docs, diff);
                { listener.onEvent(snapshot, null) }
            }
        }
    }

    /** The matching documents of [all] (path to fields), in query order, within the cursors and limit. */
    internal fun run(all: Map<String, Map<String, Any?>>): List<QueryDocumentSnapshot> {
        // sort key: the orderBy fields, then the document id in the direction of the last orderBy
        val directions = spec.orders.map { it.second } + (spec.orders.lastOrNull()?.second ?: Direction.ASCENDING)
        fun key(d: DocumentSnapshot) = spec.orders.map { Mapper.fieldAt(d.fields!!, it.first) } + d.id
        fun cursor(c: Any): List<Any?> = if (c is DocumentSnapshot) key(c) else (c as List<*>)
        val byKey = Comparator<List<Any?>> { a, b ->
            var r = 0
            for (i in 0 until minOf(a.size, b.size)) {
                r = Mapper.compare(a[i], b[i]) * (if (directions[i] == Direction.DESCENDING) -1 else 1)
                if (r != 0) break
            }
            r
        }
        // No composite-index check is made here, so a combination of filters and orders that
        // Firestore would fail for a missing index still runs.
        var docs = all.filter { (path, d) ->
            path.substringBeforeLast('/') == collectionPath && spec.filters.all { it(d) } &&
                spec.orders.all { Mapper.fieldAt(d, it.first) !== Mapper.MISSING }
        }.map { QueryDocumentSnapshot(it.key, it.value) }.sortedWith { a, b -> byKey.compare(key(a), key(b)) }
        spec.startAfter?.let { c -> docs = docs.filter { byKey.compare(key(it), cursor(c)) > 0 } }
        spec.endBefore?.let { c -> docs = docs.filter { byKey.compare(key(it), cursor(c)) < 0 } }
        return if (spec.limit >= 0) docs.take(spec.limit.toInt()) else docs
    }

    /** The changes that turn [old] into [new], each index valid once the changes before it are applied. */
    private fun changes(old: List<QueryDocumentSnapshot>, new: List<QueryDocumentSnapshot>): List<DocumentChange> {
        val current = old.mapTo(ArrayList()) { it.path }
        val oldByPath = old.associateBy { it.path }
        val newPaths = new.mapTo(HashSet()) { it.path }
        val result = ArrayList<DocumentChange>()
        for (d in old) if (d.path !in newPaths) {
            val i = current.indexOf(d.path)
            current.removeAt(i)
            result += DocumentChange(DocumentChange.Type.REMOVED, d, i, -1)
        }
        new.forEachIndexed { i, d ->
            val before = oldByPath[d.path]
            if (before == null) {
                current.add(i, d.path)
                result += DocumentChange(DocumentChange.Type.ADDED, d, -1, i)
            } else {
                val j = current.indexOf(d.path)
                if (j != i || before.fields != d.fields) {
                    current.removeAt(j)
                    current.add(i, d.path)
                    result += DocumentChange(DocumentChange.Type.MODIFIED, d, j, i)
                }
            }
        }
        return result
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(documentPath: String): DocumentReference = DocumentReference(db, "$collectionPath/$documentPath")
}

class DocumentReference internal constructor(internal val db: FirebaseFirestore, internal val path: String) {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(db, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = db.task { db.snapshot(path) }

    fun set(data: Any): Task<Void> = db.task { db.commit(listOf(Write(path, Mapper.fieldsOf(data), null))); null }

    fun update(data: Map<String, Any?>): Task<Void> =
        db.task { db.commit(listOf(Write(path, null, data.map { (k, v) -> k to Mapper.encode(v) }))); null }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        db.task { db.commit(listOf(Write(path, null, Mapper.pairs(field, value, moreFieldsAndValues)))); null }

    fun delete(): Task<Void> = db.task { db.commit(listOf(Write(path, null, null))); null }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        var last: DocumentSnapshot? = null
        return db.listen {
            val now = db.snapshot(path)
            if (last != null && last!!.fields == now.fields) null else {
                last = now;
                { listener.onEvent(now, null) }
            }
        }
    }
}
