package support

/**
 * Navigator names already read from their annotation, by navigator class.
 */
object NavigatorRegistry {
    @JvmField
    val annotationNames = HashMap<Class<*>, String>()
}
