// Stand-in for UMP's ConsentForm: only its dismissal listener, as no form is ever needed.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
