package app.notification

import org.jetbrains.exposed.v1.core.Table

/**
 * Stored notifications. A deep link is kept as a view name (`link_view`) plus
 * its params (`link_params`).
 */
object NotificationsTable : Table("notifications") {
    val idColumn = varchar("id", 40)
    val kindColumn = varchar("kind", 60)
    val levelColumn = varchar("level", 20)
    val titleColumn = varchar("title", 300)
    val bodyColumn = text("body")
    /**
     * Indexed for lookups and ordering by time.
     */
    val atColumn = long("at").index()
    val tookMsColumn = long("took_ms")
    val rootColumn = varchar("root", 1024).nullable()
    /**
     * Both link columns are nullable, so a notification may carry no deep link.
     */
    val linkViewColumn = varchar("link_view", 40).nullable()
    val linkParamsColumn = text("link_params").nullable()
    /**
     * Rows inserted without a read value start unread.
     */
    val readColumn = bool("read").default(false)

    override val primaryKey = PrimaryKey(idColumn)
}
