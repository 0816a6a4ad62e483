/*
 * Exercises SqliteNotificationStore on a real database file in a temporary folder, reopening it
 * with open() to show that rows, links and announced ids survive on disk.
 */
package app.notification

import com.altatix.client.response.NotificationLinkResponse
import com.altatix.client.response.NotificationResponse
import com.altatix.sqlite.SqliteDatabase

import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class SqliteNotificationStoreTest {
    private val folder = Files.createTempDirectory("notifications").toFile()

    private fun open() = SqliteNotificationStore(SqliteDatabase(NotificationSchema.schema, folder))

    private fun item(id: String, at: Long) = NotificationResponse(id, "k", "info", "t", "b", at, 0L)

    @Test
    fun notificationWithLinkReadsBackAfterReopenAndItsIdStaysRefused() {
        // The path value holds &, = and a space, and x has an empty value; all of these must
        // round-trip through URL encoding.
        val linked = item("a", 1).copy(root = "/r", link = NotificationLinkResponse("file", mapOf("path" to "a&b=c d", "x" to "")))
        val plain = item("b", 2).copy(link = NotificationLinkResponse("updates", emptyMap()))
        // Each open() builds a new SqliteDatabase over the same file, so the read below comes from
        // disk.
        assertTrue(open().addIfAbsent(linked))
        open().insert(plain)
        val store = open()
        // plain has the larger at, so it comes first; its empty params return as an empty map and
        // compare equal.
        assertEquals(listOf(plain, linked), store.recent(10))
        store.clear()
        assertFalse(store.addIfAbsent(linked))
        assertEquals(emptyList(), store.recent(10))
    }

    @Test
    fun keepsNewestFirstAndMarksReadByIdsOrAll() {
        val store = open()
        listOf("a", "b", "c").forEachIndexed { i, id -> store.insert(item(id, i.toLong())) }
        assertEquals(listOf("c", "b"), store.recent(2).map { it.id })
        assertEquals(emptyList(), store.recent(-1))
        store.markRead(listOf("b"))
        assertEquals(listOf(false, true, false), store.recent(3).map { it.read })
        assertEquals(2, store.unreadCount())
        store.markRead(null)
        assertEquals(0, store.unreadCount())
    }
}
