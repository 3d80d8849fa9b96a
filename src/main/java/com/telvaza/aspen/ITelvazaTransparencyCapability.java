/*
 * Wraps a native transparency capability that is also an observable property, holding its own
 * handle beside the upcast one given to IObservableProperty. Five static methods return event
 * names through AspenJNI. Instance methods switch the feedback controller, noise suppressor and
 * personalization on or off, and read and set gain, mode and the noise reduction limit. Mode
 * values cross as integer codes via swigValue and swigToEnum. Observers are registered through
 * this class's own handle, not the base's.
 */
package com.telvaza.aspen;

public class ITelvazaTransparencyCapability extends IObservableProperty {
  private transient long nativePtr;
  private transient boolean memOwnDerived;

  public ITelvazaTransparencyCapability(long ptr, boolean ownMemory) {
    // The base always owns the upcast handle, while memOwnDerived tracks whether this wrapper owns
    // the original.
    super(AspenJNI.ITelvazaTransparencyCapability_SWIGSmartPtrUpcast(ptr), true);
    memOwnDerived = ownMemory;
    nativePtr = ptr;
  }

  public static long getCPtr(ITelvazaTransparencyCapability obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Frees this class's handle first, then always runs the base delete, which sits outside the
   * check.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwnDerived) {
        memOwnDerived = false;
        AspenJNI.delete_ITelvazaTransparencyCapability(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public void swigSetCMemOwn(boolean own) {
    memOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  /**
   * These event-name getters are static and need no instance; each call fetches the name through
   * AspenJNI.
   */
  public static String getObservableEventActivatePersonalizationConfirmation() {
    return AspenJNI.ITelvazaTransparencyCapability_getObservableEventActivatePersonalizationConfirmation();
  }

  public static String getObservableEventConfigureConfirmation() {
    return AspenJNI.ITelvazaTransparencyCapability_getObservableEventConfigureConfirmation();
  }

  public static String getObservableEventDeactivatePersonalizationConfirmation() {
    return AspenJNI.ITelvazaTransparencyCapability_getObservableEventDeactivatePersonalizationConfirmation();
  }

  public static String getObservableEventExtraApiSetConfirmation() {
    return AspenJNI.ITelvazaTransparencyCapability_getObservableEventExtraApiSetConfirmation();
  }

  public static String getObservableEventSyncComplete() {
    return AspenJNI.ITelvazaTransparencyCapability_getObservableEventSyncComplete();
  }

  /**
   * The feedback controller and noise suppressor toggles return the native boolean, while the
   * personalization toggles return nothing; the is...Activated methods read each state back.
   */
  public boolean activateFeedbackController() {
    return AspenJNI.ITelvazaTransparencyCapability_activateFeedbackController(nativePtr, this);
  }

  public boolean activateNoiseSuppressor() {
    return AspenJNI.ITelvazaTransparencyCapability_activateNoiseSuppressor(nativePtr, this);
  }

  public void activatePersonalization() {
    AspenJNI.ITelvazaTransparencyCapability_activatePersonalization(nativePtr, this);
  }

  /**
   * Passes the observer's handle and the object itself; a null observer gives handle 0, since
   * getCPtr maps null to 0.
   */
  public void addObserver(IPropertyObserver observer) {
    AspenJNI.ITelvazaTransparencyCapability_addObserver(nativePtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public boolean deactivateFeedbackController() {
    return AspenJNI.ITelvazaTransparencyCapability_deactivateFeedbackController(nativePtr, this);
  }

  public boolean deactivateNoiseSuppressor() {
    return AspenJNI.ITelvazaTransparencyCapability_deactivateNoiseSuppressor(nativePtr, this);
  }

  public void deactivatePersonalization() {
    AspenJNI.ITelvazaTransparencyCapability_deactivatePersonalization(nativePtr, this);
  }

  public TelvazaTransparencyFeedbackControllerMode getFeedbackControllerMode() {
    return TelvazaTransparencyFeedbackControllerMode.swigToEnum(AspenJNI.ITelvazaTransparencyCapability_getFeedbackControllerMode(nativePtr, this));
  }

  /**
   * Gain values are int; setGain passes its argument unchanged, with no Java-side check against
   * getMinGain or getMaxGain.
   */
  public int getGain() {
    return AspenJNI.ITelvazaTransparencyCapability_getGain(nativePtr, this);
  }

  public int getMaxGain() {
    return AspenJNI.ITelvazaTransparencyCapability_getMaxGain(nativePtr, this);
  }

  public int getMinGain() {
    return AspenJNI.ITelvazaTransparencyCapability_getMinGain(nativePtr, this);
  }

  public TelvazaTransparencyMode getMode() {
    return TelvazaTransparencyMode.swigToEnum(AspenJNI.ITelvazaTransparencyCapability_getMode(nativePtr, this));
  }

  /**
   * The noise reduction limit is a long both when read here and when written by
   * setMaxNoiseReduction.
   */
  public long getNoiseSuppressorMaxReduction() {
    return AspenJNI.ITelvazaTransparencyCapability_getNoiseSuppressorMaxReduction(nativePtr, this);
  }

  public boolean isFeedbackControllerActivated() {
    return AspenJNI.ITelvazaTransparencyCapability_isFeedbackControllerActivated(nativePtr, this);
  }

  public boolean isNoiseSuppressorActivated() {
    return AspenJNI.ITelvazaTransparencyCapability_isNoiseSuppressorActivated(nativePtr, this);
  }

  public boolean isPersonalizationActivated() {
    return AspenJNI.ITelvazaTransparencyCapability_isPersonalizationActivated(nativePtr, this);
  }

  public boolean remoteDeviceInSync() {
    return AspenJNI.ITelvazaTransparencyCapability_remoteDeviceInSync(nativePtr, this);
  }

  public void removeObserver(IPropertyObserver observer) {
    AspenJNI.ITelvazaTransparencyCapability_removeObserver(nativePtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  /**
   * swigValue is called on the mode before the native call, so a null mode throws
   * NullPointerException; the native boolean is returned.
   */
  public boolean setFeedbackControllerMode(TelvazaTransparencyFeedbackControllerMode mode) {
    return AspenJNI.ITelvazaTransparencyCapability_setFeedbackControllerMode(nativePtr, this, mode.swigValue());
  }

  public void setGain(int gain) {
    AspenJNI.ITelvazaTransparencyCapability_setGain(nativePtr, this, gain);
  }

  /**
   * Unlike setGain, this setter returns the native boolean result.
   */
  public boolean setMaxNoiseReduction(long reduction) {
    return AspenJNI.ITelvazaTransparencyCapability_setMaxNoiseReduction(nativePtr, this, reduction);
  }

  /**
   * Null mode throws NullPointerException from swigValue, as with setFeedbackControllerMode; no
   * result is returned.
   */
  public void setMode(TelvazaTransparencyMode mode) {
    AspenJNI.ITelvazaTransparencyCapability_setMode(nativePtr, this, mode.swigValue());
  }

}
