/*
 * Builds the settings screen from an XML preference resource and wires its rows. These are a
 * language row whose summary follows the view model's language name, a dark-mode switch that sets
 * the app night mode, a seconds slider, a shortcut switch, and links to the language and about
 * screens. Once the view exists, it gathers links from the device model and from a stored string
 * set. It then either refills a links card already among the preferences or builds a new card and
 * appends it at the end of the screen. The banner ad view, when present, follows the fragment's
 * pause and resume.
 */
package app.settings2

import app.async.ResolutionRepository
import app.async.PrefKeys
import app.ui.support.ServiceHolder
import app.settings3.LanguageSettings
import app.util.Browser
import prefs.store.ObservablePrefStore
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.preference.seslSetSubheaderRoundedBackground
import androidx.preference.seslSetSummaryColor
import androidx.recyclerview.widget.seslSetLastRoundedCorner
import dev.oneuiproject.oneui.preference.HorizontalRadioPreference
import dev.oneuiproject.oneui.preference.InsetPreferenceCategory
import dev.oneuiproject.oneui.preference.LayoutPreference
import dev.oneuiproject.oneui.preference.SeekBarPreferencePro
import dev.oneuiproject.oneui.widget.RelativeLink
import dev.oneuiproject.oneui.widget.RelativeLinksCard
import app.settings.PreferenceBaseFragment
import com.brabetra.pixels.ui._core.views.BannerAddPreference
import com.brabetra.pixels.ui.about.AboutActivity
import com.brabetra.pixels.ui.lang.LanguageActivity
import com.brabetra.pixels.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import util.Coroutines

class SettingsFragment : PreferenceBaseFragment(){


    /**
     * The view model is built with the hosting activity's default factory, so its constructor
     * arguments come from that factory, and it is created only on the first read of value.
     */
    private val viewModelLazy = viewModels<SettingsViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Nullable, so onPause and onResume do nothing while no banner is set; it is cleared in
     * onDestroyView together with the view.
     */
    private var bannerPreference: BannerAddPreference? = null
    private var isFirstResume = false

    /**
     * These injected fields must be set before onViewCreated runs, since its change listeners and
     * the card code read them.
     */
    @Inject lateinit var prefs: ObservablePrefStore
    @Inject lateinit var sharedStore: ResolutionRepository
    @Inject lateinit var themeHelper: ServiceHolder



    override fun onDestroyView() {
        super.onDestroyView()
        bannerPreference = null
    }

    override fun onPause() {
        super.onPause()
        // Does nothing when there is no banner or the banner has no ad view.
        bannerPreference?.adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        bannerPreference?.adView?.resume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hzMode =  findPreference<HorizontalRadioPreference>(PrefKeys.hzMode.key)!!
        hzMode.isPressAlphaDisabled = false


        val languagePreference = findPreference<Preference>(LanguageSettings.LANGUAGE_KEY.name)!!

        val outValue = TypedValue()
        // With resolveRefs true, a resolved color attribute leaves the final color int in data.
        val color = if (languagePreference.context.theme.resolveAttribute(R.attr.colorPrimaryDark,outValue,true)){
            outValue
        }else{
            null
        }!!.data

        val alpha1 = Color.alpha(color)
        // Worked example: an opaque color has alpha 255, so disableAlpha is 102 (255 × 0.4,
        // truncated) and finalDisable is 0x33 (51); 102 is not below 51, so the disabled color
        // gets alpha 102.
        val disableAlpha = (alpha1 * 0.4).toInt()

        val finalDisable = minOf(0x33, alpha1)

        val resolvedColors = IntArray(2)
        resolvedColors[0] = color
        // The larger of the two alphas is used. For a color with alpha 40, disableAlpha is 16 and
        // finalDisable is 40, so the disabled color keeps alpha 40.
        resolvedColors[1] = ColorUtils.setAlphaComponent(color, if (disableAlpha < finalDisable) finalDisable else disableAlpha)

// 2. Define the states: first enabled, second disabled
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

// 3. Create a ColorStateList for dynamic coloring
        val colorStateList = ColorStateList(states, resolvedColors)

        // The colors array follows the same order as the states, so the summary shows the full
        // color when enabled and the faded one when disabled.
        languagePreference.seslSetSummaryColor(colorStateList)
        languagePreference.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
            true
        }


        // The cast throws if the XML declares this key with a preference that has no two states.
        val darkModePreference = findPreference<Preference>(PrefKeys.darkMode.key)!! as TwoStatePreference
        // Following the system, or the stored light (0) or dark (1) choice when switched off.
        darkModePreference.setOnPreferenceChangeListener { _, newValue ->
            AppCompatDelegate.setDefaultNightMode(
                when {
                    newValue as Boolean -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    prefs.readString(PrefKeys.hzMode.key, "0") == "1" -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_NO
                }
            )
            // Returning true lets the new value be stored after the night mode has been applied.
            true
        }


        val assistant = findPreference<Preference>(PrefKeys.assistant.key)!! as SeekBarPreferencePro
        // Each slider value is shown through the seconds_value string, with the integer as its
        // format argument.
        assistant.valueFormatter = { getString(R.string.seconds_value, it) }

        // Any Int is accepted.
        assistant.setOnPreferenceChangeListener { _, newValue -> newValue is Int }

        // This key comes from the repository's key object, not from PrefKeys like the others.
        val autoPixels = findPreference<Preference>(ResolutionRepository.SHOW_RESET_SC_KEY.name)!! as SwitchPreferenceCompat

        // Found by a literal key, which must match the key in the XML.
        val aboutPref = findPreference<Preference>("about")!!
        aboutPref.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
            true
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops with the view's lifecycle. The state starts as null, which clears
            // the summary until the first name is mapped.
            viewModelLazy.value.languageName.collect { languagePreference.summary = it }
        }

        // The app shortcuts follow the switch, once its value is stored.
        autoPixels.setOnPreferenceChangeListener { _, _ ->
            viewLifecycleOwner.lifecycleScope.launch {
                // The fixed 400 ms wait puts the shortcut update after this listener has returned
                // true and the switch value has been stored.
                delay(400L)
                sharedStore.updateShortcuts(requireContext())
            }
            true
        }

        // Holds either a card found among the existing preferences or a newly built one, and both
        // paths set its title at the end.
        var cardPreference: RelativeLinksCard? = null

        (preferenceManager.preferenceDataStore as ObservablePrefStore?)?.let { dataStore ->
            val supportedModels = dataStore.readString(PrefKeys.maxHzModels.key, "")
            // Links keep their insertion order: the device link comes first, then the stored ones.
            val appsPresent = mutableListOf<RelativeLink>()
            // If the device is not a Samsung one, the vendor model is looked for in the stored
            // list. This is a case-sensitive substring test, so a name contained in a longer
            // listed name also matches.
            var showMaxHz = Build.MANUFACTURER.equals("samsung", ignoreCase = true)
            if (!showMaxHz && supportedModels != null) {
                var vendorModel = "Unknown"
                // The system property is read through reflection, since SystemProperties is not
                // public API.
                try {
                    vendorModel = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java)
                        .invoke(null, "ro.product.vendor.model") as String
                } catch (e: Throwable) {
                    // The model stays "Unknown" when the property can't be read
                }
                // Example: with a stored list holding the name ABC-100 and a vendor model of
                // ABC-1, contains is true and the link is added.
                showMaxHz = supportedModels.contains(vendorModel, false)
            }
            if (showMaxHz) {
                appsPresent.add(RelativeLink("Galaxy MaxHz app", View.OnClickListener { Browser.openUrl(requireContext(), "https://repo.example/app", null) }))
            }

            val linksKey = stringSetPreferencesKey(PrefKeys.otherApps.key)
            var links: Set<String?> = emptySet()
            // runBlocking waits for the first DataStore snapshot, and a missing key leaves links
            // empty.
            runBlocking { dataStore.dataStore.data.first()[linksKey] }?.let {
                links = it
            }
            // Only entries that split into exactly two parts become links, so an entry with no
            // separator or with two separators is dropped. The second part is passed to
            // Coroutines.launch on a tap.
            if (links.isNotEmpty()) {
                // Each entry is stored as "label||package"
                links.map { it!!.split("||") }
                    .filter { it.size == 2 }
                    .forEach { link ->
                        appsPresent.add(
                            RelativeLink(link[0], View.OnClickListener { Coroutines.launch(requireContext(), link[1], null) })
                        )
                    }
            }

            // With no links at all, nothing is searched, added or retitled, so a card from an
            // earlier pass keeps its old links.
            if (appsPresent.isNotEmpty()){
                val arrayOfLinks = appsPresent.toTypedArray()
                val screen = preferenceScreen!!
                // The count is taken before this code adds anything and later decides whether a
                // closing category is needed.
                val screenPrefs = screen.preferenceCount
                val screenContext = screen.context
                preferenceScreen.run {
                    val group: PreferenceGroup? = this
                    if (group != null) {
                        // The search starts from the last preference and looks one level into
                        // groups. The first LayoutPreference holding a card ends both loops, so an
                        // existing card is reused instead of a second one being added.
                        outer@ for (i in group.preferenceCount - 1 downTo 0) {
                            val pref = group.getPreference(i)
                            if (pref is LayoutPreference) {
                                // A LayoutPreference holding some other view gives null here, so
                                // the search goes on.
                                cardPreference = pref.view as? RelativeLinksCard
                                if (cardPreference != null) {
                                    break@outer
                                }
                            } else if (pref is PreferenceGroup) {
                                // Only one level of nesting is searched, so a card inside a deeper
                                // group is not found.
                                for (j in pref.preferenceCount - 1 downTo 0) {
                                    val cPref = pref.getPreference(j)
                                    if (cPref is LayoutPreference) {
                                        cardPreference = cPref.view as? RelativeLinksCard
                                        if (cardPreference != null) {
                                            break@outer
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (cardPreference != null){
                    // The first child of the link container is kept and the rest are removed
                    // before the links are added again, so links from an earlier pass are not
                    // doubled.
                    cardPreference!!.linkContainer.apply {
                        // removeViews needs at least one view after the first. For example, with 4
                        // children, 3 are removed starting at index 1, which keeps only the first.
                        if (childCount >= 2) {
                            removeViews(1, childCount - 1)
                        }
                    }

                    arrayOfLinks.forEach {
                        cardPreference!!.addLink(it.text, it.onClickListener)
                    }
                }else{

                    // Turns off the rounded corner the list draws at its last item, since the new
                    // category and card are added after it.
                    listView!!.seslSetLastRoundedCorner(false)

                    val context = requireContext()
                    // The card's title, container, divider and root fields are set from the
                    // inflated layout before any link is added.
                    cardPreference = RelativeLinksCard(context, null, 0, 0).apply {
                        orientation = LinearLayout.VERTICAL
                        LayoutInflater.from(context)
                            .inflate(R.layout.oui_des_widget_relative_links_card, this).run {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                // The bottom padding leaves the standard gap below the card.
                                setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.oui_des_relative_link_gap_height))
                                val outTypeValue = TypedValue()
                                val value = if (context.theme.resolveAttribute(
                                        R.attr.roundedCornerColor, outTypeValue, true)){
                                    outTypeValue
                                } else null

                                // The background is set only when the theme defines
                                // roundedCornerColor; otherwise the card keeps its default.
                                value?.let { setBackgroundColor(it.data)
                                }

                                // requireViewById throws if the layout lacks this id, so the
                                // layout and these ids must stay in step.
                                val titleView: View = requireViewById(R.id.link_title)
                                val linkTitle = titleView as TextView
                                this@apply.titleView = linkTitle
                                val containerView: View = requireViewById(R.id.link_container)
                                // The link container is later cleared and refilled when this card
                                // is reused.
                                this@apply.linkContainer = containerView as ViewGroup
                                this@apply.topDivider = findViewById(R.id.link_divider)
                                this@apply.cardRoot = this


                                // With no attribute set, only theme and default values apply. The
                                // array must be recycled once read.
                                val array = context.obtainStyledAttributes(
                                    null, R.styleable.RelativeLinksCard, 0, 0
                                )
                                val title = array.getString(
                                    R.styleable.RelativeLinksCard_title
                                )
                                // The top divider stays hidden unless a theme default turns it on,
                                // as the fallback is false.
                                this@apply.setShowTopDivider(array.getBoolean(R.styleable.RelativeLinksCard_showTopDivider, false))

                                if (title != null) {
                                    linkTitle.text = title
                                }
                                array.recycle()


                            }
                        // Links are added only after linkContainer has been assigned above.
                        arrayOfLinks.forEach {
                            addLink(it.text, it.onClickListener)
                        }

                    }


                    // The inset category is added unless the last preference already is one. With
                    // zero or one preference it is always added. Example: with 5 preferences, the
                    // one at index 4 is checked.
                    if (screenPrefs - 1 <= 0 || screen.getPreference(screenPrefs - 1) !is InsetPreferenceCategory){
                        InsetPreferenceCategory(screenContext, null).apply {
                            // Int.MAX_VALUE - 2 and - 1 place the category and then the card after
                            // preferences with ordinary orders.
                            order = Int.MAX_VALUE - 2
                            // Rounded bottom corners (4 + 8).
                            seslSetSubheaderRoundedBackground(12)
                        }.run { screen.addPreference(this) }

                    }


                    // The card view is wrapped in a LayoutPreference so it sits in the preference
                    // list.
                    LayoutPreference(screenContext, cardPreference!!).apply {
                        setViewId(R.id.relative_links_card_preference)
                        order = Int.MAX_VALUE - 1
                    }.run { screen.addPreference(this) }

                }

                // The title is set on both paths and replaces any title read from styled
                // attributes.
                cardPreference!!.setTitle(getString(R.string.other_apps))

            }

        }

    }

    override fun onCreatePreferences(bundle: Bundle?, s: String?) {
        super.onCreatePreferences(bundle, s)
        // The XML must be loaded here, before onViewCreated, because every findPreference there is
        // asserted non-null and throws on a missing key.
        setPreferencesFromResource(R.xml.preferences, s)
    }
}
