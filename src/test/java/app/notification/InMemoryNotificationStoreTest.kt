/*
 * Checks that the in-memory store returns notifications newest first within its capacity, keeps
 * refusing an announced id after clear, and marks read by ids or, with null, all of them.
 */
package app.notification

import com.altatix.client.response.NotificationResponse

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class InMemoryNotificationStoreTest {
    private fun item(id: String, at: Long) = NotificationResponse(id, "k", "info", "t", "b", at, 0L)

    @Test
    fun keepsNewestFirstAndDropsTheOldestPastCapacity() {
        // The items are inserted out of order; with room for two, only the largest at values, d
        // (4) and c (3), remain.
        val store = InMemoryNotificationStore(capacity = 2)
        store.insert(item("b", 2))
        store.insert(item("c", 3))
        store.insert(item("a", 1))
        store.insert(item("d", 4))
        assertEquals(listOf("d", "c"), store.recent(10).map { it.id })
        assertEquals(emptyList(), store.recent(-1))
    }

    @Test
    fun addIfAbsentRefusesASeenIdEvenAfterClear() {
        val store = InMemoryNotificationStore()
        assertTrue(store.addIfAbsent(item("a", 1)))
        assertFalse(store.addIfAbsent(item("a", 2)))
        store.clear()
        // clear empties the notifications, yet the id stays refused.
        assertFalse(store.addIfAbsent(item("a", 3)))
        assertEquals(0, store.recent(10).size)
    }

    @Test
    fun marksReadByIdsOrAllWithNull() {
        val store = InMemoryNotificationStore()
        listOf("a", "b", "c").forEachIndexed { i, id -> store.insert(item(id, i.toLong())) }
        store.markRead(listOf("b"))
        // recent(3) lists c, b, a, so only the middle one reads true.
        assertEquals(listOf(false, true, false), store.recent(3).map { it.read })
        assertEquals(2, store.unreadCount())
        store.markRead(null)
        assertEquals(0, store.unreadCount())
    }
}
