/*
 * Binds the Java proxy classes of this package to a native library through static native methods,
 * and holds the static upcalls that native code makes back into Java callback objects. Calls into
 * native code take a long handle for each native object, usually followed by the Java proxy that
 * wraps it. They return handles for new or fetched native objects, which callers then wrap in the
 * matching proxy. Upcalls arrive in the SwigDirector_ methods near the end, which rebuild enums
 * and wrappers from raw ints and handles before invoking the Java object. The native library has
 * to be loaded before this class initializes, because its static block calls a native method
 * straight away.
 */
package com.telvaza.aspen;

/**
 * Every member is static, so an instance carries no state and no call here needs one.
 */
class AspenJNI {
  public AspenJNI() {}

  /**
   * The __SWIG_0 and __SWIG_1 suffixes keep apart native overloads of one function that differ
   * only in their parameter lists. Here the first form takes a string, an Environment passed as a
   * long handle plus its proxy, and a string, and the second form adds one more trailing string.
   * Neither form takes a manager handle, so both act without an AspenManager instance, as
   * getInstance does.
   */
  public final static native void AspenManager_init__SWIG_0(String jarg1, long jarg2, Environment jarg3, String jarg4);
  public final static native void AspenManager_init__SWIG_1(String jarg1, long jarg2, Environment jarg3, String jarg4, String jarg5);
  /**
   * Takes no handle and returns one; that handle is the jarg1 that every other AspenManager_ entry
   * below expects as its first argument.
   */
  public final static native long AspenManager_getInstance();
  /**
   * The long names the native object and the proxy travels with it. Under JNI a local reference
   * keeps the Java wrapper reachable for the whole call, so its cleanup cannot free the native
   * object mid-call. The same handle-plus-proxy pair recurs in every instance entry of this class.
   */
  public final static native long AspenManager_getProfileService(long jarg1, AspenManager jarg1_);
  /**
   * Overloaded on the key type: one form takes an int, the other a String, and both answer with a
   * boolean from the same manager handle.
   */
  public final static native boolean AspenManager_audioDeviceSupported__SWIG_0(long jarg1, AspenManager jarg1_, int jarg2);
  public final static native boolean AspenManager_audioDeviceSupported__SWIG_1(long jarg1, AspenManager jarg1_, String jarg2);
  /**
   * Returns an int id; createDeviceService below takes an int of the same type as its argument.
   */
  public final static native int AspenManager_modelIdFromBredrUuid(long jarg1, AspenManager jarg1_, String jarg2);
  /**
   * Returns the handle of a native device service. The IDeviceService_ entries take it as their
   * first argument, and delete_IDeviceService is the entry that frees it.
   */
  public final static native long AspenManager_createDeviceService(long jarg1, AspenManager jarg1_, int jarg2);
  public final static native boolean AspenManager_supportsProfileService(long jarg1, AspenManager jarg1_);
  /**
   * Returns a handle to a native collection rather than Java values, so the result must be wrapped
   * in a proxy before its elements can be read.
   */
  public final static native long AspenManager_supportedDeviceModelIds(long jarg1, AspenManager jarg1_);
  public final static native String AspenManager_getBuild(long jarg1, AspenManager jarg1_);
  public final static native String AspenManager_getVersion(long jarg1, AspenManager jarg1_);
  public final static native void AspenManager_reset(long jarg1, AspenManager jarg1_);
  /**
   * Field accessors come in get/set pairs over one native struct, six fields in all, and each
   * value crosses as a Java short. A short holds any value from 0 to 255 unchanged, which a signed
   * byte cannot: 200 would read back as -56 in a byte.
   */
  public final static native short CalibrationCapabilityProgressData_frequency_index_get(long jarg1, CalibrationCapabilityProgressData jarg1_);
  public final static native void CalibrationCapabilityProgressData_frequency_index_set(long jarg1, CalibrationCapabilityProgressData jarg1_, short jarg2);
  public final static native short CalibrationCapabilityProgressData_frequency_count_get(long jarg1, CalibrationCapabilityProgressData jarg1_);
  public final static native void CalibrationCapabilityProgressData_frequency_count_set(long jarg1, CalibrationCapabilityProgressData jarg1_, short jarg2);
  public final static native short CalibrationCapabilityProgressData_channel_index_get(long jarg1, CalibrationCapabilityProgressData jarg1_);
  public final static native void CalibrationCapabilityProgressData_channel_index_set(long jarg1, CalibrationCapabilityProgressData jarg1_, short jarg2);
  public final static native short CalibrationCapabilityProgressData_channel_count_get(long jarg1, CalibrationCapabilityProgressData jarg1_);
  public final static native void CalibrationCapabilityProgressData_channel_count_set(long jarg1, CalibrationCapabilityProgressData jarg1_, short jarg2);
  public final static native short CalibrationCapabilityProgressData_intensity_index_get(long jarg1, CalibrationCapabilityProgressData jarg1_);
  public final static native void CalibrationCapabilityProgressData_intensity_index_set(long jarg1, CalibrationCapabilityProgressData jarg1_, short jarg2);
  public final static native short CalibrationCapabilityProgressData_intensity_count_get(long jarg1, CalibrationCapabilityProgressData jarg1_);
  public final static native void CalibrationCapabilityProgressData_intensity_count_set(long jarg1, CalibrationCapabilityProgressData jarg1_, short jarg2);
  /**
   * new_ returns the handle of a freshly allocated native struct and delete_ frees it. A handle
   * must reach delete_ at most once and must not be used afterwards, since any later accessor call
   * would read freed native memory.
   */
  public final static native long new_CalibrationCapabilityProgressData();
  public final static native void delete_CalibrationCapabilityProgressData(long jarg1);
  /**
   * An Environment is built from exactly four strings by new_Environment and exposes four string
   * getters. The resulting object is what AspenManager init receives as handle plus proxy.
   */
  public final static native String Environment_getManufacturer(long jarg1, Environment jarg1_);
  public final static native String Environment_getModel(long jarg1, Environment jarg1_);
  public final static native String Environment_getOs(long jarg1, Environment jarg1_);
  public final static native String Environment_getVersion(long jarg1, Environment jarg1_);
  public final static native long new_Environment(String jarg1, String jarg2, String jarg3, String jarg4);
  public final static native void delete_Environment(long jarg1);
  /**
   * Nine bands, each with a set/get pair, store their values as signed bytes. Every band value
   * must therefore lie between -128 and 127; anything wider is narrowed by the Java cast before it
   * reaches native code.
   */
  public final static native void EqualizerConfiguration_set63hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get63hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set125hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get125hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set250hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get250hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set500hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get500hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set1000hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get1000hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set2000hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get2000hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set4000hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get4000hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set8000hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get8000hz(long jarg1, EqualizerConfiguration jarg1_);
  public final static native void EqualizerConfiguration_set16000hz(long jarg1, EqualizerConfiguration jarg1_, byte jarg2);
  public final static native byte EqualizerConfiguration_get16000hz(long jarg1, EqualizerConfiguration jarg1_);
  /**
   * __SWIG_0 builds a configuration from no arguments, while __SWIG_1 takes nine bytes, one for
   * each of the nine bands exposed by the accessor pairs above.
   */
  public final static native long new_EqualizerConfiguration__SWIG_0();
  public final static native long new_EqualizerConfiguration__SWIG_1(byte jarg1, byte jarg2, byte jarg3, byte jarg4, byte jarg5, byte jarg6, byte jarg7, byte jarg8, byte jarg9);
  public final static native void delete_EqualizerConfiguration(long jarg1);
  /**
   * The do-prefixed entries are the element primitives that the float vector proxy builds its list
   * operations on. The two doAdd overloads are told apart by the extra int: one appends a value,
   * the other inserts it at an index.
   */
  public final static native void FloatVector_doAdd__SWIG_0(long jarg1, FloatVector jarg1_, float jarg2);
  public final static native void FloatVector_doAdd__SWIG_1(long jarg1, FloatVector jarg1_, int jarg2, float jarg3);
  /**
   * doRemove, doGet and doSet each take an int index and return a float element. doSize reports
   * the count as an int, which bounds the indices the other primitives accept.
   */
  public final static native float FloatVector_doRemove(long jarg1, FloatVector jarg1_, int jarg2);
  public final static native float FloatVector_doGet(long jarg1, FloatVector jarg1_, int jarg2);
  public final static native float FloatVector_doSet(long jarg1, FloatVector jarg1_, int jarg2, float jarg3);
  public final static native int FloatVector_doSize(long jarg1, FloatVector jarg1_);
  public final static native boolean FloatVector_isEmpty(long jarg1, FloatVector jarg1_);
  public final static native void FloatVector_clear(long jarg1, FloatVector jarg1_);
  public final static native void FloatVector_doRemoveRange(long jarg1, FloatVector jarg1_, int jarg2, int jarg3);
  /**
   * Capacity and reserve counts cross as long, while sizes and indices cross as int.
   */
  public final static native long FloatVector_capacity(long jarg1, FloatVector jarg1_);
  public final static native void delete_FloatVector(long jarg1);
  public final static native void FloatVector_reserve(long jarg1, FloatVector jarg1_, long jarg2);
  /**
   * __SWIG_0 creates an empty vector and __SWIG_1 copies the vector given as handle plus proxy.
   * __SWIG_2 takes a count and a fill value, so (3, 0.5f) yields three elements of 0.5.
   */
  public final static native long new_FloatVector__SWIG_0();
  public final static native long new_FloatVector__SWIG_1(long jarg1, FloatVector jarg1_);
  public final static native long new_FloatVector__SWIG_2(int jarg1, float jarg2);
  /**
   * Takes a handle to this capability's shared-pointer form and returns a handle for its base
   * type, so that a base-type proxy can refer to the same native object. The conversion happens
   * natively because under C++ inheritance the base pointer need not equal the derived one.
   */
  public final static native long IAncCapability_SWIGSmartPtrUpcast(long jarg1);
  /**
   * The getObservableEvent lookups take no handle, so each returns the same string for every
   * instance of the type. An observer can match that string against the key it receives in
   * propertyChanged.
   */
  public final static native String IAncCapability_getObservableEventReceivedAncMode();
  public final static native String IAncCapability_getObservableEventSetAncMode();
  public final static native void delete_IAncCapability(long jarg1);
  /**
   * ANC modes cross as plain ints in both directions. setAncMode reports its outcome as a boolean,
   * and ancModeInSync is a separate boolean query.
   */
  public final static native int IAncCapability_getAncMode(long jarg1, IAncCapability jarg1_);
  public final static native boolean IAncCapability_ancModeInSync(long jarg1, IAncCapability jarg1_);
  public final static native boolean IAncCapability_setAncMode(long jarg1, IAncCapability jarg1_, int jarg2);
  public final static native long ITelvazaTransparencyCapability_SWIGSmartPtrUpcast(long jarg1);
  public final static native String ITelvazaTransparencyCapability_getObservableEventSyncComplete();
  /**
   * The gain limits are read per instance from native code, not held as Java constants. They come
   * back as int, the same type that setGain takes and getGain returns.
   */
  public final static native int ITelvazaTransparencyCapability_getMinGain(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native int ITelvazaTransparencyCapability_getMaxGain(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native String ITelvazaTransparencyCapability_getObservableEventExtraApiSetConfirmation();
  public final static native String ITelvazaTransparencyCapability_getObservableEventConfigureConfirmation();
  public final static native String ITelvazaTransparencyCapability_getObservableEventActivatePersonalizationConfirmation();
  public final static native String ITelvazaTransparencyCapability_getObservableEventDeactivatePersonalizationConfirmation();
  public final static native void delete_ITelvazaTransparencyCapability(long jarg1);
  /**
   * The maximum noise reduction crosses as a long both when it is set and when it is read back.
   * The set call answers with a boolean, whereas the activate and deactivate calls below report
   * through their own booleans.
   */
  public final static native boolean ITelvazaTransparencyCapability_setMaxNoiseReduction(long jarg1, ITelvazaTransparencyCapability jarg1_, long jarg2);
  public final static native long ITelvazaTransparencyCapability_getNoiseSuppressorMaxReduction(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_activateNoiseSuppressor(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_deactivateNoiseSuppressor(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_isNoiseSuppressorActivated(long jarg1, ITelvazaTransparencyCapability jarg1_);
  /**
   * setGain, activatePersonalization and deactivatePersonalization return nothing, so their
   * outcome can only be observed later through getters or observer events.
   */
  public final static native void ITelvazaTransparencyCapability_setGain(long jarg1, ITelvazaTransparencyCapability jarg1_, int jarg2);
  public final static native int ITelvazaTransparencyCapability_getGain(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native void ITelvazaTransparencyCapability_activatePersonalization(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native void ITelvazaTransparencyCapability_deactivatePersonalization(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_activateFeedbackController(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_deactivateFeedbackController(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_isFeedbackControllerActivated(long jarg1, ITelvazaTransparencyCapability jarg1_);
  /**
   * Feedback controller and transparency modes cross as ints. setFeedbackControllerMode returns a
   * boolean, while setMode returns nothing.
   */
  public final static native boolean ITelvazaTransparencyCapability_setFeedbackControllerMode(long jarg1, ITelvazaTransparencyCapability jarg1_, int jarg2);
  public final static native int ITelvazaTransparencyCapability_getFeedbackControllerMode(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_remoteDeviceInSync(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native void ITelvazaTransparencyCapability_setMode(long jarg1, ITelvazaTransparencyCapability jarg1_, int jarg2);
  public final static native int ITelvazaTransparencyCapability_getMode(long jarg1, ITelvazaTransparencyCapability jarg1_);
  public final static native boolean ITelvazaTransparencyCapability_isPersonalizationActivated(long jarg1, ITelvazaTransparencyCapability jarg1_);
  /**
   * Registers an observer passed as handle plus proxy. Nothing in this class keeps the observer
   * after the call returns, so the caller must hold a Java reference to it for as long as it stays
   * registered, and pass the same object to removeObserver.
   */
  public final static native void ITelvazaTransparencyCapability_addObserver(long jarg1, ITelvazaTransparencyCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native void ITelvazaTransparencyCapability_removeObserver(long jarg1, ITelvazaTransparencyCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native long IBatteryCapability_SWIGSmartPtrUpcast(long jarg1);
  public final static native String IBatteryCapability_getObservableEventBatteryLevel();
  public final static native void delete_IBatteryCapability(long jarg1);
  /**
   * requestBatteryLevel returns nothing. The level is read separately through getLevel and crosses
   * as a long.
   */
  public final static native void IBatteryCapability_requestBatteryLevel(long jarg1, IBatteryCapability jarg1_);
  public final static native long IBatteryCapability_getLevel(long jarg1, IBatteryCapability jarg1_);
  /**
   * These call the native versions of each calibration callback on a callbacks handle. Native code
   * instead reaches a Java subclass's overrides through the matching SwigDirector_ upcalls at the
   * end of the class.
   */
  public final static native void ICalibrationCapabilityCallbacks_peerConnected(long jarg1, ICalibrationCapabilityCallbacks jarg1_);
  /**
   * The progress data goes in as handle plus proxy, the same struct whose fields the accessors
   * near the top expose.
   */
  public final static native void ICalibrationCapabilityCallbacks_tonePlaying(long jarg1, ICalibrationCapabilityCallbacks jarg1_, long jarg2, CalibrationCapabilityProgressData jarg2_);
  public final static native void ICalibrationCapabilityCallbacks_toneNotPlaying(long jarg1, ICalibrationCapabilityCallbacks jarg1_);
  public final static native void ICalibrationCapabilityCallbacks_channelComplete(long jarg1, ICalibrationCapabilityCallbacks jarg1_);
  public final static native void ICalibrationCapabilityCallbacks_frequencyComplete(long jarg1, ICalibrationCapabilityCallbacks jarg1_);
  public final static native void ICalibrationCapabilityCallbacks_calibrationComplete(long jarg1, ICalibrationCapabilityCallbacks jarg1_);
  public final static native void ICalibrationCapabilityCallbacks_calibrationDowntime(long jarg1, ICalibrationCapabilityCallbacks jarg1_);
  /**
   * The abort reason crosses as a raw int. On the way up it is converted with
   * CalibrationCapabilityAbortReason.swigToEnum.
   */
  public final static native void ICalibrationCapabilityCallbacks_aborted(long jarg1, ICalibrationCapabilityCallbacks jarg1_, int jarg2);
  public final static native void ICalibrationCapabilityCallbacks_interruptedPeerDisconnected(long jarg1, ICalibrationCapabilityCallbacks jarg1_);
  /**
   * Creates the native side of a callbacks object. Its handle is the cptr that director_connect
   * then ties to a Java subclass instance.
   */
  public final static native long new_ICalibrationCapabilityCallbacks();
  public final static native void delete_ICalibrationCapabilityCallbacks(long jarg1);
  public final static native void delete_ICalibrationCapability(long jarg1);
  /**
   * Links a Java callbacks object to its native counterpart, so that native virtual calls land in
   * the SwigDirector_ upcalls with that object as jself. mem_own says whether the Java side owns
   * the native object. weak_global chooses a weak or strong JNI global reference to obj; with a
   * weak one, the Java object must be kept reachable elsewhere.
   */
  public final static native void ICalibrationCapabilityCallbacks_director_connect(ICalibrationCapabilityCallbacks obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native object across the boundary. take_or_release true gives it to the
   * Java side and false hands it to native code.
   */
  public final static native void ICalibrationCapabilityCallbacks_change_ownership(ICalibrationCapabilityCallbacks obj, long cptr, boolean take_or_release);
  /**
   * The user answer arrives as two separate calls rather than one boolean argument. start is the
   * only calibration entry that takes a callbacks object, as handle plus proxy, and it returns a
   * boolean.
   */
  public final static native void ICalibrationCapability_userPressedYes(long jarg1, ICalibrationCapability jarg1_);
  public final static native void ICalibrationCapability_userPressedNo(long jarg1, ICalibrationCapability jarg1_);
  public final static native boolean ICalibrationCapability_start(long jarg1, ICalibrationCapability jarg1_, long jarg2, ICalibrationCapabilityCallbacks jarg2_);
  /**
   * Of the flow controls, only resume returns a boolean; pause and stop return nothing.
   */
  public final static native void ICalibrationCapability_pause(long jarg1, ICalibrationCapability jarg1_);
  public final static native boolean ICalibrationCapability_resume(long jarg1, ICalibrationCapability jarg1_);
  public final static native void ICalibrationCapability_stop(long jarg1, ICalibrationCapability jarg1_);
  /**
   * Status is an int code. Frequencies, progress, progress data and result all come back as
   * handles that the caller must wrap in the matching proxy.
   */
  public final static native int ICalibrationCapability_getStatus(long jarg1, ICalibrationCapability jarg1_);
  public final static native long ICalibrationCapability_getFrequencies(long jarg1, ICalibrationCapability jarg1_);
  public final static native long ICalibrationCapability_getProgress(long jarg1, ICalibrationCapability jarg1_);
  public final static native long ICalibrationCapability_getProgressData(long jarg1, ICalibrationCapability jarg1_);
  public final static native long ICalibrationCapability_getResult(long jarg1, ICalibrationCapability jarg1_);
  /**
   * Only construction and deletion exist for ICalibrationResult, so its contents stay native. In
   * this class it reaches Java only as a handle from getResult, and leaves again as the final
   * argument of IProfileService saveProfile.
   */
  public final static native long new_ICalibrationResult();
  public final static native void delete_ICalibrationResult(long jarg1);
  public final static native long IDeviceInfoCapability_SWIGSmartPtrUpcast(long jarg1);
  public final static native String IDeviceInfoCapability_getObservableEventVolumeLevel();
  public final static native void delete_IDeviceInfoCapability(long jarg1);
  /**
   * Build info is a string, the device type an int code, and the volume level a signed byte.
   */
  public final static native String IDeviceInfoCapability_getBuildInfo(long jarg1, IDeviceInfoCapability jarg1_);
  public final static native int IDeviceInfoCapability_getDeviceType(long jarg1, IDeviceInfoCapability jarg1_);
  public final static native byte IDeviceInfoCapability_getVolumeLevel(long jarg1, IDeviceInfoCapability jarg1_);
  /**
   * These are the native-side versions of the three device-service callbacks. sessionTerminated
   * takes its cause as an int, which the upcall converts through
   * IDeviceServiceCallbacks.SessionTerminationCause.swigToEnum, and send carries bytes as a
   * Uint8Vector handle plus proxy.
   */
  public final static native void IDeviceServiceCallbacks_sessionEstablished(long jarg1, IDeviceServiceCallbacks jarg1_);
  public final static native void IDeviceServiceCallbacks_sessionTerminated(long jarg1, IDeviceServiceCallbacks jarg1_, int jarg2);
  public final static native void IDeviceServiceCallbacks_send(long jarg1, IDeviceServiceCallbacks jarg1_, long jarg2, Uint8Vector jarg2_);
  public final static native long new_IDeviceServiceCallbacks();
  public final static native void delete_IDeviceServiceCallbacks(long jarg1);
  public final static native void IDeviceServiceCallbacks_director_connect(IDeviceServiceCallbacks obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IDeviceServiceCallbacks_change_ownership(IDeviceServiceCallbacks obj, long cptr, boolean take_or_release);
  public final static native void delete_IDeviceService(long jarg1);
  /**
   * The only device-service entry that takes an IDeviceServiceCallbacks, passed as handle plus
   * proxy and followed by a further long. It is therefore how a callbacks object reaches the
   * native service.
   */
  public final static native void IDeviceService_onTransportConnect(long jarg1, IDeviceService jarg1_, long jarg2, IDeviceServiceCallbacks jarg2_, long jarg3);
  /**
   * Bytes travel both ways through Uint8Vector. onRx carries them from Java into the native
   * service, while the send upcall hands the service's outgoing bytes to Java.
   */
  public final static native void IDeviceService_onRx(long jarg1, IDeviceService jarg1_, long jarg2, Uint8Vector jarg2_);
  public final static native void IDeviceService_onTransportDisconnect(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_isConnectionOk(long jarg1, IDeviceService jarg1_);
  /**
   * The nine capabilities each pair a boolean supports query with a getter. Each getter returns a
   * long handle that the caller wraps in the capability proxy.
   */
  public final static native boolean IDeviceService_supportsAncCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getAncCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsTelvazaTransparencyCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getTelvazaTransparencyCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsBatteryCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getBatteryCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsCalibrationCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getCalibrationCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsDeviceInfoCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getDeviceInfoCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsEqualizerCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getEqualizerCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsProfileCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getProfileCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsSpatializerCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getSpatializerCapability(long jarg1, IDeviceService jarg1_);
  public final static native boolean IDeviceService_supportsVolumeCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IDeviceService_getVolumeCapability(long jarg1, IDeviceService jarg1_);
  public final static native long IEqualizerCapability_SWIGSmartPtrUpcast(long jarg1);
  public final static native String IEqualizerCapability_getObservableEventSetConfirmation();
  public final static native String IEqualizerCapability_getObservableEventActivateConfirmation();
  public final static native String IEqualizerCapability_getObservableEventDeactivateConfirmation();
  public final static native String IEqualizerCapability_getObservableEventSaveConfirmation();
  public final static native String IEqualizerCapability_getObservableEventBypassed();
  public final static native String IEqualizerCapability_getObservableEventBypassRemoved();
  public final static native void delete_IEqualizerCapability(long jarg1);
  /**
   * The configuration goes into set as handle plus proxy and comes back from getConfiguration as a
   * new handle. set, activate, deactivate, reset and save all return nothing.
   */
  public final static native boolean IEqualizerCapability_remoteDeviceInSync(long jarg1, IEqualizerCapability jarg1_);
  public final static native void IEqualizerCapability_set(long jarg1, IEqualizerCapability jarg1_, long jarg2, EqualizerConfiguration jarg2_);
  public final static native void IEqualizerCapability_activate(long jarg1, IEqualizerCapability jarg1_);
  public final static native void IEqualizerCapability_deactivate(long jarg1, IEqualizerCapability jarg1_);
  public final static native void IEqualizerCapability_reset(long jarg1, IEqualizerCapability jarg1_);
  public final static native void IEqualizerCapability_save(long jarg1, IEqualizerCapability jarg1_);
  public final static native long IEqualizerCapability_getConfiguration(long jarg1, IEqualizerCapability jarg1_);
  public final static native boolean IEqualizerCapability_isBypassed(long jarg1, IEqualizerCapability jarg1_);
  public final static native boolean IEqualizerCapability_isActivated(long jarg1, IEqualizerCapability jarg1_);
  public final static native void IEqualizerCapability_addObserver(long jarg1, IEqualizerCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native void IEqualizerCapability_removeObserver(long jarg1, IEqualizerCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native String IEqualizerCapability_getObservableEventSyncComplete();
  /**
   * These are the generic observer entries. Four capability types (transparency, equalizer,
   * spatializer and volume) also declare their own addObserver and removeObserver, each taking the
   * observer as handle plus proxy.
   */
  public final static native void delete_IObservableProperty(long jarg1);
  public final static native void IObservableProperty_addObserver(long jarg1, IObservableProperty jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native void IObservableProperty_removeObserver(long jarg1, IObservableProperty jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native long IProfileCapability_SWIGSmartPtrUpcast(long jarg1);
  public final static native String IProfileCapability_getObservableEventNoRemoteProfile();
  public final static native String IProfileCapability_getObservableEventNewRemoteProfile();
  public final static native String IProfileCapability_getObservableEventExistingRemoteProfile();
  public final static native String IProfileCapability_getObservableEventDifferingExistingRemoteProfile();
  public final static native String IProfileCapability_getObservableEventProfileSet();
  public final static native String IProfileCapability_getObservableEventCleared();
  public final static native String IProfileCapability_getObservableEventActivated();
  public final static native String IProfileCapability_getObservableEventDeactivated();
  public final static native void delete_IProfileCapability(long jarg1);
  /**
   * The remote profile comes back as a handle. setRemoteProfile and activate both take a String
   * and answer with a boolean.
   */
  public final static native long IProfileCapability_getRemoteProfile(long jarg1, IProfileCapability jarg1_);
  public final static native boolean IProfileCapability_setRemoteProfile(long jarg1, IProfileCapability jarg1_, String jarg2);
  public final static native void IProfileCapability_rejectProfile(long jarg1, IProfileCapability jarg1_);
  public final static native void IProfileCapability_acceptProfile(long jarg1, IProfileCapability jarg1_);
  /**
   * Most profile operations report their outcome as a boolean; only rejectProfile and
   * acceptProfile return nothing.
   */
  public final static native boolean IProfileCapability_clear(long jarg1, IProfileCapability jarg1_);
  public final static native boolean IProfileCapability_activate(long jarg1, IProfileCapability jarg1_, String jarg2);
  public final static native boolean IProfileCapability_deactivate(long jarg1, IProfileCapability jarg1_);
  public final static native boolean IProfileCapability_processingOn(long jarg1, IProfileCapability jarg1_);
  public final static native boolean IProfileCapability_remoteDeviceInSync(long jarg1, IProfileCapability jarg1_);
  public final static native boolean IProfileCapability_activatePersonalSound(long jarg1, IProfileCapability jarg1_);
  public final static native boolean IProfileCapability_deactivatePersonalSound(long jarg1, IProfileCapability jarg1_);
  public final static native long IProfileService_SWIGSmartPtrUpcast(long jarg1);
  public final static native String IProfileService_getObservableEventProfileName();
  public final static native String IProfileService_getObservableEventProfileAdded();
  public final static native String IProfileService_getObservableEventProfileRemoved();
  public final static native void delete_IProfileService(long jarg1);
  /**
   * Profiles move in and out as strings: exportProfile returns one for its String argument and
   * importProfile takes one back, answering with a boolean.
   */
  public final static native String IProfileService_exportProfile(long jarg1, IProfileService jarg1_, String jarg2);
  public final static native boolean IProfileService_importProfile(long jarg1, IProfileService jarg1_, String jarg2);
  public final static native long IProfileService_getProfile(long jarg1, IProfileService jarg1_, String jarg2);
  /**
   * The profile collection comes back as a handle, and its count as a long rather than an int.
   */
  public final static native long IProfileService_getProfiles(long jarg1, IProfileService jarg1_);
  public final static native long IProfileService_numberOfProfiles(long jarg1, IProfileService jarg1_);
  /**
   * Saving takes a string, a long, an int and an ICalibrationResult as handle plus proxy. Removal
   * and renaming identify the profile by a ProfileData handle plus proxy.
   */
  public final static native void IProfileService_saveProfile(long jarg1, IProfileService jarg1_, String jarg2, long jarg3, int jarg4, long jarg5, ICalibrationResult jarg5_);
  public final static native void IProfileService_removeProfile(long jarg1, IProfileService jarg1_, long jarg2, ProfileData jarg2_);
  /**
   * Renaming returns a handle rather than altering the Java proxy passed in, so the caller must
   * wrap the returned handle to see the new name.
   */
  public final static native long IProfileService_setProfileName(long jarg1, IProfileService jarg1_, long jarg2, ProfileData jarg2_, String jarg3);
  /**
   * Both the key and the value cross as plain strings.
   */
  public final static native void IPropertyObserver_propertyChanged(long jarg1, IPropertyObserver jarg1_, String jarg2, String jarg3);
  public final static native long new_IPropertyObserver();
  public final static native void delete_IPropertyObserver(long jarg1);
  public final static native void IPropertyObserver_director_connect(IPropertyObserver obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IPropertyObserver_change_ownership(IPropertyObserver obj, long cptr, boolean take_or_release);
  public final static native long ISpatializerCapability_SWIGSmartPtrUpcast(long jarg1);
  public final static native String ISpatializerCapability_getObservableEventSyncComplete();
  public final static native String ISpatializerCapability_getObservableEventActivateConfirmation();
  public final static native String ISpatializerCapability_getObservableEventDeactivateConfirmation();
  public final static native String ISpatializerCapability_getObservableEventSetConfirmation();
  public final static native void delete_ISpatializerCapability(long jarg1);
  public final static native boolean ISpatializerCapability_remoteDeviceInSync(long jarg1, ISpatializerCapability jarg1_);
  public final static native void ISpatializerCapability_setMode(long jarg1, ISpatializerCapability jarg1_, int jarg2);
  public final static native int ISpatializerCapability_getMode(long jarg1, ISpatializerCapability jarg1_);
  public final static native void ISpatializerCapability_activate(long jarg1, ISpatializerCapability jarg1_);
  public final static native void ISpatializerCapability_deactivate(long jarg1, ISpatializerCapability jarg1_);
  public final static native boolean ISpatializerCapability_isActivated(long jarg1, ISpatializerCapability jarg1_);
  public final static native boolean ISpatializerCapability_isModeSupported(long jarg1, ISpatializerCapability jarg1_, int jarg2);
  public final static native void ISpatializerCapability_addObserver(long jarg1, ISpatializerCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  /**
   * Spatializer modes cross as ints. isModeSupported takes the same int, so a mode can be checked
   * before it is passed to setMode.
   */
  public final static native void ISpatializerCapability_removeObserver(long jarg1, ISpatializerCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native long IVolumeCapability_SWIGSmartPtrUpcast(long jarg1);
  public final static native String IVolumeCapability_getObservableEventGetVolumeLimitStatusConfirmation();
  public final static native String IVolumeCapability_getObservableEventSetVolumeLimitConfirmation();
  public final static native String IVolumeCapability_getObservableEventEnableVolumeLimitConfirmation();
  public final static native String IVolumeCapability_getObservableEventDisableVolumeLimitConfirmation();
  public final static native void delete_IVolumeCapability(long jarg1);
  public final static native boolean IVolumeCapability_remoteDeviceInSync(long jarg1, IVolumeCapability jarg1_);
  public final static native boolean IVolumeCapability_isVolumeLimitEnabled(long jarg1, IVolumeCapability jarg1_);
  /**
   * The volume limit and its maximum cross as short in both directions.
   */
  public final static native void IVolumeCapability_setVolumeLimit(long jarg1, IVolumeCapability jarg1_, short jarg2);
  public final static native short IVolumeCapability_getVolumeLimit(long jarg1, IVolumeCapability jarg1_);
  public final static native short IVolumeCapability_getMaximumVolumeLimit(long jarg1, IVolumeCapability jarg1_);
  public final static native void IVolumeCapability_enableVolumeLimit(long jarg1, IVolumeCapability jarg1_);
  public final static native void IVolumeCapability_disableVolumeLimit(long jarg1, IVolumeCapability jarg1_);
  public final static native void IVolumeCapability_addObserver(long jarg1, IVolumeCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  public final static native void IVolumeCapability_removeObserver(long jarg1, IVolumeCapability jarg1_, long jarg2, IPropertyObserver jarg2_);
  /**
   * These are the same element primitives as the float vector, with int elements. The doAdd
   * overloads again differ by the leading index argument.
   */
  public final static native void IntVector_doAdd__SWIG_0(long jarg1, IntVector jarg1_, int jarg2);
  public final static native void IntVector_doAdd__SWIG_1(long jarg1, IntVector jarg1_, int jarg2, int jarg3);
  public final static native int IntVector_doRemove(long jarg1, IntVector jarg1_, int jarg2);
  public final static native int IntVector_doGet(long jarg1, IntVector jarg1_, int jarg2);
  public final static native int IntVector_doSet(long jarg1, IntVector jarg1_, int jarg2, int jarg3);
  public final static native int IntVector_doSize(long jarg1, IntVector jarg1_);
  public final static native boolean IntVector_isEmpty(long jarg1, IntVector jarg1_);
  public final static native void IntVector_clear(long jarg1, IntVector jarg1_);
  public final static native void IntVector_doRemoveRange(long jarg1, IntVector jarg1_, int jarg2, int jarg3);
  public final static native long IntVector_capacity(long jarg1, IntVector jarg1_);
  public final static native void delete_IntVector(long jarg1);
  public final static native void IntVector_reserve(long jarg1, IntVector jarg1_, long jarg2);
  /**
   * __SWIG_0 creates an empty vector and __SWIG_1 copies another. __SWIG_2 takes a count and a
   * fill value, so (2, 7) yields [7, 7].
   */
  public final static native long new_IntVector__SWIG_0();
  public final static native long new_IntVector__SWIG_1(long jarg1, IntVector jarg1_);
  public final static native long new_IntVector__SWIG_2(int jarg1, int jarg2);
  /**
   * The iterator entries act on one native list position: deref reads the element there, set
   * replaces it, and advance, next and previous return handles for other positions. None of them
   * takes the list handle, so checks that need the list go through doHasNext, doNextIndex and
   * doPreviousIndex, which take both the list and the iterator handles.
   */
  public final static native void ProfileDataList_Iterator_set_unchecked(long jarg1, ProfileDataList.Iterator jarg1_, long jarg2, ProfileData jarg2_);
  public final static native long ProfileDataList_Iterator_deref_unchecked(long jarg1, ProfileDataList.Iterator jarg1_);
  public final static native long ProfileDataList_Iterator_advance_unchecked(long jarg1, ProfileDataList.Iterator jarg1_, long jarg2);
  public final static native long ProfileDataList_Iterator_next_unchecked(long jarg1, ProfileDataList.Iterator jarg1_);
  public final static native long ProfileDataList_Iterator_previous_unchecked(long jarg1, ProfileDataList.Iterator jarg1_);
  public final static native void delete_ProfileDataList_Iterator(long jarg1);
  public final static native boolean ProfileDataList_doHasNext(long jarg1, ProfileDataList jarg1_, long jarg2, ProfileDataList.Iterator jarg2_);
  public final static native int ProfileDataList_doNextIndex(long jarg1, ProfileDataList jarg1_, long jarg2, ProfileDataList.Iterator jarg2_);
  public final static native int ProfileDataList_doPreviousIndex(long jarg1, ProfileDataList jarg1_, long jarg2, ProfileDataList.Iterator jarg2_);
  /**
   * Elements go in as handle plus proxy at either end. remove and insert take an iterator position
   * and return a new iterator handle, which replaces the one passed in for further traversal.
   */
  public final static native void ProfileDataList_addLast(long jarg1, ProfileDataList jarg1_, long jarg2, ProfileData jarg2_);
  public final static native void ProfileDataList_addFirst(long jarg1, ProfileDataList jarg1_, long jarg2, ProfileData jarg2_);
  public final static native long ProfileDataList_remove(long jarg1, ProfileDataList jarg1_, long jarg2, ProfileDataList.Iterator jarg2_);
  public final static native long ProfileDataList_insert(long jarg1, ProfileDataList jarg1_, long jarg2, ProfileDataList.Iterator jarg2_, long jarg3, ProfileData jarg3_);
  public final static native void ProfileDataList_removeLast(long jarg1, ProfileDataList jarg1_);
  public final static native void ProfileDataList_removeFirst(long jarg1, ProfileDataList jarg1_);
  public final static native int ProfileDataList_doSize(long jarg1, ProfileDataList jarg1_);
  public final static native boolean ProfileDataList_isEmpty(long jarg1, ProfileDataList jarg1_);
  public final static native void ProfileDataList_clear(long jarg1, ProfileDataList jarg1_);
  /**
   * begin and end return fresh iterator handles; delete_ProfileDataList_Iterator is the entry that
   * frees such handles.
   */
  public final static native long ProfileDataList_begin(long jarg1, ProfileDataList jarg1_);
  public final static native long ProfileDataList_end(long jarg1, ProfileDataList jarg1_);
  public final static native long new_ProfileDataList__SWIG_0();
  public final static native long new_ProfileDataList__SWIG_1(long jarg1, ProfileDataList jarg1_);
  /**
   * Besides empty and copy construction, the list can be built from a count and one ProfileData
   * given as handle plus proxy.
   */
  public final static native long new_ProfileDataList__SWIG_2(int jarg1, long jarg2, ProfileData jarg2_);
  public final static native void delete_ProfileDataList(long jarg1);
  /**
   * Identity and name cross as strings, gender as an int code, and both timestamps as long.
   * idEquals compares two profiles, each passed as handle plus proxy.
   */
  public final static native String ProfileData_getId(long jarg1, ProfileData jarg1_);
  public final static native String ProfileData_getName(long jarg1, ProfileData jarg1_);
  public final static native int ProfileData_getGender(long jarg1, ProfileData jarg1_);
  public final static native long ProfileData_getCreatedTimestamp(long jarg1, ProfileData jarg1_);
  public final static native long ProfileData_getLastUsedTimestamp(long jarg1, ProfileData jarg1_);
  public final static native boolean ProfileData_idEquals(long jarg1, ProfileData jarg1_, long jarg2, ProfileData jarg2_);
  public final static native long ProfileData_getProfileGraph(long jarg1, ProfileData jarg1_);
  /**
   * A profile is built from two strings, an int, a long, a ProfileGraph as handle plus proxy, and
   * a final long.
   */
  public final static native long new_ProfileData(String jarg1, String jarg2, int jarg3, long jarg4, long jarg5, ProfileGraph jarg5_, long jarg6);
  public final static native void delete_ProfileData(long jarg1);
  /**
   * A graph is built from two float vectors and one unsigned-int vector, each passed as handle
   * plus proxy. The three getters return handles to vectors.
   */
  public final static native long ProfileGraph_getFrequencies(long jarg1, ProfileGraph jarg1_);
  public final static native long ProfileGraph_getLeft(long jarg1, ProfileGraph jarg1_);
  public final static native long ProfileGraph_getRight(long jarg1, ProfileGraph jarg1_);
  public final static native long new_ProfileGraph(long jarg1, FloatVector jarg1_, long jarg2, FloatVector jarg2_, long jarg3, UintVector jarg3_);
  public final static native void delete_ProfileGraph(long jarg1);
  /**
   * Byte elements cross as short, so each element from 0 to 255 keeps its value in Java: (4,
   * (short) 255) builds four elements of 255.
   */
  public final static native long new_Uint8Vector__SWIG_0();
  public final static native long new_Uint8Vector__SWIG_1(long jarg1, Uint8Vector jarg1_);
  public final static native long new_Uint8Vector__SWIG_2(int jarg1, short jarg2);
  public final static native void delete_Uint8Vector(long jarg1);
  /**
   * These are the same element primitives as the other vectors, with short elements. doRemove,
   * doGet and doSet all return the element as a short.
   */
  public final static native void Uint8Vector_doAdd__SWIG_0(long jarg1, Uint8Vector jarg1_, short jarg2);
  public final static native void Uint8Vector_doAdd__SWIG_1(long jarg1, Uint8Vector jarg1_, int jarg2, short jarg3);
  public final static native short Uint8Vector_doRemove(long jarg1, Uint8Vector jarg1_, int jarg2);
  public final static native short Uint8Vector_doGet(long jarg1, Uint8Vector jarg1_, int jarg2);
  public final static native short Uint8Vector_doSet(long jarg1, Uint8Vector jarg1_, int jarg2, short jarg3);
  public final static native int Uint8Vector_doSize(long jarg1, Uint8Vector jarg1_);
  public final static native boolean Uint8Vector_isEmpty(long jarg1, Uint8Vector jarg1_);
  public final static native void Uint8Vector_clear(long jarg1, Uint8Vector jarg1_);
  public final static native void Uint8Vector_doRemoveRange(long jarg1, Uint8Vector jarg1_, int jarg2, int jarg3);
  public final static native long Uint8Vector_capacity(long jarg1, Uint8Vector jarg1_);
  public final static native void Uint8Vector_reserve(long jarg1, Uint8Vector jarg1_, long jarg2);
  /**
   * Elements of this vector cross as Java int, including in the count-and-fill constructor.
   */
  public final static native long new_UintVector__SWIG_0();
  public final static native long new_UintVector__SWIG_1(long jarg1, UintVector jarg1_);
  public final static native long new_UintVector__SWIG_2(int jarg1, int jarg2);
  public final static native void delete_UintVector(long jarg1);
  public final static native void UintVector_doAdd__SWIG_0(long jarg1, UintVector jarg1_, int jarg2);
  public final static native void UintVector_doAdd__SWIG_1(long jarg1, UintVector jarg1_, int jarg2, int jarg3);
  public final static native int UintVector_doRemove(long jarg1, UintVector jarg1_, int jarg2);
  public final static native int UintVector_doGet(long jarg1, UintVector jarg1_, int jarg2);
  public final static native int UintVector_doSet(long jarg1, UintVector jarg1_, int jarg2, int jarg3);
  public final static native int UintVector_doSize(long jarg1, UintVector jarg1_);
  public final static native boolean UintVector_isEmpty(long jarg1, UintVector jarg1_);
  public final static native void UintVector_clear(long jarg1, UintVector jarg1_);
  public final static native void UintVector_doRemoveRange(long jarg1, UintVector jarg1_, int jarg2, int jarg3);
  public final static native long UintVector_capacity(long jarg1, UintVector jarg1_);
  public final static native void UintVector_reserve(long jarg1, UintVector jarg1_, long jarg2);

  /**
   * Upcall entry: native code calls it with the Java callbacks object and an int reason. The
   * reason is turned into a CalibrationCapabilityAbortReason before the Java override runs.
   */
  public static void SwigDirector_ICalibrationCapabilityCallbacks_aborted(ICalibrationCapabilityCallbacks jself, int reason) {
      jself.aborted(CalibrationCapabilityAbortReason.swigToEnum(reason));
  }
  /**
   * The no-argument upcalls forward straight to the Java override on jself, with nothing to
   * convert.
   */
  public static void SwigDirector_ICalibrationCapabilityCallbacks_calibrationComplete(ICalibrationCapabilityCallbacks jself) {
      jself.calibrationComplete();
  }
  public static void SwigDirector_ICalibrationCapabilityCallbacks_calibrationDowntime(ICalibrationCapabilityCallbacks jself) {
      jself.calibrationDowntime();
  }
  public static void SwigDirector_ICalibrationCapabilityCallbacks_channelComplete(ICalibrationCapabilityCallbacks jself) {
      jself.channelComplete();
  }
  public static void SwigDirector_ICalibrationCapabilityCallbacks_frequencyComplete(ICalibrationCapabilityCallbacks jself) {
      jself.frequencyComplete();
  }
  public static void SwigDirector_ICalibrationCapabilityCallbacks_interruptedPeerDisconnected(ICalibrationCapabilityCallbacks jself) {
      jself.interruptedPeerDisconnected();
  }
  public static void SwigDirector_ICalibrationCapabilityCallbacks_peerConnected(ICalibrationCapabilityCallbacks jself) {
      jself.peerConnected();
  }
  public static void SwigDirector_ICalibrationCapabilityCallbacks_toneNotPlaying(ICalibrationCapabilityCallbacks jself) {
      jself.toneNotPlaying();
  }
  /**
   * Wraps the native progress-data handle in a new proxy before the callback runs. The true
   * argument is the memory-ownership flag, so the new wrapper becomes responsible for the native
   * object behind _r_value rather than borrowing it.
   */
  public static void SwigDirector_ICalibrationCapabilityCallbacks_tonePlaying(ICalibrationCapabilityCallbacks jself, long _r_value) {
      jself.tonePlaying(new CalibrationCapabilityProgressData(_r_value, true));
  }
  /**
   * Each send upcall builds a fresh Uint8Vector wrapper around the incoming handle, with the
   * ownership flag set the same way as for tonePlaying.
   */
  public static void SwigDirector_IDeviceServiceCallbacks_send(IDeviceServiceCallbacks jself, long value) {
      jself.send(new Uint8Vector(value, true));
  }
  public static void SwigDirector_IDeviceServiceCallbacks_sessionEstablished(IDeviceServiceCallbacks jself) {
      jself.sessionEstablished();
  }
  /**
   * The raw int cause becomes a SessionTerminationCause before the Java override sees it.
   */
  public static void SwigDirector_IDeviceServiceCallbacks_sessionTerminated(IDeviceServiceCallbacks jself, int cause) {
      jself.sessionTerminated(IDeviceServiceCallbacks.SessionTerminationCause.swigToEnum(cause));
  }
  /**
   * Both strings are passed through exactly as native code supplied them.
   */
  public static void SwigDirector_IPropertyObserver_propertyChanged(IPropertyObserver jself, String key, String value) {
      jself.propertyChanged(key, value);
  }

  static {
    // Runs once, when the class initializes. If the native library is not yet loaded, this call
    // throws UnsatisfiedLinkError, the class fails to initialize, and every later use of it fails
    // with NoClassDefFoundError.
    swig_module_init();
  }
  /**
   * Private and called only from the static block, so the native module setup runs once per
   * initialization of this class.
   */
  private final static native void swig_module_init();
}
