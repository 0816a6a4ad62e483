/*
 * Exposed table storing one long "at" value per unique 40-character id.
 */
package app.notification

import org.jetbrains.exposed.v1.core.Table

object AnnouncedTable : Table("announced") {
    val idColumn = varchar("id", 40)
    val atColumn = long("at")
    override val primaryKey = PrimaryKey(idColumn)
}
