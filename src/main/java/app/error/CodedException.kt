package app.error

/**
 * Unchecked exception that carries an integer code alongside its message.
 */
class CodedException(
    @JvmField val code: Int,
    override val message: String,
) : RuntimeException(message, null) {

    /**
     * The getter always returns null, so no underlying cause is reported.
     */
    override val cause: Throwable?
        get() = null

    companion object {
        const val DEFAULT_CODE = 0
    }
}
