/*
 * Supplies Gson with the array type for parsing a stored list of EQ settings.
 */
package com.meizu.earphone.telvaza.eq

import com.google.gson.reflect.TypeToken
import app.eq.curve.StoredEqSettings

class EQLocalStorageTopListType: TypeToken<Array<StoredEqSettings>>()
