package com.altatix.notification

import com.altatix.client.response.NotificationLinkResponse
import com.altatix.client.response.NotificationResponse

/**
 * createdAt is in seconds and notification() multiplies it by 1000, so 1700 becomes 1700000
 * milliseconds.
 */
data class Announcement(
    val id: String,
    val kind: String, // one of Announcement.KINDS
    val title: String,
    val body: String,
    val createdAt: Long, // epoch seconds
) {
    // Only "update" announcements carry a link, to the updates view.
    fun notification(): NotificationResponse = NotificationResponse(
        id = id,
        kind = "$KIND-${resolvedKind()}",
        level = if (resolvedKind() == WARNING) LEVEL_WARNING else LEVEL_INFO,
        title = title,
        body = body,
        at = createdAt * 1000, // seconds to milliseconds
        tookMs = 0L,
        link = if (resolvedKind() == UPDATE) Link.updates().let { NotificationLinkResponse(it.view, it.params) } else null,
    )

    // Unknown kinds fall back to "news".
    private fun resolvedKind(): String = if (kind in KINDS) kind else NEWS

    companion object {
        /**
         * A kind outside this set resolves to "news", so a new kind needs adding here as well as a
         * constant.
         */
        val KINDS = setOf(NEWS, UPDATE, WARNING)
        const val NEWS = "news"
        const val UPDATE = "update"
        const val WARNING = "warning"
        /**
         * notification() builds its kind as this prefix, a dash and the resolved kind, e.g.
         * "announcement-warning".
         */
        const val KIND = "announcement"
        const val LEVEL_INFO = "info"
        const val LEVEL_WARNING = "warning"
    }
}
