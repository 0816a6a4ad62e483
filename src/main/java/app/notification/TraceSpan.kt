package app.notification

/**
 * A live span for one task. The caller finishes it with [end], [fail] or
 * [cancel].
 */
interface TraceSpan {
    fun end(message: String = "")

    fun fail(message: String)

    fun cancel()

    companion object {
        // Its methods do nothing, so callers can finish a span without checking whether tracing is
        // on.
        private val NOOP =
            object : TraceSpan {
                override fun end(message: String) {}

                override fun fail(message: String) {}

                override fun cancel() {}
            }

        // Always returns the same instance.
        val noop: TraceSpan
            get() = NOOP
    }
}
