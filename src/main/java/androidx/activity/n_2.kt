/*
 * Wraps an r_2 as a no-argument function: t of 0 calls c(), any other value calls b().
 */
package androidx.activity

class n_2(
    val u: r_2,
    val t: Int,
) : () -> Unit {
    override fun invoke() = when(t) {
        0 -> u.c()
        else -> u.b()
    }
}
