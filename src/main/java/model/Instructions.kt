package model

/**
 * The three saved choices that the tiles and widgets show and switch: always on, while charging and
 * during a phone call.
 */
data class Instructions(
    @JvmField val always: Boolean,
    @JvmField val whileCharging: Boolean,
    @JvmField val onPhoneCall: Boolean,
)
