package com.meizu.earphone.delegate

/**
 * Created by reflection, so implementations need a public no-argument constructor.
 */
interface IModuleConfig {
    /**
     * Adds this module's [IAppLife] implementations
     * @param appLives [MutableList] to add [IAppLife] implementation
     */
    fun injectAppLifecycle(appLives: MutableList<IAppLife>)
}
