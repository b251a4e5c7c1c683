/*
 * Adapts a plain function to a LiveData Observer: onChanged just calls the function, and two
 * wrappers are equal, and hash alike, when they wrap equal functions.
 */
package com.garvolia.animemo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: kotlin.Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate() = function

    /**
     * Matches any Observer that is also a FunctionAdapter, not only this class.
     */
    override fun equals(other: Any?): Boolean =
            if (other is Observer<*> && other is FunctionAdapter)
                functionDelegate == other.functionDelegate
            else
                false

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
