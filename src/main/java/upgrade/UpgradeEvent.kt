package upgrade

/**
 * The firmware screen's events, published by OtaViewModel and collected by the screen.
 */
abstract class UpgradeEvent
