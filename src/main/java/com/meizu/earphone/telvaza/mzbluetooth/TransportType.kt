/*
 * Names the two Bluetooth transports: classic BR/EDR and Bluetooth Low Energy.
 */
package com.meizu.earphone.telvaza.mzbluetooth

enum class TransportType {
    BREDR,
    BLE
}
