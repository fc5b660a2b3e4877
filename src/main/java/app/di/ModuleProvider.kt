package app.di

import android.content.Context
import android.view.WindowManager
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.data.ResoRepository
import app.data.SettingsRepository
import app.resolution2.ResolutionManager
import app.prefs.PreferencesDataSource
import app.settings3.EmptyModule
import app.util.ContextHelper
import com.brabetra.pixels.data.room.ResoRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

class ModuleProvider(
    val component: SingletonComponent,
    val providerId: Int,
) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // providerId picks the binding to build; every call builds a new instance, and an unknown
        // id throws AssertionError.
        return when (providerId) {
            0 -> {
                val database = component.resoRoomDatabaseProvider.get() as ResoRoomDatabase
                // A null DAO fails here rather than later inside the repository.
                val dao = database.resoDao()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                val dataStore = component.dataStoreProvider.get() as DataStore<Preferences>
                ResoRepository(dao, dataStore)
            }
            1 -> {
                val context = component.applicationContextModule.provideContext()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val defaultDisplay = windowManager.defaultDisplay
                // Secondary displays get their own database
                val name = if (defaultDisplay.displayId != 0) "reso_database_" + defaultDisplay.displayId
                else "reso_database"
                // Display id 0 uses "reso_database"; display 2 uses "reso_database_2", so each
                // display keeps separate rows.
                Room.databaseBuilder(context, ResoRoomDatabase::class.java, name).build()
            }
            2 -> {
                val appContext = component.applicationContextModule.provideContext()
                // Device-protected storage can be read before the user first unlocks the device.
                val context = appContext.createDeviceProtectedStorageContext() ?: appContext
                // A corrupt file is replaced with empty preferences instead of failing every read;
                // values in the "APP_RATING" shared preferences are copied in on first access.
                PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
                    migrations = listOf(SharedPreferencesMigration(context, "APP_RATING")),
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = { context.preferencesDataStoreFile("app_rating") }
                )
            }
            3 -> {
                val dataSource = component.preferencesDataSourceProvider.get() as PreferencesDataSource
                val resolutionManager = component.resolutionManagerProvider.get() as ResolutionManager
                SettingsRepository(dataSource, resolutionManager)
            }
            4 -> {
                val dataStore = component.dataStoreProvider.get() as DataStore<Preferences>
                PreferencesDataSource(dataStore)
            }
            5 -> {
                val context = component.applicationContextModule.provideContext()
                val contextHelper = component.contextHelperProvider.get() as ContextHelper
                // SupervisorJob keeps one failed child from cancelling the other coroutines in
                // this scope.
                val scope = CoroutineScope(Dispatchers.Default) + SupervisorJob()
                ResolutionManager(context, contextHelper, scope)
            }
            6 -> {
                val context = component.applicationContextModule.provideContext()
                ContextHelper(context)
            }
            7 -> {
                val context = component.applicationContextModule.provideContext()
                // Values in the default shared preferences are moved into the "settings" file on
                // first access.
                PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
                    migrations = listOf(
                        SharedPreferencesMigration(
                            produceSharedPreferences = { PreferenceManager.getDefaultSharedPreferences(context) }
                        )
                    ),
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = { context.preferencesDataStoreFile("settings") }
                )
            }
            8 -> EmptyModule()
            else -> throw AssertionError(providerId)
        }
    }
}
