package shortcut2

import app.shortcut.ShortcutFunctionType

/**
 * @description 通用的 item 数据
 * */
data class ShortcutViewData internal constructor(
    val itemType: ShortcutFunctionType
)
