package com.alnovia.spatial

/** Receives the yes/no result of a check, such as whether the network can reach the internet. */
fun interface ResultCallback {
    fun invoke(ok: Boolean)
}
