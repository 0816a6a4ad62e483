/*
 * Checks that Link.review and Link.demo put only non-null arguments into params, so omitted or
 * null values add no key.
 */
package com.altatix.notification

import kotlin.test.Test
import kotlin.test.assertEquals

class LinkTest {
    @Test
    fun reviewAndDemoLeaveOutNullValues() {
        assertEquals(emptyMap(), Link.review().params)
        assertEquals(mapOf("head" to "h"), Link.review(head = "h").params)
        assertEquals(mapOf("job" to "j"), Link.demo("j", null).params)
        assertEquals(mapOf("job" to "j", "page" to "p"), Link.demo("j", "p").params)
    }
}
