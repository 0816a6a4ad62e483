/*
 * Describes a unit of work; only kind and title lack defaults.
 */
package com.altatix.notification

data class Work(
    val kind: String,
    val title: String,
    val root: String? = null,
    val link: Link? = null,
    val alwaysTell: Boolean = false,
)
