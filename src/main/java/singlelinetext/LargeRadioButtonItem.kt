/*
 * One option of a three-way large radio row: images, title, selection.
 */
package singlelinetext

data class LargeRadioButtonItem(
    val index: Int,
    val normalImageId: Int,
    val selectedImageId: Int,
    val title: String,
    val selected: Boolean

)
