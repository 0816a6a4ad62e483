/*
 * Names a destination as a view string plus string parameters, built through companion factories
 * that pair each view constant with its fixed parameter keys; Announcement turns updates() into a
 * NotificationLinkResponse.
 */
package com.altatix.notification

data class Link(
    val view: String,
    val params: Map<String, String> = emptyMap(),
) {
    companion object {
        /**
         * A null base or head is dropped rather than stored, so review() gives empty params and
         * review(head = "h") gives only {head=h}.
         */
        fun review(base: String? = null, head: String? = null): Link = Link(REVIEW, listOfNotNull(base?.let { "base" to it }, head?.let { "head" to it }).toMap())

        fun agent(session: String): Link = Link(AGENT, mapOf("session" to session))

        fun map(): Link = Link(MAP)

        fun findBugs(): Link = Link(FIND_BUGS)

        /**
         * demo, demoRecording and demoVideo share the DEMO view and differ only by parameter key;
         * a null page is left out.
         */
        fun demo(job: String, page: String?): Link = Link(DEMO, listOfNotNull("job" to job, page?.let { "page" to it }).toMap())

        fun demoRecording(recording: String): Link = Link(DEMO, mapOf("recording" to recording))

        fun demoVideo(video: String): Link = Link(DEMO, mapOf("video" to video))

        fun productivity(): Link = Link(PRODUCTIVITY)

        fun supercanvas(chat: String): Link = Link(SUPERCANVAS, mapOf("chat" to chat))

        fun requests(): Link = Link(REQUESTS)

        fun updates(): Link = Link(UPDATES)

        fun file(path: String): Link = Link(FILE, mapOf("path" to path))

        fun run(run: String): Link = Link(RUN, mapOf("run" to run))

        const val REVIEW = "review"
        const val AGENT = "agent"
        const val MAP = "map"
        const val RUN = "run"
        const val DEMO = "demo"
        const val PRODUCTIVITY = "productivity"
        const val SUPERCANVAS = "supercanvas"
        const val REQUESTS = "requests"
        const val FILE = "file"
        const val UPDATES = "updates"
        const val FIND_BUGS = "find-bugs"
    }
}
