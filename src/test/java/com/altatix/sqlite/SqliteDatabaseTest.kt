/*
 * Checks that SqliteDatabase creates a missing folder, the database file named after the schema,
 * both notification tables and the schema's version.
 */
package com.altatix.sqlite

import app.notification.AnnouncedTable
import app.notification.NotificationSchema
import app.notification.NotificationsTable

import org.jetbrains.exposed.v1.jdbc.exists
import org.jetbrains.exposed.v1.jdbc.transactions.transaction

import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class SqliteDatabaseTest {
    @Test
    fun opensTheNotificationSchemaCreatingBothTables() {
        // The new subfolder does not exist yet, so the constructor's mkdirs must create it.
        val folder = Files.createTempDirectory("sqlite").toFile().resolve("new")
        val db = SqliteDatabase(NotificationSchema.schema, folder)
        assertTrue(folder.resolve("notifications.db").isFile)
        transaction(db.database) {
            assertTrue(NotificationsTable.exists())
            assertTrue(AnnouncedTable.exists())
            // user_version is the value set through SQLiteConfig on connect.
            val version = exec("PRAGMA user_version") { it.next(); it.getInt(1) }
            assertEquals(2, version)
        }
    }
}
