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
        /**
         * One shared instance whose methods do nothing, so callers can finish a span without
         * checking whether tracing is on.
         */
        val noop: TraceSpan =
            object : TraceSpan {
                override fun end(message: String) {}

                override fun fail(message: String) {}

                override fun cancel() {}
            }
    }
}
