package versioning

/**
 * The version code of this build, the one in the manifest.
 */
object CurrentVersion {
    fun code(): Int = 179
}
