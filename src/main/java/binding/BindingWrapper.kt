package binding

/**
 * A binding helper chosen by kind; kind 11 is made for the hearing test's intro screen and holds
 * nothing.
 */
class BindingWrapper(val kind: Int)
