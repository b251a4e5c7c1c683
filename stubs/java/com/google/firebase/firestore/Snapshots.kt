// Stand-in for Cloud Firestore (not served): snapshots, listeners, field values, transactions and the
// exception of the in-process document database (see FirebaseFirestore.kt), written from the calls of
// the app and of firebase-ui-firestore 7.2.0.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

/** A document as read: [fields] is null when the document does not exist. */
open class DocumentSnapshot internal constructor(internal val path: String, internal val fields: Map<String, Any?>?) {
    val id: String get() = path.substringAfterLast('/')

    fun exists(): Boolean = fields != null

    /** The value at a field path ("a" or "a.b"), or null. */
    fun get(field: String): Any? = fields?.let { Mapper.fieldAt(it, field) }?.takeIf { it !== Mapper.MISSING }?.let { Mapper.copy(it) }

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    open fun <T> toObject(valueType: Class<T>): T? = fields?.let { Mapper.decode(it, valueType) }
}

class QueryDocumentSnapshot internal constructor(path: String, fields: Map<String, Any?>) : DocumentSnapshot(path, fields) {
    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(
    private val docs: List<QueryDocumentSnapshot>,
    private val changes: List<DocumentChange>
) : Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot> get() = docs

    val isEmpty: Boolean get() = docs.isEmpty()

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()

    fun <T> toObjects(clazz: Class<T>): List<T> = docs.map { it.toObject(clazz) }

    /** Since the last snapshot of the same listener (for a get(): every document, as ADDED). */
    fun getDocumentChanges(metadataChanges: MetadataChanges): List<DocumentChange> = changes
}

class DocumentChange internal constructor(
    val type: Type,
    val document: QueryDocumentSnapshot,
    val oldIndex: Int,
    val newIndex: Int
) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

/** There are no pending writes here (every write is applied at once), so both kinds give the same changes. */
enum class MetadataChanges { EXCLUDE, INCLUDE }

enum class Source { DEFAULT, SERVER, CACHE }

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code { NOT_FOUND }
}

/** Sentinels resolved when a write is applied. */
abstract class FieldValue internal constructor() {
    internal class ServerTimestamp : FieldValue()
    internal class Increment(val by: Number) : FieldValue()

    companion object {
        @JvmStatic fun serverTimestamp(): FieldValue = ServerTimestamp()
        @JvmStatic fun increment(l: Long): FieldValue = Increment(l)
        @JvmStatic fun increment(l: Double): FieldValue = Increment(l)
    }
}

/** Reads see the store as committed; writes are kept and land together when the function returns. */
class Transaction internal constructor(private val db: FirebaseFirestore) {
    internal val writes = ArrayList<Write>()

    fun get(documentRef: DocumentReference): DocumentSnapshot = db.snapshot(documentRef.path)

    fun set(documentRef: DocumentReference, data: Any): Transaction =
        apply { writes += Write(documentRef.path, Mapper.fieldsOf(data), null) }

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): Transaction =
        apply { writes += Write(documentRef.path, null, Mapper.pairs(field, value, moreFieldsAndValues)) }

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }
}
