/*
 * Returns a fixed value chosen by kind: kind 0 yields SubscriptionViewModel.FACTORY and every
 * other kind yields Unit.
 */
package app.billing3

class ConstantLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> SubscriptionViewModel.FACTORY
        else -> Unit
    }
    companion object {
        val scopeFactory = ConstantLambda(0)
        val unitFirst = ConstantLambda(1)
        val unitSecond = ConstantLambda(2)
        val unitThird = ConstantLambda(3)
        val unitFourth = ConstantLambda(4)
    }
}
