package mc

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brabetra.pixels.R

/**
 * The project's base activity: the theme half of app/ui/base/BaseThemedActivity.java. The theme
 * is set before the parent onCreate runs; on API 31 and up it is the Material You one.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= 31) {
            setTheme(R.style.MdTheme)
        }
        super.onCreate(savedInstanceState)
    }
}
