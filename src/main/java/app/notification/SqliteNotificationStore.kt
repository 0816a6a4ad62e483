/*
 * Persists notifications in SQLite through Exposed, and each public method runs its own
 * transaction on sqlite.database. addIfAbsent records the id in AnnouncedTable and writes the
 * notification only when that record is new, while insert writes without touching AnnouncedTable.
 * write and toResponse map a NotificationResponse to NotificationsTable columns and back, storing
 * a link's params as one URL-encoded string that decodeParams parses.
 */
package app.notification

import com.altatix.client.response.NotificationLinkResponse
import com.altatix.client.response.NotificationResponse
import com.altatix.sqlite.SqliteDatabase

import org.jetbrains.exposed.v1.core.ResultRow
import org.jetbrains.exposed.v1.core.SortOrder
import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.core.inList
import org.jetbrains.exposed.v1.jdbc.deleteAll
import org.jetbrains.exposed.v1.jdbc.insertIgnore
import org.jetbrains.exposed.v1.jdbc.replace
import org.jetbrains.exposed.v1.jdbc.selectAll
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.jetbrains.exposed.v1.jdbc.update

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Keeps notifications in NotificationsTable of a database opened with [NotificationSchema.schema].
 * Ids go into AnnouncedTable, which is never cleared, so addIfAbsent refuses a seen id even after
 * clear() or a reopen.
 */
class SqliteNotificationStore(
    private val sqlite: SqliteDatabase,
) : NotificationStore {
    /**
     * An id written here is not recorded in AnnouncedTable, so a later addIfAbsent with it still
     * succeeds and replaces this row.
     */
    override fun insert(response: NotificationResponse) {
        transaction(sqlite.database) { write(response) }
    }

    override fun addIfAbsent(response: NotificationResponse): Boolean =
        transaction(sqlite.database) {
            // insertIgnore inserts nothing when AnnouncedTable already holds the id; the record
            // and the write below share one transaction.
            val added =
                AnnouncedTable.insertIgnore {
                    it[idColumn] = response.id
                    it[atColumn] = response.at
                }.insertedCount > 0
            if (added) write(response)
            added
        }

    /**
     * Newest first by at; a negative limit gives an empty list.
     */
    override fun recent(limit: Int): List<NotificationResponse> =
        transaction(sqlite.database) {
            // Int.MAX_VALUE from the service's fetchInbox passes through unchanged, while
            // recent(-1) becomes limit(0).
            NotificationsTable.selectAll()
                .orderBy(NotificationsTable.atColumn, SortOrder.DESC)
                .limit(limit.coerceAtLeast(0))
                .map(::toResponse)
        }

    override fun unreadCount(): Int =
        transaction(sqlite.database) {
            NotificationsTable.selectAll().where { NotificationsTable.readColumn eq false }.count().toInt()
        }

    /**
     * A null ids marks every notification read.
     */
    override fun markRead(ids: Collection<String>?) {
        transaction(sqlite.database) {
            // Null updates every row; otherwise only rows whose id is listed change, and unknown
            // ids are ignored.
            if (ids == null) {
                NotificationsTable.update { it[readColumn] = true }
            } else {
                NotificationsTable.update({ NotificationsTable.idColumn inList ids }) { it[readColumn] = true }
            }
        }
    }

    override fun clear() {
        transaction(sqlite.database) { NotificationsTable.deleteAll() }
    }

    /**
     * Replaces a row with the same id; a link is kept as its view and its params as
     * `key=value&...`, URL-encoded.
     */
    private fun write(response: NotificationResponse) {
        // replace overwrites a row clashing on the table's key, so the read flag too comes from
        // response.
        NotificationsTable.replace {
            it[idColumn] = response.id
            it[kindColumn] = response.kind
            it[levelColumn] = response.level
            it[titleColumn] = response.title
            it[bodyColumn] = response.body
            it[atColumn] = response.at
            it[tookMsColumn] = response.tookMs
            it[rootColumn] = response.root
            it[linkViewColumn] = response.link?.view
            // For params path to "a&b=c d" and x to "" this gives path=a%26b%3Dc+d&x=; an empty
            // map gives an empty string and no link gives null, and both read back as an empty
            // map.
            it[linkParamsColumn] =
                response.link?.params?.entries?.joinToString("&") { (key, value) -> "${encode(key)}=${encode(value)}" }
            it[readColumn] = response.read
        }
    }

    private fun toResponse(row: ResultRow): NotificationResponse =
        NotificationResponse(
            id = row[NotificationsTable.idColumn],
            kind = row[NotificationsTable.kindColumn],
            level = row[NotificationsTable.levelColumn],
            title = row[NotificationsTable.titleColumn],
            body = row[NotificationsTable.bodyColumn],
            at = row[NotificationsTable.atColumn],
            tookMs = row[NotificationsTable.tookMsColumn],
            root = row[NotificationsTable.rootColumn],
            link = row[NotificationsTable.linkViewColumn]?.let { NotificationLinkResponse(it, decodeParams(row[NotificationsTable.linkParamsColumn])) },
            read = row[NotificationsTable.readColumn],
        )

    private fun decodeParams(text: String?): Map<String, String> =
        if (text.isNullOrEmpty()) {
            emptyMap()
        } else {
            // Encoding leaves no raw & or = inside a key or value, so splitting on & and then on
            // the first = recovers each pair; x= yields x mapped to an empty string.
            text.split("&").associate { pair -> pair.split("=", limit = 2).let { decode(it[0]) to decode(it[1]) } }
        }

    /**
     * A space becomes + on encoding and turns back into a space on decoding.
     */
    private fun encode(text: String): String = URLEncoder.encode(text, Charsets.UTF_8)

    private fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8)
}
