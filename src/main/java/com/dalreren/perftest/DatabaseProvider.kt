/*
 * Builds the Room AppDatabase and picks its file name from whether the package name contains a
 * marker string. When the name lacks the marker, any database stored under the namespaced name is
 * first moved, with its -shm and -wal files, to the fixed default name, and only then is the
 * builder opened. Eight AppMigrations steps are registered. When no migration path fits, Room
 * rebuilds the database destructively, and the callback then logs the user session out.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.oplus.community.database.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DatabaseProvider {
    /**
     * Built from bytes at runtime and used only as a substring test on the package name and as the
     * prefix of the namespaced file name.
     */
    private val packageMarker = String(byteArrayOf(0x6f, 0x6e, 0x65, 0x70, 0x6c, 0x75, 0x73), Charsets.US_ASCII)
    private val namespacedDbName = "${packageMarker}_community.db"

    private fun resolveDatabaseName(context: Context): String =
        if (context.packageName.contains(packageMarker)) namespacedDbName
        else "oplus_community.db"

    fun provideDatabase(context: Context): AppDatabase {
        // Renaming has to finish before the builder opens the default-named file; otherwise Room
        // would open or create that file without the existing data.
        if (!context.packageName.contains(packageMarker)) {
            renameForDB(context)
        }
        return Room.databaseBuilder(context, AppDatabase::class.java, resolveDatabaseName(context))
            .addMigrations(AppMigrations.migration1())
            .addMigrations(AppMigrations.migration2())
            .addMigrations(AppMigrations.migration3())
            .addMigrations(AppMigrations.migration4())
            .addMigrations(AppMigrations.migration5())
            .addMigrations(AppMigrations.migration6())
            .addMigrations(AppMigrations.migration7())
            .addMigrations(AppMigrations.migration8())
            .fallbackToDestructiveMigration()
            .addCallback(DestructiveMigrationCallback())
            .build()
    }

    class DestructiveMigrationCallback: RoomDatabase.Callback() {
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            // Launched in the app scope and not awaited, so logout runs on IO after the callback
            // has returned.
            AppComponent.instance.appScope.launch(Dispatchers.IO) {
                UserSession.logout()
            }
        }
    }

    fun renameFile(old: File, newFile: File) {
        if (old.exists()) {
            // An existing target is deleted first because File.renameTo can fail when the
            // destination exists; the results of delete and renameTo are not checked.
            if (newFile.exists()) {
                newFile.delete()
            }
            old.renameTo(newFile)
        }
    }

    fun renameForDB(context: Context) {
        // Moves the namespaced database and its -shm/-wal files to "oplus_community.db".
        try {
            CommunityLog.debug("DatabaseModule", "renameForDB")
            val db = context.getDatabasePath(namespacedDbName)
            val dbPath = db.absolutePath
            if (db.exists()) {
                CommunityLog.debug("DatabaseModule", "renameForDB renameTo")
                // Builds the target in the same directory by swapping the file name inside the
                // absolute path.
                val newName = db.absolutePath.replace(namespacedDbName, "oplus_community.db")
                renameFile(db, File(newName))

                // The sidecar files are found from the old base path and moved next to the new
                // main file, so the WAL journal stays paired with it.
                val shm = File(dbPath + "-shm")
                if (shm.exists()) {
                    renameFile(shm, File("$newName-shm"))
                }

                val wal = File(dbPath + "-wal")
                if (wal.exists()) {
                    renameFile(wal, File("$newName-wal"))
                }
            }
        } catch (e: Exception) {
            CommunityLog.error("DatabaseModule", "renameForDB error", e)
        }
    }
}
