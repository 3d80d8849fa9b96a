package app.keymap

import android.content.Context

/**
 * Maps the values of one earphone setting to list positions and display texts. The values are
 * fixed; the texts are read by ModeMapperManager.refreshAll for the current earphone family, and
 * are empty until then.
 */
open class ModeMapper(internal val values: IntArray) {

    private var descs: Array<String> = Array(values.size) { "" }

    fun refresh(context: Context, descIds: IntArray) {
        descs = Array(descIds.size) { context.getString(descIds[it]) }
    }

    fun getDescs(): Array<String> = descs

    // An index outside the list throws, as an array read does.
    fun getValueByIndex(index: Int): Int = values[index]

    fun valueAt(index: Int): Int = values[index]

    fun getIndexByValue(value: Int?): Int? = value?.let { values.indexOf(it) }?.takeIf { it >= 0 }

    fun getDescByIndex(index: Int): String? = descs.getOrNull(index)

    fun getDescByValue(value: Int?): String? = getIndexByValue(value)?.let { getDescByIndex(it) }

    fun getDesc(value: Int?): String? = getDescByValue(value)
}
