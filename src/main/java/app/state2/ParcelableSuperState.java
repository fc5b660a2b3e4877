/*
 * Holds a parent Parcelable state and uses the shared EMPTY_STATE sentinel in place of a missing
 * parent. Because of this, a null read back from a parcel and a freshly built empty state behave
 * the same way.
 */
package app.state2;

import app.listeners.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableSuperState implements Parcelable {
   public static final Parcelable.Creator<ParcelableSuperState> CREATOR;
   public static final EmptySuperState EMPTY_STATE;
   public final Parcelable superState;

   static {
      EMPTY_STATE = new EmptySuperState();
      CREATOR = new SavedStateCreator(1);
   }

   public ParcelableSuperState() {
      this.superState = null;
   }

   public ParcelableSuperState(Parcel source, ClassLoader loader) {
      Parcelable superState = source.readParcelable(loader);
      // Reading a null parent yields EMPTY_STATE, so this constructor never stores null.
      if (superState == null) {
         superState = EMPTY_STATE;
      }

      this.superState = superState;
   }

   public ParcelableSuperState(Parcelable superState) {
      if (superState == null) {
         throw new IllegalArgumentException("superState must not be null");
      } else {
         // EMPTY_STATE is stored as null, so writeToParcel writes null, and the reading
         // constructor turns it back into EMPTY_STATE on the next round trip.
         if (superState == EMPTY_STATE) {
            superState = null;
         }

         this.superState = superState;
      }
   }

   public final int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.superState, flags);
   }
}
