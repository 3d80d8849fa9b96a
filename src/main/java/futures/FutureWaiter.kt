package futures

/**
 * One thread blocked on a FutureState, linked to the next waiter.
 */
abstract class FutureWaiter
