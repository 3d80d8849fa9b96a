package futures

/**
 * One entry of a FutureState's listener list.
 */
abstract class FutureListener
