package com.meizu.earphone.biz.configuration.helper

/**
 * Outcome of a tag service call.
 */
enum class BindResult {
    Success,
    BindByOther,
    BindFailed,
    UnBindFailed,
    LossFailed;

    companion object {
        /** The find server's code for an earphone bound to another account. */
        const val CODE_BIND_BY_OTHER = 121007

        @JvmStatic
        fun of(success: Boolean, code: Int, failure: BindResult): BindResult = when {
            success -> Success
            code == CODE_BIND_BY_OTHER -> BindByOther
            else -> failure
        }
    }
}
