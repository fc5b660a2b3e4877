package services

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * The main screen's consent step: when the screen is created the consent information is brought
 * up to date and, where the user must answer, the consent form is shown.
 */
class AdsConsentObserver(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { } },
            { }
        )
    }
}
