package com.meizu.earphone.biz.configuration.viewmodel

/**
 * Small callbacks of the configuration screens, chosen by kind. Kind 9 is the EQ view's reset
 * action until its screen sets one, and does nothing.
 */
class ConfigurationViewModelFactory(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
