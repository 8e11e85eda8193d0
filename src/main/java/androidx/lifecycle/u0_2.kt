/*
 * Lazily builds a t0_2 for class t through e.c_2. It uses the store from FactoryProducer.DEFAULT
 * plus the factory and extras from the suppliers, then caches the result in x so later reads reuse
 * it.
 */
package androidx.lifecycle

import app.billing3.FactoryProducer
import kotlin.reflect.KClass

class u0_2(
    private val t: KClass<*>,
    private val u: () -> w0_2,
    private val w: () -> y0.c_2,
) : Lazy<t0_2> {

    private val v: () -> v0_2 = FactoryProducer.DEFAULT

    private var x: t0_2? = null

    override fun isInitialized(): Boolean = x != null

    override val value: t0_2
        get() = x ?: let {
            val store = v()
            val factory = u()
            val extras = w()
            e.c_2(factory, store, extras).m(t.java).also { vm ->
                x = vm
            }
        }
}
