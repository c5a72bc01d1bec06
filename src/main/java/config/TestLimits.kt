package config

import app.audio.Constants

/** Limits of the hearing-test screens. */
object TestLimits {
    /** How many hearing tests can be stored. */
    val maxTests: Int
        get() = Constants.maxHearingTests
}
