/*
 * Supplies CreationExtras for a view model lazily. The producer's result is used if there is one;
 * when the producer is null or returns null, the activity's default extras are used instead.
 */
package com.dalreren.perftest

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val owner: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val functionProvide: CreationExtras? =
            extrasProducer?.invoke()
        return functionProvide ?: owner.defaultViewModelCreationExtras

    }
}
