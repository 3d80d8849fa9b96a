package ai

/**
 * The earphone families the app tells apart. PANDAER is the model id "904852"; every other model,
 * and no selected device, counts as LIVE_AI.
 */
enum class AiMode {
    LIVE_AI,
    PANDAER
}
