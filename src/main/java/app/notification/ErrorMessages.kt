package app.notification

/**
 * Turns a failure into text for display. Failures not raised by this program's
 * own code collapse to the caller's fallback; its own failures show the first
 * line of their message.
 */
object ErrorMessages {
    fun messageOrDefault(
        failure: Throwable,
        fallback: String = "It stopped before it finished. Try again.",
    ): String {
        // A missing or blank message yields an empty line, which forces the fallback.
        val firstLine = failure.message?.lineSequence()?.firstOrNull()?.trim().orEmpty()
        return if (firstLine.isNotEmpty() && isOwnFailure(failure)) {
            firstLine
        } else {
            // Logs the failure, since the returned text omits it.
            System.err.println("$fallback ($failure)")
            fallback
        }
    }

    fun isOwnFailure(failure: Throwable): Boolean {
        val type = failure.javaClass.name
        if (type.startsWith("com.altatix.")) return true
        // Standard state and argument exceptions count as this program's own only when the top
        // stack frame is in com.altatix.
        if (failure is IllegalStateException || failure is IllegalArgumentException) {
            return failure.stackTrace.firstOrNull()?.className?.startsWith("com.altatix.") == true
        }
        return false
    }
}
