package mc

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.AppComponent
import app.di.SubComponent
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.R

/**
 * The project's base activity: the theme half of app/ui/base/BaseThemedActivity.java, and the
 * injection of its Hilt half. The activity's @Inject fields are set from the app's components and
 * its view models come from ActivityComponent before the parent onCreate runs.
 */
abstract class BaseActivity : AppCompatActivity() {
    private val appComponent by lazy {
        val singleton = (application as PixelsApp).component
        AppComponent(singleton, SubComponent(singleton))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        if (Build.VERSION.SDK_INT >= 31) {
            setTheme(R.style.MdTheme)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultFactory = super.getDefaultViewModelProviderFactory()
        return object : AbstractSavedStateViewModelFactory(this, intent?.extras) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                if (appComponent.buildPipeline()[modelClass.name] != true) return defaultFactory.create(modelClass)
                val component = ActivityComponent(appComponent.singletonComponent, appComponent.subComponent, handle)
                @Suppress("UNCHECKED_CAST")
                return component.hiltViewModelMap.getValue(modelClass.name).get() as T
            }
        }
    }
}
