/*
 * Checks how Announcement.notification derives kind, level, time and link from an announcement's
 * kind and seconds.
 */
package com.altatix.notification

import com.altatix.client.response.NotificationLinkResponse

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class AnnouncementTest {
    @Test
    fun updateCarriesTheUpdatesLinkAndMillisecondTime() {
        val n = Announcement("1", Announcement.UPDATE, "New", "Body", 1700).notification()
        assertEquals("announcement-update", n.kind)
        assertEquals(Announcement.LEVEL_INFO, n.level)
        // at is taken as seconds, so 1700 becomes 1_700_000 milliseconds.
        assertEquals(1_700_000L, n.at)
        assertEquals(NotificationLinkResponse(Link.UPDATES, emptyMap()), n.link)
    }

    @Test
    fun warningGetsWarningLevelAndUnknownKindBecomesNews() {
        val warning = Announcement("2", Announcement.WARNING, "W", "B", 1).notification()
        assertEquals(Announcement.LEVEL_WARNING, warning.level)
        // A warning carries no link, unlike an update.
        assertNull(warning.link)
        // An unrecognised kind, here sale, gets the news kind and info level.
        val other = Announcement("3", "sale", "S", "B", 1).notification()
        assertEquals("announcement-news", other.kind)
        assertEquals(Announcement.LEVEL_INFO, other.level)
    }
}
