/*
 * Exposes one shared TypeToken for the class through type, and holds an Owner set by setOwner.
 */
package com.dalreren.perftest

class TypedOwner : TypedComponent {
    private var owner: Owner? = null

    fun setOwner(owner: Owner) {
        this.owner = owner
    }

    override val type: TypeToken
        get() = Companion.type

    companion object {
        @JvmField
        val type: TypeToken = TypeToken(TypedOwner::class)
    }
}
