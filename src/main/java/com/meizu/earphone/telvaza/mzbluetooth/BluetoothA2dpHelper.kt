/*
 * Declares a singleton object that has no members or state.
 */
package com.meizu.earphone.telvaza.mzbluetooth

object BluetoothA2dpHelper
