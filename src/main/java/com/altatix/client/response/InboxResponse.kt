package com.altatix.client.response

/**
 * Notifications, newest first, with the number of unread ones in the store.
 */
data class InboxResponse(
    val notifications: List<NotificationResponse>,
    val unreadCount: Int,
)
