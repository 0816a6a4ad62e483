/*
 * Chains SqliteDatabase, SqliteNotificationStore and StoreNotificationService, so each publish,
 * fetch and mark below runs through the service into SQLite transactions on one database file.
 */
package example

import app.notification.NotificationSchema
import app.notification.SqliteNotificationStore
import app.notification.StoreNotificationService
import com.altatix.notification.Announcement
import com.altatix.sqlite.SqliteDatabase

import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Opens the notifications database in the folder given as the first argument, publishes three
 * announcements, prints the inbox, marks the newest read and prints the unread count again.
 */
fun main(args: Array<String>) = runBlocking {
    val folder = File(args.firstOrNull() ?: error("usage: Example FOLDER"))
    val service = StoreNotificationService(SqliteNotificationStore(SqliteDatabase(NotificationSchema.schema, folder)))
    // publish prints false for a notification whose id this database already announced, even on an
    // earlier run over the same folder.
    listOf(
        Announcement("release-2", Announcement.UPDATE, "Version 2 is out", "See what changed.", 1_700_000_300),
        Announcement("maintenance", Announcement.WARNING, "Maintenance tonight", "Expect a short outage.", 1_700_000_200),
        Announcement("webinar", "event", "Join the webinar", "Thursday at noon.", 1_700_000_100),
    ).forEach { println("published ${it.id}: ${service.publish(it.notification())}") }

    val inbox = service.fetchInbox()
    inbox.notifications.forEach { println("${if (it.read) "read  " else "unread"} ${it.at} ${it.kind} ${it.level} ${it.title} ${it.link?.let { "-> " + it.view } ?: ""}") }
    println("unread: ${inbox.unreadCount}")
    // fetchInbox sorts by at descending, so first is the notification with the largest timestamp.
    val newest = inbox.notifications.first().id
    // markReadByIds returns a freshly fetched inbox, so its count already includes this mark.
    println("marked $newest read; unread: ${service.markReadByIds(listOf(newest)).unreadCount}")
}
