/*
 * Checks that StoreNotificationService emits on updates only for newly published ids, and that its
 * inbox calls report the store's order and unread count.
 */
package app.notification

import com.altatix.client.response.NotificationResponse

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class StoreNotificationServiceTest {
    private fun item(id: String, at: Long) = NotificationResponse(id, "k", "info", "t", "b", at, 0L)

    @Test
    fun publishEmitsOnlyNewIdsAndTheInboxFollowsReads() = runBlocking {
        val service = StoreNotificationService(InMemoryNotificationStore())
        val emitted = mutableListOf<NotificationResponse>()
        // UNDISPATCHED subscribes before the first publish; a shared flow without replay gives a
        // late subscriber nothing that was already emitted.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { service.updates.toList(emitted) }
        assertTrue(service.publish(item("a", 1)))
        assertFalse(service.publish(item("a", 5)))
        assertTrue(service.publish(item("b", 2)))
        // Collecting a shared flow never completes, so the collector is cancelled before the
        // check.
        collector.cancel()
        assertEquals(listOf("a", "b"), emitted.map { it.id })

        val recent = service.fetchRecent(1)
        assertEquals(listOf("b"), recent.notifications.map { it.id })
        // The limit trims the list, but unreadCount still counts both unread notifications.
        assertEquals(2, recent.unreadCount)
        val afterRead = service.markReadByIds(listOf("b"))
        assertEquals(listOf(true, false), afterRead.notifications.map { it.read })
        assertEquals(1, afterRead.unreadCount)
        assertEquals(afterRead, service.fetchInbox())
    }
}
