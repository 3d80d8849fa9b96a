/*
 * Pairs a PolicyData value with a boolean flag; equality and copying compare both.
 */
package com.meizu.flyme.policy.sdk.bean

data class PolicyResponse(
    val data: PolicyData,
    val newest: Boolean
)
