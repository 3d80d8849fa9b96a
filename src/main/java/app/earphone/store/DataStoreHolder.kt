/*
 * Keeps one DataStore for the whole process and hands it out by context.
 */
package app.earphone.store

import android.content.Context
import com.meizu.statsrpk.CommonUtils
import kotlin.reflect.KProperty

// 内部类，负责初始化和管理DataStore
internal object DataStoreHolder {
    private val dataStore = CommonUtils.createDataStore("earphone_datastore")

    /**
     * Resolves the store through the delegate's getValue, passing the property reference kept in
     * dataStoreProperties.
     */
    fun getDataStore(context: Context) = dataStore.getValue(context, dataStoreProperties[0])

    private val dataStoreProperties: Array<KProperty<*>> = arrayOf(::dataStore)
}
