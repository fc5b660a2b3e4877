/*
 * Makes blocking calls across a binder to a remote session service, one method per transaction
 * code. Every method follows the same sequence: obtain request and reply parcels, write the
 * interface descriptor token, write the arguments in a fixed order, transact, let readException
 * rethrow any error the remote side reported, and then read one int result. Both parcels are
 * recycled in a finally block, so they return to the pool even when the transaction throws.
 */
package app.ipc;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import util.ParcelUtils;

import client.ClientCallback;

public final class SessionProxy implements SessionInterface {
   /**
    * This must be set before any call, because every method uses it directly and a null binder
    * throws NullPointerException at transact.
    */
   public IBinder binder;

   public final IBinder asBinder() {
      return this.binder;
   }

   public final boolean isSessionForUri(ClientCallback callback, Uri uri) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      boolean result;
      try {
         // The token goes first, and the arguments after it must be written in the order the
         // remote side reads them.
         data.writeInterfaceToken(SessionInterface.DESCRIPTOR);
         data.writeStrongInterface(callback);
         ParcelUtils.writeTypedObject(data, uri);
         // Flag 0 makes the call blocking, so it waits until the remote side has filled the reply.
         this.binder.transact(7, data, reply, 0);
         // This must come before readInt, because a reported exception sits at the head of the
         // reply.
         reply.readException();
         boolean nonZero;
         // The boolean comes back as an int, and any non-zero value counts as true, not only 1.
         if (reply.readInt() != 0) {
            nonZero = true;
         } else {
            nonZero = false;
         }

         result = nonZero;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   public final int sendCommand(ClientCallback callback, String command, Bundle args) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         data.writeInterfaceToken(SessionInterface.DESCRIPTOR);
         data.writeStrongInterface(callback);
         data.writeString(command);
         ParcelUtils.writeTypedObject(data, args);
         this.binder.transact(8, data, reply, 0);
         reply.readException();
         // The raw int from the reply is returned without any check.
         result = reply.readInt();
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   public final boolean isPlaybackActive() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      boolean result;
      try {
         data.writeInterfaceToken(SessionInterface.DESCRIPTOR);
         // The long is part of the request layout for code 2 and is always zero here.
         data.writeLong(0L);
         this.binder.transact(2, data, reply, 0);
         reply.readException();
         boolean nonZero;
         if (reply.readInt() != 0) {
            nonZero = true;
         } else {
            nonZero = false;
         }

         result = nonZero;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   public final boolean unregisterCallback(ClientCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      boolean result;
      try {
         data.writeInterfaceToken(SessionInterface.DESCRIPTOR);
         data.writeStrongInterface(callback);
         this.binder.transact(3, data, reply, 0);
         reply.readException();
         boolean nonZero;
         if (reply.readInt() != 0) {
            nonZero = true;
         } else {
            nonZero = false;
         }

         result = nonZero;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   public final boolean prepareFromUri(ClientCallback callback, Uri uri, Bundle args) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      boolean result;
      try {
         data.writeInterfaceToken(SessionInterface.DESCRIPTOR);
         data.writeStrongInterface(callback);
         // The Uri is written before the Bundle, and the remote side reads them in that same
         // order.
         ParcelUtils.writeTypedObject(data, uri);
         ParcelUtils.writeTypedObject(data, args);
         this.binder.transact(11, data, reply, 0);
         reply.readException();
         boolean nonZero;
         if (reply.readInt() != 0) {
            nonZero = true;
         } else {
            nonZero = false;
         }

         result = nonZero;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
