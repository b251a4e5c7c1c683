// Stand-in for Cloud Firestore (not served): turns the app's objects into stored fields and back, and
// orders stored values, for the in-process document database (see FirebaseFirestore.kt).
// Stored values: null, Boolean, Long (every whole number), Double, String, Timestamp, List, Map.
// Objects are mapped through their public getters (getX / isX give field "x") and setters (setX); a
// property without a setter (a Kotlin val) is set through its field, so writing then reading an object
// gives it back. Enums are stored by name; java.util.Date as Timestamp.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date

internal object Mapper {
    /** What a missing field gives in [fieldAt] (null is a stored value). */
    val MISSING = Any()

    fun fieldAt(data: Map<String, Any?>, fieldPath: String): Any? {
        var v: Any? = data
        for (k in fieldPath.split('.')) {
            val m = v as? Map<*, *> ?: return MISSING
            if (!m.containsKey(k)) return MISSING
            v = m[k]
        }
        return v
    }

    fun copy(v: Any?): Any? = when (v) {
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, x) -> k as String to copy(x) }
        is List<*> -> v.map { copy(it) }
        else -> v
    }

    @Suppress("UNCHECKED_CAST")
    fun fieldsOf(data: Any): Map<String, Any?> =
        encode(data) as? Map<String, Any?> ?: throw IllegalArgumentException("Invalid data: ${data.javaClass.name}")

    fun pairs(field: String, value: Any?, more: Array<out Any?>): List<Pair<String, Any?>> =
        listOf(field to encode(value)) + more.toList().chunked(2).map { (f, v) -> f as String to encode(v) }

    fun encode(v: Any?): Any? = when (v) {
        null, is String, is Boolean, is Long, is Double, is Timestamp, is FieldValue -> v
        is Int, is Short, is Byte -> (v as Number).toLong()
        is Float -> v.toDouble()
        is Date -> Timestamp(v)
        is Enum<*> -> v.name
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, x) -> k as String to encode(x) }
        is Collection<*> -> v.map { encode(it) }
        is Array<*> -> v.map { encode(it) }
        else -> v.javaClass.methods.filter { !Modifier.isStatic(it.modifiers) && it.parameterCount == 0 && it.declaringClass != Any::class.java }
            .mapNotNull { g -> propertyName(g.name, g.returnType)?.let { it to encode(g.invoke(v)) } }.toMap(LinkedHashMap())
    }

    private fun propertyName(method: String, type: Class<*>): String? = when {
        method.startsWith("get") && method.length > 3 -> method.substring(3)
        method.startsWith("is") && method.length > 2 &&
            (type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType) -> method.substring(2)
        else -> null
    }?.replaceFirstChar { it.lowercaseChar() }

    @Suppress("UNCHECKED_CAST")
    fun <T> decode(data: Map<String, Any?>, cls: Class<T>): T = convert(data, cls) as T

    private fun convert(v: Any?, type: Type): Any? {
        val cls = raw(type)
        if (v == null) return null
        fun fail(): Nothing = throw RuntimeException(
            "Could not deserialize object. Failed to convert value of type ${v.javaClass.name} to ${cls.simpleName}")
        return when (cls) {
            Any::class.java -> copy(v)
            String::class.java -> v as? String ?: fail()
            Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> v as? Boolean ?: fail()
            Long::class.javaObjectType, Long::class.javaPrimitiveType -> (v as? Number ?: fail()).toLong()
            // A whole number outside the Int range wraps silently through toInt() here; for
            // example, 2147483648 gives -2147483648. Firestore instead rejects such a value as out
            // of the 32-bit integer range.
            Int::class.javaObjectType, Int::class.javaPrimitiveType -> (v as? Number ?: fail()).toInt()
            Double::class.javaObjectType, Double::class.javaPrimitiveType -> (v as? Number ?: fail()).toDouble()
            Float::class.javaObjectType, Float::class.javaPrimitiveType -> (v as? Number ?: fail()).toFloat()
            Timestamp::class.java -> v as? Timestamp ?: fail()
            Date::class.java -> (v as? Timestamp ?: fail()).toDate()
            else -> when {
                cls.isEnum -> cls.enumConstants.firstOrNull { (it as Enum<*>).name == v } ?: fail()
                cls.isAssignableFrom(ArrayList::class.java) -> (v as? List<*> ?: fail()).mapTo(ArrayList()) { convert(it, argument(type, 0)) }
                cls.isAssignableFrom(HashMap::class.java) ->
                    (v as? Map<*, *> ?: fail()).entries.associateTo(HashMap()) { (k, x) -> k to convert(x, argument(type, 1)) }
                else -> bean(v as? Map<*, *> ?: fail(), cls)
            }
        }
    }

    private fun bean(data: Map<*, *>, cls: Class<*>): Any {
        val o = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for ((name, value) in data) {
            val setterName = "set" + (name as String).replaceFirstChar { it.uppercaseChar() }
            val setter = cls.methods.firstOrNull { it.name == setterName && it.parameterCount == 1 && !Modifier.isStatic(it.modifiers) }
            if (setter != null) {
                val x = convert(value, setter.genericParameterTypes[0])
                if (x != null || !setter.parameterTypes[0].isPrimitive) setter.invoke(o, x)
            } else {
                val f = field(cls, name) ?: continue
                val x = convert(value, f.genericType)
                if (x != null || !f.type.isPrimitive) f.apply { isAccessible = true }.set(o, x)
            }
        }
        return o
    }

    private fun field(cls: Class<*>?, name: String): Field? =
        if (cls == null) null
        else cls.declaredFields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) } ?: field(cls.superclass, name)

    private fun raw(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> raw(type.rawType)
        is WildcardType -> raw(type.upperBounds[0])
        else -> Any::class.java
    }

    private fun argument(type: Type, i: Int): Type = (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(i) ?: Any::class.java

    /** Firestore's order across types: null, booleans, numbers, timestamps, strings, lists, maps. */
    private fun rank(v: Any?) = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is List<*> -> 5
        else -> 6
    }

    fun compare(a: Any?, b: Any?): Int {
        val r = rank(a).compareTo(rank(b))
        if (r != 0) return r
        // Two maps always compare as equal here, because the else branch gives 0. So whereEqualTo
        // with a map matches every map value, whereas Firestore orders maps by their keys and
        // values. Double.NaN also sorts after every other number here, while Firestore puts NaN
        // before all numbers.
        return when (a) {
            is Boolean -> a.compareTo(b as Boolean)
            is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is List<*> -> {
                val l = b as List<*>
                (0 until minOf(a.size, l.size)).map { compare(a[it], l[it]) }.firstOrNull { it != 0 } ?: a.size.compareTo(l.size)
            }
            else -> 0
        }
    }
}
