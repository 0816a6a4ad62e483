package app.notification

import com.altatix.notification.Work

/**
 * Opens a [TraceSpan] for a piece of [Work].
 */
fun interface TaskTracer {
    fun begin(work: Work): TraceSpan

    companion object {
        /** A tracer that always hands out the no-op span. */
        val noop: TaskTracer = TaskTracer(::beginNoop)

        /**
         * Ignores work and returns the same shared no-op span every time.
         */
        private fun beginNoop(work: Work): TraceSpan {
            return TraceSpan.noop
        }
    }
}
