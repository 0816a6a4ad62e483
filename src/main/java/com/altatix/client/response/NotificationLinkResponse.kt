package com.altatix.client.response

/**
 * A deep link: a view name and its parameters.
 */
data class NotificationLinkResponse(
    val view: String,
    val params: Map<String, String>,
)
