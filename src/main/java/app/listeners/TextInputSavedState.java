/*
 * Saved state that adds an error text and an error-enabled flag on top of the view's saved state,
 * and is restored through SavedStateCreator type 0.
 */
package app.listeners;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TextInputSavedState extends app.savedstate.ViewSavedState {
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new SavedStateCreator(0);
    public CharSequence errorText;
    public boolean errorEnabled;

    public TextInputSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public TextInputSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // Any value other than 1 reads as false.
        this.errorEnabled = parcel.readInt() == 1;
    }

    @Override
    public String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.errorText + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes after the super state, in the order the parcel constructor reads: the error text,
        // then the flag as 1 or 0.
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.errorText, parcel, i);
        parcel.writeInt(this.errorEnabled ? 1 : 0);
    }
}
