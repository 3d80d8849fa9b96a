package futures

/**
 * A future whose value, listeners and waiters AppUtils' atomic helpers update.
 */
abstract class FutureState
