package app.notification

import com.altatix.client.response.NotificationResponse

interface NotificationStore {
    fun insert(response: NotificationResponse)

    /** Insert only if this id has not been seen before. Returns true when inserted. */
    fun addIfAbsent(response: NotificationResponse): Boolean

    fun recent(limit: Int): List<NotificationResponse>

    fun unreadCount(): Int

    /**
     * In the in-memory store, null marks every notification read.
     */
    fun markRead(ids: Collection<String>?)

    fun clear()

    companion object
}
