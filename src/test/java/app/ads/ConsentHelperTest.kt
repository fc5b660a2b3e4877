package app.ads

import android.app.Activity
import android.os.Looper
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.FormError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentHelperTest {

    @Test
    fun consentNotRequiredShowsNoFormAndAnErrorLetsItBeAskedAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = ConsentHelper(activity.applicationContext)
        helper.requestConsent(activity)
        shadowOf(Looper.getMainLooper()).idle()

        // Not required: no form is needed, ads may be requested and consent is not asked again.
        assertEquals(ConsentStatus.NOT_REQUIRED, helper.consentInformation.consentStatus)
        assertFalse(helper.consentInformation.isConsentFormAvailable)
        assertTrue(helper.consentState.value)
        assertTrue(helper.consentRequested.get())

        // A form that failed clears the request, so the next one asks again.
        helper.onConsentFormDismissed(FormError(1, "internal error"))
        assertFalse(helper.consentRequested.get())
        assertTrue(helper.consentState.value)
    }
}
