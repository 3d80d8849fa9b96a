package com.meizu.earphone.telvaza.model

/** The features a connected earphone offers the tile panel. */
class AudioFunctionModel(val supportNoiseControl: Boolean)
