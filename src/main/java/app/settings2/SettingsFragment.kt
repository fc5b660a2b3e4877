package app.settings2

import a.a_2
import app.actions.Counter
import app.async.PrefKeys
import app.async.ResolutionRepository
import app.compat.CompatHelper
import app.core.SerializationConfig
import app.coroutines.SettingsCoroutine
import app.links.AppLinkListener
import app.tagged.TaggedDispatcher
import app.ui.ActionClickListener
import app.ui.support.ServiceHolder
import app.settings3.LanguageSettings
import prefs.store.ObservablePrefStore
import xh.w_2
import app.ui.lifecycle.s0_2
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import dev.oneuiproject.oneui.preference.HorizontalRadioPreference
import dev.oneuiproject.oneui.preference.InsetPreferenceCategory
import dev.oneuiproject.oneui.preference.LayoutPreference
import dev.oneuiproject.oneui.preference.SeekBarPreferencePro
import com.brabetra.pixels.ui._core.views.BannerAddPreference
import com.brabetra.pixels.R
import c2.a0_2
import ke.c_2
import ke.d_2
import n0.b_2
import o7.b4_2
import javax.inject.Inject

class SettingsFragment : BasePreferenceFragment(){


    private val viewModelLazy = b5.i_2(
        SettingsViewModel::class,
        ViewModelProducer(this, 0),
        ViewModelProducer(this, 2),
        ViewModelProducer(this, 1)
    )

    private var bannerPreference: BannerAddPreference? = null
    private var isFirstResume = false

    @Inject lateinit var prefs: ObservablePrefStore
    @Inject lateinit var sharedStore: ResolutionRepository
    @Inject lateinit var themeHelper: ServiceHolder



    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so the fragment keeps no banner reference after onDestroyView.
        bannerPreference = null
    }

    override fun onPause() {
        super.onPause()
        bannerPreference?.adView?.c()
    }

    override fun onResume() {
        super.onResume()
        bannerPreference?.adView?.d()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hzMode =  findPreference<HorizontalRadioPreference>(PrefKeys.hzMode.key)!!
        hzMode.C0 = false


        val languagePreference = findPreference<Preference>(LanguageSettings.language.key)!!

        val outValue = TypedValue()
        // If colorPrimaryDark does not resolve, the null branch meets !! and throws
        // NullPointerException.
        val color = if (languagePreference.context.theme.resolveAttribute(R.attr.colorPrimaryDark,outValue,true)){
            outValue
        }else{
            null
        }!!.data

        // The disabled alpha is 40% of the colour's alpha, but never below min(0x33, alpha). Alpha
        // 255 gives 102; alpha 100 gives 40, raised to 51; alpha 30 gives 12, raised to 30.
        val alpha1 = Color.alpha(color)
        val disableAlpha = (alpha1 * 0.4).toInt()

        val finalDisable = minOf(0x33, alpha1)

        // Index 0 pairs with the enabled state and index 1 with the disabled state, so this order
        // must match the states array.
        val resolvedColors = IntArray(2)
        resolvedColors[0] = color
        resolvedColors[1] = b_2.d(color, if (disableAlpha < finalDisable) finalDisable else disableAlpha)

// 2. Define the states: first enabled, second disabled
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

// 3. Create a ColorStateList for dynamic coloring
        val colorStateList = ColorStateList(states, resolvedColors)

        languagePreference.A = colorStateList
        languagePreference.C = true
        languagePreference.N = Counter(10, this)


        val darkModePreference = findPreference<Preference>(PrefKeys.darkMode.key)!! as TwoStatePreference
        darkModePreference.M = TaggedDispatcher(7, this)


        val assistant = findPreference<Preference>(PrefKeys.assistant.key)!! as SeekBarPreferencePro
        val customNumberFormat = OverrideMode(this)
        // The formatter, R0 and W() are only redone when N0 differs from the new formatter.
        if (assistant.N0 != customNumberFormat) {
            assistant.N0 = customNumberFormat
            assistant.R0 = assistant.T()
            assistant.W()
        }

        assistant.M = CompatHelper(9)

        val autoPixels = findPreference<Preference>(ResolutionRepository.autoPixels.key)!! as SwitchPreferenceCompat

        val aboutPref = findPreference<Preference>("about")!!
        aboutPref.N = SerializationConfig(12, this)

        w_2.r(s0_2.d(q()), null, SettingsCoroutine(this, null, this, languagePreference), 3)

        w_2.r(s0_2.d(q()), null, SettingsCoroutine(this, autoPixels, null, 10), 3)

        h().b0(this, OverrideMode(this))

        var cardPreference: d_2? = null

        (preferenceManager.d as ObservablePrefStore?)?.let { dataStore ->
            val supportedModels = dataStore.readString(PrefKeys.maxHzModels.key, "")
            val appsPresent = mutableListOf<c_2>()
            // If b4_2.t() is false, the vendor model is looked for in the stored list. This is a
            // case-sensitive substring test, so a name contained in a longer listed name also
            // matches.
            var showMaxHz = b4_2.t()
            if (!showMaxHz && supportedModels != null) {
                var vendorModel = "Unknown"
                try {
                    // SystemProperties is reached by reflection. Any Throwable leaves the model as
                    // "Unknown".
                    vendorModel = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java)
                        .invoke(null, "ro.product.vendor.model") as String
                } catch (e: Throwable) {
                    // The model stays "Unknown" when the property can't be read
                }
                showMaxHz = supportedModels.contains(vendorModel, false)
            }
            if (showMaxHz) {
                appsPresent.add(c_2("Galaxy MaxHz app", AppLinkListener(8, this)))
            }

            val linksKey = a_2.L(PrefKeys.otherApps.key)
            var links: Set<String?> = emptySet()
            (w_2.v(se.i_2.z, SettingsCoroutine(dataStore, links, linksKey, null, 7)) as Set<String?>?)?.let {
                links = it
            }
            // A null entry throws on !!. Entries that do not split into exactly two parts are
            // skipped.
            if (links.isNotEmpty()) {
                // Each entry is stored as "label||package"
                links.map { it!!.split("||") }
                    .filter { it.size == 2 }
                    .forEach { link ->
                        appsPresent.add(
                            c_2(link[0], ActionClickListener(1, this, link))
                        )
                    }
            }

            // The card is only found or built when there is at least one link.
            if (appsPresent.isNotEmpty()){
                val arrayOfLinks = appsPresent.toTypedArray()
                val screen = preferenceScreen!!
                val screenPrefs = screen.y0
                val screenContext = screen.context
                preferenceScreen.run {
                    val group: PreferenceGroup? = this
                    if (group != null) {
                        // The search starts from the last preference and looks one level into
                        // groups. The first LayoutPreference holding a d_2 ends both loops, so an
                        // existing card is reused instead of a second one being added.
                        outer@ for (i in group.y0.size - 1 downTo 0) {
                            val pref = group.T(i)
                            if (pref is LayoutPreference) {
                                cardPreference = pref.w0 as? d_2
                                if (cardPreference != null) {
                                    break@outer
                                }
                            } else if (pref is PreferenceGroup) {
                                val prefGroup = pref
                                for (j in prefGroup.y0.size - 1 downTo 0) {
                                    val cPref = prefGroup.T(j)
                                    if (cPref is LayoutPreference) {
                                        cardPreference = cPref.w0 as? d_2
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
                    d_2::class.j()
                    // The first child of B is kept and the rest are removed before the links are
                    // added again, so links from an earlier pass are not doubled.
                    cardPreference!!.B.apply {
                        if (childCount >= 2) {
                            removeViews(1, childCount - 1)
                        }
                    }

                    arrayOfLinks.forEach {
                        cardPreference!!.a(it.a, it.b)
                    }
                }else{

                    listView!!.A0 = false

                    val context = requireContext()
                    cardPreference = d_2(context, null, 0, 0).apply {
                        orientation = LinearLayout.VERTICAL
                        LayoutInflater.from(context)
                            .inflate(R.layout.oui_des_widget_relative_links_card, this).run {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                // The bottom padding gives the gap below the card.
                                setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.oui_des_relative_link_gap_height))
                                val outTypeValue = TypedValue()
                                val value = if (context.theme.resolveAttribute(
                                        R.attr.roundedCornerColor, outTypeValue, true)){
                                    outTypeValue
                                } else null

                                // The background is only set when roundedCornerColor resolves.
                                value?.let { setBackgroundColor(it.data)
                                }

                                val titleView: View = findViewById(R.id.link_title)
                                val linkTitle = titleView as TextView
                                this@apply.A = linkTitle
                                val containerView: View = findViewById(R.id.link_container)
                                // B is the container that is later cleared and refilled when this
                                // card is reused.
                                this@apply.B = containerView as ViewGroup
                                this@apply.C = findViewById(R.id.link_divider)
                                this@apply.z = this


                                // With no attribute set, only theme and default values apply.
                                // Index 1 is the title and index 0 is the top-divider flag. The
                                // array must be recycled once read.
                                val array = context.obtainStyledAttributes(
                                    null, vd.a_2.f, 0, 0
                                )
                                val title = array.getString(
                                    1
                                )
                                this@apply.setShowTopDivider(array.getBoolean(0, false))

                                if (title != null) {
                                    linkTitle.text = title
                                }
                                array.recycle()


                            }
                        arrayOfLinks.forEach {
                            a(it.a, it.b)
                        }

                    }


                    // A screen with one or no preferences always gets a new inset category.
                    // Otherwise one is added only when the last preference is not already one.
                    if (screenPrefs.size - 1 <= 0 || screen.T(screenPrefs.size - 1) !is InsetPreferenceCategory){
                        InsetPreferenceCategory(screenContext, null).apply {
                            // Orders Int.MAX_VALUE - 2 and Int.MAX_VALUE - 1 place the inset and
                            // then the card after every other preference.
                            L(Int.MAX_VALUE - 2)
                            D = true
                            G = 12
                            F = true
                            E = true
                        }.run { screen.R(this) }

                    }


                    LayoutPreference(screenContext, cardPreference!!).apply {
                        P = R.id.relative_links_card_preference
                        L(Int.MAX_VALUE - 1)
                    }.run { screen.R(this) }

                }

                // The title is set on both paths and replaces any styled title.
                cardPreference!!.setTitle(getString(R.string.other_apps))

            }

        }

    }

    override fun onCreatePreferences(bundle: Bundle?, s: String?) {
        super.onCreatePreferences(bundle, s)
        val ps = this.preferenceManager ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = this.requireContext()
        ps.f = true
        val inflater = a0_2(context, ps)
        val xml = context.resources.getXml(R.xml.preferences)
        // The parser is closed even when inflation throws.
        val group = try {
            inflater.c(xml)
        } finally {
            xml.close()
        }
        val preferenceScreen = group as PreferenceScreen
        preferenceScreen.x(ps)
        // Edits held in e are applied once, after the whole tree is attached, before f is cleared.
        ps.e?.apply()

        ps.f = false
        var screen: PreferenceScreen? = preferenceScreen
        // A key that is absent or names a non-screen preference fails require with
        // IllegalArgumentException.
        if (s != null) {
            val preference = preferenceScreen.S(s)
            require(preference is PreferenceScreen) {
                "Preference object with key ${s} is not a PreferenceScreen"
            }
            screen = preference
        }
        // The old screen's A() runs before it is replaced. Message 1 is only sent when none is
        // pending, so repeated calls queue it once.
        if (screen != ps.h) {
            ps.h?.A()
            ps.h = screen
            z0 = true
            if (A0) {
                val handler = C0
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget()
                }
            }
        }



    }
}
