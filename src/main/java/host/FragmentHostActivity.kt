package host

/**
 * An activity that hosts the hearing test's fragments and hands them its helper.
 */
interface FragmentHostActivity
