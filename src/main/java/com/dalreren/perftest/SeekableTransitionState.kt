package com.dalreren.perftest

/**
 * Transition state whose progress is driven by a fraction instead of by time.
 */
class SeekableTransitionState<S> protected constructor() : qne<S>() {

    private var b: yr9<S>? = null
    private var c: yr9<S>? = null
    private var d: S? = null
    private var e: ume<S>? = null
    private var f: Long = 0L
    private var g: (() -> Unit)? = null
    private var h: qq9? = null
    private var i: we1<in S>? = null
    private var j: ms9? = null

    // Moves the attached transition's play time to the current fraction of its total duration
    private fun m() {
        val e = this.e ?: return
        // Play time is the fraction times the total duration; 0.25 of 400 gives 100.
        e.E(ev8.e(j().toDouble() * e.s()))
    }

    /**
     * Throws if read before the state holder is set.
     */
    override fun a(): S = c!!.value

    override fun b(): S = b!!.value

    override fun d(o: S) {
        c!!.value = o
    }

    // A state instance may only be attached to a single transition
    override fun f(transition: ume<S>) {
        val e = this.e
        if (!(e == null || transition == e)) {
            wza.b(
                "An instance of SeekableTransitionState has been used in different Transitions. Previous instance: " +
                    this.e + ", new instance: " + transition
            )
        }
        // Re-attaching the same transition is allowed. After a conflict is reported, the new
        // transition still replaces the old one.
        this.e = transition
    }

    override fun g() {
        // With no transition attached, m() does nothing.
        e = null
        kne.o().g(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun h(): we1<S>? = i as we1<S>?

    fun i(): ms9? = j

    /**
     * Throws if h is unset.
     */
    fun j(): Float = h!!.a()

    fun k() {
        kne.o().k(this, kne.l(), g)
    }

    fun l() {
        val f = this.f
        k()
        val f1 = this.f
        // Re-syncs the play time only when k() changed f to a non-zero value.
        if (f != f1 && f1 != 0L) {
            m()
        }
    }

    fun n(d: S) {
        this.d = d
    }

    fun o(i: we1<in S>?) {
        this.i = i
    }

    private companion object {
        private val m = vt(0.0f)
        private val n = vt(1.0f)
    }
}
