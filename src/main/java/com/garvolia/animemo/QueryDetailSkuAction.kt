/*
 * Returns the Job that AkunActivity.queryDetailSku gives back.
 */
package com.garvolia.animemo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class QueryDetailSkuAction(private val activity: AkunActivity) {
    fun run(coroutineScope: CoroutineScope): Job {
        return activity.queryDetailSku()
    }
}
