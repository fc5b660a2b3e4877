/*
 * Builds one dependency per call to get, with providerId choosing which one. Cases 1, 2 and 7
 * create storage: a Room database and two preferences DataStores. The other cases get their inputs
 * from the component's providers, so one get call can trigger get on other providers in turn. Each
 * call constructs a new instance; this class holds no cache.
 */
package app.di

import android.content.Context
import android.view.Display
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
import app.async.ResolutionRepository
import app.async.SettingsStore
import app.resolution2.ResolutionManager
import app.settings3.EmptyModule
import com.brabetra.pixels.data.room.ResoRoomDatabase
import controller.ResolutionController
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import prefs.store.ObservablePrefStore

/**
 * The component supplies the application context module and the other providers, and providerId
 * must be 0 to 8 to match a branch in get.
 */
class ModuleProvider(
    val component: SingletonComponent,
    val providerId: Int,
) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // Any id outside 0 to 8 fails at once with an AssertionError carrying that id.
        return when (providerId) {
            0 -> {
                val database = component.resoRoomDatabaseProvider.get() as ResoRoomDatabase
                // A null DAO becomes a NullPointerException here, so the repository is never built
                // with a null DAO.
                val dao = database.resoDao()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                val dataStore = component.dataStoreProvider.get() as DataStore<Preferences>
                ResolutionRepository(dao, dataStore)
            }
            1 -> {
                // The window manager is looked up from the application context to find which
                // display counts as the default one.
                val context = provideContext(component.applicationContextModule)
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val defaultDisplay = windowManager.defaultDisplay
                // Secondary displays get their own database
                val name = if (defaultDisplay.displayId != Display.DEFAULT_DISPLAY) "reso_database_" + defaultDisplay.displayId
                else "reso_database"
                // For example, a default display with id 2 yields "reso_database_2", while display
                // 0 yields "reso_database"; each name is a separate database file.
                Room.databaseBuilder(context, ResoRoomDatabase::class.java, name).build()
            }
            2 -> {
                val appContext = provideContext(component.applicationContextModule)
                // If no device-protected context is returned, the plain application context is
                // used, and the file lands in its storage instead.
                val context = appContext.createDeviceProtectedStorageContext() ?: appContext
                // A corrupt file is replaced with empty preferences rather than failing reads, and
                // values in the "APP_RATING" shared preferences are migrated in on first access.
                PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
                    migrations = listOf(SharedPreferencesMigration(context, "APP_RATING")),
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = { context.preferencesDataStoreFile("app_rating") }
                )
            }
            3 -> {
                // These inputs come from the component's own providers, so the store and manager
                // are built before SettingsStore.
                val dataSource = component.preferencesDataSourceProvider.get() as ObservablePrefStore
                val resolutionManager = component.resolutionManagerProvider.get() as ResolutionManager
                SettingsStore(dataSource, resolutionManager)
            }
            4 -> {
                val dataStore = component.dataStoreProvider.get() as DataStore<Preferences>
                ObservablePrefStore(dataStore)
            }
            5 -> {
                val context = provideContext(component.applicationContextModule)
                val contextHelper = component.contextHelperProvider.get() as ResolutionController
                // SupervisorJob lets one failed child coroutine leave the manager's other
                // coroutines running.
                val scope = CoroutineScope(Dispatchers.Default) + SupervisorJob()
                ResolutionManager(context, contextHelper, scope)
            }
            6 -> {
                val context = provideContext(component.applicationContextModule)
                ResolutionController(context)
            }
            7 -> {
                val context = provideContext(component.applicationContextModule)
                // This is set up like case 2 but uses ordinary storage, migrating the default
                // shared preferences into a file named "settings".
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
            // EmptyModule takes no inputs, so it is built directly.
            8 -> EmptyModule()
            else -> throw AssertionError(providerId)
        }
    }
}
