package com.garvolia.animemo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    public override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality and hash go by the wrapped function alone, so two adapters around one lambda
     * compare equal.
     */
    public override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    public override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
