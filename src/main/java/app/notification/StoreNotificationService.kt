package app.notification

import com.altatix.client.response.InboxResponse
import com.altatix.client.response.NotificationResponse

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A NotificationService over a [NotificationStore]; spans come from [tracer].
 */
class StoreNotificationService(
    private val store: NotificationStore,
    tracer: TaskTracer = TaskTracer.noop,
) : NotificationService, TaskTracer by tracer {
    private val published = MutableSharedFlow<NotificationResponse>()

    override val updates: SharedFlow<NotificationResponse> = published.asSharedFlow()

    override suspend fun fetchRecent(limit: Int): InboxResponse = InboxResponse(store.recent(limit), store.unreadCount())

    override suspend fun markReadByIds(ids: Collection<String>): InboxResponse {
        store.markRead(ids)
        return fetchInbox()
    }

    override suspend fun fetchInbox(): InboxResponse = fetchRecent(Int.MAX_VALUE)

    /**
     * Adds [response] to the store and emits it on updates, only when its id is new.
     */
    suspend fun publish(response: NotificationResponse): Boolean {
        if (!store.addIfAbsent(response)) return false
        published.emit(response)
        return true
    }
}
