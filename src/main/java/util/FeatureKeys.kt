package util

/**
 * Extras keys of the paywall's feature list: the feature at index i travels as two ints and a
 * boolean under these keys, next to the count under "app_features_count_key".
 */
object FeatureKeys {
    @JvmStatic
    fun firstIntKey(index: Int) = "app_feature_${index}_first_int_key"

    @JvmStatic
    fun secondIntKey(index: Int) = "app_feature_${index}_second_int_key"

    @JvmStatic
    fun boolKey(index: Int) = "app_feature_${index}_bool_key"
}
