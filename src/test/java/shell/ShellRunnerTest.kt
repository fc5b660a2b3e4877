package shell

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellRunnerTest {
    @Test
    fun onlyAProcessThatRanAndExitedWithZeroCounts() {
        // The grant commands' programs (su on a device, pm) can't be started here.
        assertFalse(ShellRunner.execute("pm-not-on-this-machine grant com.example.pixels"))
        assertFalse(ShellRunner.execute("false"))
        assertTrue(ShellRunner.execute("true"))
    }
}
