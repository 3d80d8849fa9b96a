package com.meizu.earphone.biz.configuration.helper

import com.meizu.flyme.service.find.ITagService

/**
 * Holds the bound tag service of the phone-finder app, and whether a bind request is in flight.
 */
class TagServiceHelper {
    @JvmField
    var tagService: ITagService? = null

    @Volatile
    var isBinding: Boolean = false
}
