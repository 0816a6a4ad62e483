/*
 * Checks which failures ErrorMessages.messageOrDefault shows by their own message and which get
 * the fallback.
 */
package com.altatix.notification

import app.notification.ErrorMessages

import java.io.IOException
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * In com.altatix, so that a state exception raised here counts as the program's own.
 */
class ErrorMessagesTest {
    @Test
    fun ownFailureShowsItsFirstLine() {
        assertEquals("Disk full", ErrorMessages.messageOrDefault(IllegalStateException(" Disk full \nat line 2")))
    }

    @Test
    fun foreignOrBlankFailureGivesTheFallback() {
        // Removing before next makes the library's iterator throw IllegalStateException from
        // outside com.altatix.
        val foreignState = runCatching { mutableListOf(1).iterator().remove() }.exceptionOrNull()!!
        assertEquals("fb", ErrorMessages.messageOrDefault(foreignState, "fb"))
        assertEquals("fb", ErrorMessages.messageOrDefault(IOException("no route"), "fb"))
        assertEquals("fb", ErrorMessages.messageOrDefault(IllegalArgumentException("  "), "fb"))
    }
}
