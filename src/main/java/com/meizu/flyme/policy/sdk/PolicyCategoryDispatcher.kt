package com.meizu.flyme.policy.sdk

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The policy categories the app has accepted, each with the version it accepted, kept in the
 * "policy_category" DataStore. The _VER values are the versions this build carries.
 */
object PolicyCategoryDispatcher {
    private val Context.categoryStore: DataStore<Preferences> by preferencesDataStore("policy_category")

    @JvmField
    val CATEGORY_F = intPreferencesKey("category_f")
    @JvmField
    val CATEGORY_C = intPreferencesKey("category_c")
    @JvmField
    val CATEGORY_D = intPreferencesKey("category_d")
    @JvmField
    val CATEGORY_E = intPreferencesKey("category_e")

    const val CATEGORY_F_VER = 1
    const val CATEGORY_C_VER = 1
    const val CATEGORY_D_VER = 1
    const val CATEGORY_E_VIN = 1

    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.categoryStore
}
