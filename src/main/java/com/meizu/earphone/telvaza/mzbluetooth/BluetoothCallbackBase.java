/*
 * Declares an empty abstract class, with no fields or methods to inherit.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

public abstract class BluetoothCallbackBase {}
