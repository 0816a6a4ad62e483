/*
 * Holds notifications in memory, newest first by `at` and capped at `capacity`. Each write swaps
 * in a rebuilt list through an AtomicReference, so readers get a whole snapshot. A separate id set
 * drives addIfAbsent; clear empties only the list, so ids already seen stay rejected.
 */
package app.notification

import com.altatix.client.response.NotificationResponse

import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

class InMemoryNotificationStore(
    private val capacity: Int = 200,
) : NotificationStore {
    /**
     * updateAndGet may rerun its function on contention, so the helpers passed to it must stay
     * side-effect free.
     */
    private val items = AtomicReference<List<NotificationResponse>>(emptyList())
    private val seenIds = ConcurrentHashMap.newKeySet<String>()

    override fun insert(response: NotificationResponse) {
        items.updateAndGet { insertSorted(response, it) }
    }

    override fun addIfAbsent(response: NotificationResponse): Boolean {
        if (!seenIds.add(response.id)) return false
        insert(response)
        return true
    }

    override fun recent(limit: Int): List<NotificationResponse> = items.get().take(limit.coerceAtLeast(0))

    override fun unreadCount(): Int = items.get().count { !it.read }

    /**
     * A null collection marks every unread item read; an empty one marks none.
     */
    override fun markRead(ids: Collection<String>?) {
        val idSet = ids?.toSet()
        items.updateAndGet { markReadIn(idSet, it) }
    }

    override fun clear() {
        items.set(emptyList())
    }

    /**
     * Example with capacity 2: [9, 5] plus at=7 becomes [9, 7]; on equal `at` the new item sorts
     * first because the sort is stable.
     */
    private fun insertSorted(
        response: NotificationResponse,
        current: List<NotificationResponse>,
    ): List<NotificationResponse> =
        (listOf(response) + current)
            .sortedWith(NewestFirstComparator())
            .take(capacity)

    private fun markReadIn(
        idSet: Set<String>?,
        current: List<NotificationResponse>,
    ): List<NotificationResponse> =
        current.map { item ->
            if (!item.read && (idSet == null || item.id in idSet)) item.copy(read = true) else item
        }

    private class NewestFirstComparator : Comparator<NotificationResponse> {
        override fun compare(
            a: NotificationResponse,
            b: NotificationResponse,
        ): Int = b.at.compareTo(a.at)
    }
}
