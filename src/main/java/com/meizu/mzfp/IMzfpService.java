/*
 * Defines a binder interface for managing MzfpDevice connections and bonds, querying device state,
 * registering callbacks and writing byte payloads to a named service, either in the same process
 * or across processes. A caller gets an instance through Stub.asInterface. It returns the local
 * Stub subclass directly when one lives in the same process, and otherwise wraps the binder in a
 * Proxy. Proxy writes each call's arguments into a Parcel and sends it with transact under a fixed
 * code. Stub.onTransact reads the arguments back in the same order and calls the concrete method.
 * The static Proxy.sDefaultImpl is shared by every Proxy and answers calls that the remote side
 * reports as unhandled; Default supplies a do-nothing implementation.
 */
package com.meizu.mzfp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method is declared to throw RemoteException, because a Proxy turns each call into a
 * cross-process transaction that can fail or carry an exception back from the remote
 * implementation.
 */
public abstract interface IMzfpService
  extends IInterface
{
  public abstract void connectMzfpDevice(MzfpDevice device)
    throws RemoteException;
  
  public abstract void disconnectMzfpDevice(MzfpDevice device)
    throws RemoteException;
  
  public abstract int getMzfpConnectionState(MzfpDevice device)
    throws RemoteException;
  
  public abstract List<MzfpDevice> getMzfpDeviceList()
    throws RemoteException;
  
  public abstract boolean isMzfpDevice(MzfpDevice device)
    throws RemoteException;
  
  public abstract boolean isNotifyServiceReady(MzfpDevice device, String service)
    throws RemoteException;
  
  public abstract void registerMzfpServiceCallback(IMzfpServiceCallback callback)
    throws RemoteException;
  
  public abstract void removeBond(MzfpDevice device)
    throws RemoteException;
  
  public abstract void unregisterMzfpServiceCallback(IMzfpServiceCallback callback)
    throws RemoteException;
  
  /**
   * On the wire the arguments travel as a device presence int, the device, the service string, the
   * byte array and then the flag as an int. Proxy and Stub.onTransact must keep exactly this
   * order.
   */
  public abstract void writeMzfpData(MzfpDevice device, String service, byte[] payload, boolean flag)
    throws RemoteException;
  
  /**
   * Server-side base class: a service subclasses Stub, implements the interface methods and hands
   * the Stub out as its binder, and onTransact then routes incoming codes to those methods.
   */
  public static abstract class Stub
    extends Binder
    implements IMzfpService
  {
    /**
     * This descriptor string is repeated literally as the interface token in every Proxy call, in
     * each enforceInterface check and in attachInterface. All copies must match, or
     * enforceInterface rejects the call with a SecurityException.
     */
    private static final String DESCRIPTOR = "com.meizu.mzfp.IMzfpService";
    /**
     * Codes do not follow declaration order, so each one must equal both the number Proxy passes
     * to transact and the matching case in onTransact. For example, writeMzfpData is 8 on both
     * sides, and changing only one side would dispatch calls to the wrong method.
     */
    static final int TRANSACTION_connectMzfpDevice = 1;
    static final int TRANSACTION_disconnectMzfpDevice = 2;
    static final int TRANSACTION_getMzfpConnectionState = 6;
    static final int TRANSACTION_getMzfpDeviceList = 7;
    static final int TRANSACTION_isMzfpDevice = 4;
    static final int TRANSACTION_isNotifyServiceReady = 5;
    static final int TRANSACTION_registerMzfpServiceCallback = 9;
    static final int TRANSACTION_removeBond = 3;
    static final int TRANSACTION_unregisterMzfpServiceCallback = 10;
    static final int TRANSACTION_writeMzfpData = 8;
    
    public Stub()
    {
      // Registering this object as its own local interface is what lets queryLocalInterface in
      // asInterface find it in the same process and skip the Proxy.
      attachInterface(this, "com.meizu.mzfp.IMzfpService");
    }
    
    /**
     * A null binder yields null. A same-process binder whose local interface is an IMzfpService is
     * returned as is, so calls are direct Java calls. Any other binder is wrapped in a new Proxy,
     * so calls go through transact.
     */
    public static IMzfpService asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.meizu.mzfp.IMzfpService");
      if ((localInterface != null) && ((localInterface instanceof IMzfpService))) {
        return (IMzfpService)localInterface;
      }
      return new Proxy(binder);
    }
    
    public static IMzfpService getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Only the first successful call takes effect. Once sDefaultImpl is set, any later call
     * throws, even with a null argument. Passing null while nothing is set returns false and
     * leaves the fallback unset.
     */
    public static boolean setDefaultImpl(IMzfpService impl)
    {
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null)
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Each case checks the interface token, reads the arguments in the order the matching Proxy
     * method wrote them, calls the implementation, and then writes the no-exception header
     * followed by any result. Each case returns true to tell the caller the code was handled.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // 1598968902 is the interface transaction that asks for the descriptor
      if (code != 1598968902)
      {
        MzfpDevice device;
        switch (code)
        {
        // Codes this interface does not define are passed to Binder's own handling.
        default: 
          return super.onTransact(code, data, reply, flags);
        case 10: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          unregisterMzfpServiceCallback(IMzfpServiceCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        case 9: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          registerMzfpServiceCallback(IMzfpServiceCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        case 8: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          // The int before a device marks presence. Zero means the caller passed null, and any
          // other value means a parcelled MzfpDevice follows and is rebuilt through CREATOR.
          if (data.readInt() != 0) {
            device = MzfpDevice.CREATOR.createFromParcel(data);
          } else {
            device = null;
          }
          String service = data.readString();
          byte[] payload = data.createByteArray();
          // Any non-zero int decodes as true, which matches the 1 or 0 that Proxy writes.
          boolean flag = false;
          if (data.readInt() != 0) {
            flag = true;
          }
          writeMzfpData(device, service, payload, flag);
          reply.writeNoException();
          return true;
        case 7: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          List<MzfpDevice> deviceList = getMzfpDeviceList();
          // The header has to come before the list because the Proxy calls readException before it
          // reads the list.
          reply.writeNoException();
          reply.writeTypedList(deviceList);
          return true;
        case 6: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          if (data.readInt() != 0) {
            device = MzfpDevice.CREATOR.createFromParcel(data);
          } else {
            device = null;
          }
          int state = getMzfpConnectionState(device);
          reply.writeNoException();
          reply.writeInt(state);
          return true;
        case 5: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          if (data.readInt() != 0) {
            device = MzfpDevice.CREATOR.createFromParcel(data);
          } else {
            device = null;
          }
          // Booleans travel as ints, 1 for true and 0 for false, because the reply holds only an
          // int here.
          int ready = isNotifyServiceReady(device, data.readString()) ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(ready);
          return true;
        case 4: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          if (data.readInt() != 0) {
            device = MzfpDevice.CREATOR.createFromParcel(data);
          } else {
            device = null;
          }
          int isDevice = isMzfpDevice(device) ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(isDevice);
          return true;
        case 3: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          if (data.readInt() != 0) {
            device = MzfpDevice.CREATOR.createFromParcel(data);
          } else {
            device = null;
          }
          removeBond(device);
          reply.writeNoException();
          return true;
        case 2: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          if (data.readInt() != 0) {
            device = MzfpDevice.CREATOR.createFromParcel(data);
          } else {
            device = null;
          }
          disconnectMzfpDevice(device);
          reply.writeNoException();
          return true;
        case 1: 
          data.enforceInterface("com.meizu.mzfp.IMzfpService");
          if (data.readInt() != 0) {
            device = MzfpDevice.CREATOR.createFromParcel(data);
          } else {
            device = null;
          }
          connectMzfpDevice(device);
          reply.writeNoException();
          return true;
        }
      }
      // Only the descriptor request reaches this point. Its reply is the descriptor string alone,
      // with no exception header.
      reply.writeString("com.meizu.mzfp.IMzfpService");
      return true;
    }
    
    /**
     * Client side of the interface: every method marshals its arguments into a fresh Parcel, sends
     * it to mRemote under that method's code and unmarshals the reply.
     */
    public static class Proxy
      implements IMzfpService
    {
      /**
       * Static, so one fallback serves every Proxy instance. It is used only when transact returns
       * false, and it is read through Stub.getDefaultImpl.
       */
      public static IMzfpService sDefaultImpl;
      private IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        mRemote = remote;
      }
      
      @Override
      public IBinder asBinder()
      {
        return mRemote;
      }
      
      @Override
      public void connectMzfpDevice(MzfpDevice device)
        throws RemoteException
      {
        // Both parcels come from the shared pool, and the finally block returns them on every
        // path, including early returns and thrown exceptions.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          // Writes 1 plus the device, or 0 alone for null, which matches the presence check in
          // onTransact.
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          boolean handled = mRemote.transact(1, data, reply, 0);
          // When the remote side reports the code as unhandled and a default implementation is
          // set, the call is answered locally instead. Otherwise readException rethrows any
          // exception the remote method recorded in the reply.
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            IMzfpService.Stub.getDefaultImpl().connectMzfpDevice(device);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void disconnectMzfpDevice(MzfpDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          boolean handled = mRemote.transact(2, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            IMzfpService.Stub.getDefaultImpl().disconnectMzfpDevice(device);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns the same descriptor string that is written as the interface token.
       */
      public String getInterfaceDescriptor()
      {
        return "com.meizu.mzfp.IMzfpService";
      }
      
      @Override
      public int getMzfpConnectionState(MzfpDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          boolean handled = mRemote.transact(6, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            int defaultState = IMzfpService.Stub.getDefaultImpl().getMzfpConnectionState(device);
            return defaultState;
          }
          reply.readException();
          // The reply int is the value that case 6 wrote after its no-exception header.
          int state = reply.readInt();
          return state;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public List<MzfpDevice> getMzfpDeviceList()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          // This call sends no arguments beyond the interface token.
          boolean handled = mRemote.transact(7, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            List<MzfpDevice> defaultList = IMzfpService.Stub.getDefaultImpl().getMzfpDeviceList();
            return defaultList;
          }
          reply.readException();
          // Reads back the list written by writeTypedList in case 7, using CREATOR for each
          // element. If the remote returned a null list, the result is null.
          List<MzfpDevice> deviceList = reply.createTypedArrayList(MzfpDevice.CREATOR);
          return deviceList;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public boolean isMzfpDevice(MzfpDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The result starts as true and becomes false only when the reply int is 0. A reply of
          // 1, or any other non-zero value, yields true.
          boolean result = true;
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          boolean handled = mRemote.transact(4, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null)) {
            return IMzfpService.Stub.getDefaultImpl().isMzfpDevice(device);
          }
          reply.readException();
          int value = reply.readInt();
          if (value == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public boolean isNotifyServiceReady(MzfpDevice device, String service)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          boolean result = true;
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // The service string goes after the device data because case 5 reads the device first
          // and then calls readString.
          data.writeString(service);
          boolean handled = mRemote.transact(5, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null)) {
            return IMzfpService.Stub.getDefaultImpl().isNotifyServiceReady(device, service);
          }
          reply.readException();
          int value = reply.readInt();
          if (value == 0) {
            result = false;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void registerMzfpServiceCallback(IMzfpServiceCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          // Only the callback's binder crosses the process boundary, and the server rebuilds a
          // callback from it through IMzfpServiceCallback.Stub.asInterface. A null callback sends
          // a null binder, which the server side turns back into null.
          IBinder binder;
          if (callback != null) {
            binder = callback.asBinder();
          } else {
            binder = null;
          }
          data.writeStrongBinder(binder);
          boolean handled = mRemote.transact(9, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            IMzfpService.Stub.getDefaultImpl().registerMzfpServiceCallback(callback);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void removeBond(MzfpDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          boolean handled = mRemote.transact(3, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            IMzfpService.Stub.getDefaultImpl().removeBond(device);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void unregisterMzfpServiceCallback(IMzfpServiceCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          IBinder binder;
          if (callback != null) {
            binder = callback.asBinder();
          } else {
            binder = null;
          }
          data.writeStrongBinder(binder);
          // Code 10 must match the unregister case in onTransact. Sending 9 by mistake would
          // register the callback instead.
          boolean handled = mRemote.transact(10, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            IMzfpService.Stub.getDefaultImpl().unregisterMzfpServiceCallback(callback);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void writeMzfpData(MzfpDevice device, String service, byte[] payload, boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.meizu.mzfp.IMzfpService");
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // These three writes follow the device data in the same order that case 8 reads them:
          // readString, createByteArray and then the flag int.
          data.writeString(service);
          data.writeByteArray(payload);
          data.writeInt(flag ? 1 : 0);
          boolean handled = mRemote.transact(8, data, reply, 0);
          if ((!handled) && (IMzfpService.Stub.getDefaultImpl() != null))
          {
            IMzfpService.Stub.getDefaultImpl().writeMzfpData(device, service, payload, flag);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
  
  /**
   * Do-nothing implementation whose void methods return at once and whose queries return 0, false
   * or null. It can serve as the fallback passed to Stub.setDefaultImpl.
   */
  public static class Default
    implements IMzfpService
  {
    @Override
    public IBinder asBinder()
    {
      // Returns no binder, so this object cannot be sent to another process or wrapped by
      // asInterface.
      return null;
    }
    
    @Override
    public void connectMzfpDevice(MzfpDevice device)
      throws RemoteException
    {}
    
    @Override
    public void disconnectMzfpDevice(MzfpDevice device)
      throws RemoteException
    {}
    
    @Override
    public int getMzfpConnectionState(MzfpDevice device)
      throws RemoteException
    {
      // A connection state of 0 is returned for every device, including null.
      return 0;
    }
    
    @Override
    public List<MzfpDevice> getMzfpDeviceList()
      throws RemoteException
    {
      // Returns null rather than an empty list, so callers of this fallback must handle a null
      // result.
      return null;
    }
    
    @Override
    public boolean isMzfpDevice(MzfpDevice device)
      throws RemoteException
    {
      // Reports every device, including null, as not an MzfpDevice.
      return false;
    }
    
    @Override
    public boolean isNotifyServiceReady(MzfpDevice device, String service)
      throws RemoteException
    {
      return false;
    }
    
    @Override
    public void registerMzfpServiceCallback(IMzfpServiceCallback callback)
      throws RemoteException
    {}
    
    @Override
    public void removeBond(MzfpDevice device)
      throws RemoteException
    {}
    
    @Override
    public void unregisterMzfpServiceCallback(IMzfpServiceCallback callback)
      throws RemoteException
    {}
    
    @Override
    public void writeMzfpData(MzfpDevice device, String service, byte[] payload, boolean flag)
      throws RemoteException
    {}
  }
}
