/*
 * Declares suspend operations that fetch notifications or mark them read, each returning an
 * InboxResponse, plus a SharedFlow of notifications and TaskTracer's spans.
 */
package app.notification

import com.altatix.client.response.InboxResponse
import com.altatix.client.response.NotificationResponse

import kotlinx.coroutines.flow.SharedFlow

interface NotificationService : TaskTracer {
    val updates: SharedFlow<NotificationResponse>

    suspend fun fetchRecent(limit: Int): InboxResponse

    suspend fun markReadByIds(ids: Collection<String>): InboxResponse

    suspend fun fetchInbox(): InboxResponse

    companion object
}
