package update

/**
 * Decides from version names ("1.2.3") whether the installed version is below the minimum.
 */
class Pipeline {

    fun isUpdateRequired(minimumVersion: String, currentVersion: String, recommendedVersion: String): Boolean =
        compare(currentVersion, minimumVersion) < 0

    private fun compare(a: String, b: String): Int {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val diff = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
