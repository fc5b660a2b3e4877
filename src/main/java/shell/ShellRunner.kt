package shell

import java.io.IOException

object ShellRunner {

    /**
     * Runs the command as a process, its words split on whitespace, and waits for it. True only
     * when the process started and exited with 0; a program that can't be started gives false.
     * Nothing is written to its input, which is closed at once, and its output is read and
     * dropped so a full pipe can't stall it.
     */
    fun execute(command: String): Boolean {
        val process = try {
            ProcessBuilder(command.trim().split(Regex("\\s+")))
                .redirectErrorStream(true)
                .start()
        } catch (e: IOException) {
            return false
        }
        process.outputStream.close()
        process.inputStream.use { it.readBytes() }
        return process.waitFor() == 0
    }
}
