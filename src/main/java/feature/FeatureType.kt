package feature

/**
 * Which part of the settings page a list row belongs to.
 */
enum class FeatureType {
    COMMON,
    DISPLAY,
    BATTERY,
    ANC,
    SOUND_EFFECT_ADJUSTMENT,
    SOUND_EFFECT_EQ_MODE
}
