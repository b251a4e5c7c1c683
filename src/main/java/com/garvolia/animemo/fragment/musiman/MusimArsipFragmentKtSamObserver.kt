package com.garvolia.animemo.fragment.musiman

import androidx.lifecycle.Observer

/**
 * Adapts a Kotlin function to [Observer]; two adapters are equal
 * when they wrap the same [function].
 */
internal class MusimArsipFragmentKtSamObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    /**
     * Forwards every emitted value, null included, straight to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality by wrapped function lets a fresh adapter around the same function match an existing
     * registration.
     */
    override fun equals(other: Any?): Boolean =
        other is MusimArsipFragmentKtSamObserver && function == other.function

    /**
     * Kept consistent with equals so hashed collections treat matching adapters as one.
     */
    override fun hashCode(): Int = function.hashCode()
}
