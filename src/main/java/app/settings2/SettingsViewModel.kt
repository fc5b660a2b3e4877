package app.settings2

import app.tasks.o0_2
import app.tasks.r0_2
import app.flows.MappedFlow
import app.settings3.LanguageSettings
import android.content.Context
import app.ui.lifecycle.s0_2
import app.ui.lifecycle.x0_2

class SettingsViewModel (
    context: Context,
    languageFlow: LanguageSettings
): x0_2()
{
    /**
     * Built from languageFlow mapped with the context, using s0_2.f(this) and r0_2.a(3, 0L).
     */
    val settingsFlow = o0_2.m(
        MappedFlow(6, languageFlow.languageFlow, context),
        s0_2.f(this),
        r0_2.a(3, 0L),
        null
    )

}
