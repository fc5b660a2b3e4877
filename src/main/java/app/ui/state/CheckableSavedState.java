/*
 * Saved view state that adds one checked flag, written to and read from the parcel as an int after
 * the superclass's data.
 */
package app.ui.state;

import app.listeners.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckableSavedState extends b1.b_2 {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new SavedStateCreator(7);
    public boolean checked;

    public CheckableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // This read must stay in the same order as writeToParcel; any stored value other than 1
        // comes back as false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public CheckableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
