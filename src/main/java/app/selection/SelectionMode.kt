/*
 * HearingTest has ordinal 0 and Equalizer has ordinal 1; these are the stored values.
 */
package app.selection

/**
 * Source of the amplifier's equalization on the hearing-profile page. The ordinal is what gets
 * stored, so the order must stay.
 */
enum class SelectionMode {
    HearingTest,
    Equalizer
}
