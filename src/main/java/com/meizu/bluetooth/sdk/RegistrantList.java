package com.meizu.bluetooth.sdk;

/**
 * The listeners registered for one kind of command event (MzBluetoothCommands.mOnRegistrants).
 * Nothing registers on it yet, so it carries no members.
 */
public class RegistrantList {
}
