package com.altatix.client.response

/**
 * One notification as clients receive it; at is in epoch milliseconds.
 */
data class NotificationResponse(
    val id: String,
    val kind: String,
    val level: String,
    val title: String,
    val body: String,
    val at: Long,
    val tookMs: Long,
    val root: String? = null,
    val link: NotificationLinkResponse? = null,
    val read: Boolean = false,
)
