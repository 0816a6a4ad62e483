/*
 * Declares version 2 of the "notifications" SQLite database, holding both notification tables.
 */
package app.notification

import com.altatix.sqlite.SqliteDatabase

object NotificationSchema {
    val schema: SqliteDatabase.Schema =
        SqliteDatabase.Schema(
            version = 2,
            tables = listOf(NotificationsTable, AnnouncedTable),
            databaseName = "notifications",
        )
}
