/*
 * Hands a ViewModelProvider the one CfgViewModel it can build, carrying this earphone's id,
 * optional address and application; asking for any other class throws.
 */
package com.meizu.earphone.biz.configuration.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the CfgViewModel of one earphone.
 */
class CfgViewModelFactory(
    private val deviceId: String,
    private val deviceAddress: String?,
    private val application: Application
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of CfgViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(CfgViewModel::class.java)) {
            return CfgViewModel(deviceId, deviceAddress, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
