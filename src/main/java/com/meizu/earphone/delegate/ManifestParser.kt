/*
 * Builds IModuleConfig objects from the app's manifest meta-data. Each entry whose value equals
 * MODULE_VALUE uses its key as a class name, which parseModule loads by reflection and
 * instantiates. Lookup and instantiation failures surface as IllegalArgumentException.
 */
package com.meizu.earphone.delegate

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the [IModuleConfig] implementations declared in the manifest meta-data
 */
class ManifestParser(private var context: Context) {

    companion object {
        /** Meta-data value that marks a key as an [IModuleConfig] class name */
        const val MODULE_VALUE = "IModuleConfig"
    }

    private fun parseModule(className: String): IModuleConfig {
        val module: Any? = try {
            val clazz = Class.forName(className)
            // Needs an accessible no-argument constructor; any failure becomes
            // IllegalArgumentException below.
            clazz.newInstance()
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find IModuleConfig implementation", e)
        } catch (e: Exception) {
            throw IllegalArgumentException(
                "Unable to instantiate IModuleConfig implementation for $className",
                e
            )
        }
        // A class not implementing IModuleConfig fails this cast outside the try, with
        // ClassCastException.
        return module as IModuleConfig
    }

    fun parse(): List<IModuleConfig> {
        val appLibInfoList = ArrayList<IModuleConfig>()
        try {
            val ai = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA,
            )
            // No meta-data yields an empty list, not an error.
            if (ai.metaData != null) {
                val list: Set<*>? = ai.metaData.keySet()
                if (!list.isNullOrEmpty()) {
                    for (key in ai.metaData.keySet()) {
                        // Only values exactly equal to MODULE_VALUE match; other values, including
                        // non-strings, are skipped.
                        if (MODULE_VALUE == ai.metaData[key]) {
                            appLibInfoList.add(parseModule(key))
                        }
                    }
                }
            }
            return appLibInfoList
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalArgumentException("Unable to find metadata to parse IModuleConfig", e)
        }
    }
}
