/*
 * Keeps the List<AudioDevice> element type in a Gson type token, so device lists deserialize.
 */
package com.meizu.earphone.telvaza.datastore

import com.google.gson.reflect.TypeToken
import com.meizu.earphone.telvaza.model.AudioDevice

class DeviceListType : TypeToken<List<AudioDevice>>()
