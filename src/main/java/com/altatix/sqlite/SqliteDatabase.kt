package com.altatix.sqlite

import org.jetbrains.exposed.v1.core.Table
import org.jetbrains.exposed.v1.jdbc.Database
import org.jetbrains.exposed.v1.jdbc.SchemaUtils
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.sqlite.SQLiteConfig

import java.io.File

/**
 * Opens the SQLite file `<databaseName>.db` in [folder], creating the folder and file if needed,
 * creates the schema's missing tables and stores its version as the file's `user_version`.
 * Callers run their transactions on [database].
 */
class SqliteDatabase(
    schema: Schema,
    folder: File,
) {
    val database: Database =
        File(folder.apply { mkdirs() }, "${schema.databaseName}.db").let { file ->
            Database.connect({
                SQLiteConfig().apply { setUserVersion(schema.version) }.createConnection("jdbc:sqlite:${file.path}")
            })
        }

    init {
        transaction(database) {
            SchemaUtils.create(*schema.tables.toTypedArray())
        }
    }

    /**
     * The tables of one version of a database, and the name of its file.
     */
    data class Schema(
        val version: Int,
        val tables: List<Table>,
        val databaseName: String,
    )
}
