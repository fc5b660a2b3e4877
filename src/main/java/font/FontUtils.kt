package font

import android.graphics.Typeface
import androidx.annotation.RequiresApi

object FontUtils {
    /**
     * The same family at weight 400 (regular), keeping its italic style.
     */
    @RequiresApi(28)
    fun withRegularWeight(typeface: Typeface): Typeface = Typeface.create(typeface, 400, typeface.isItalic)
}
