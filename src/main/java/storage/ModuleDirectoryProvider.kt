package storage

import android.content.Context
import java.io.File

/** The directory under which the modules keep their files (the cross-promo's cache goes in it). */
internal class ModuleDirectoryProvider(context: Context) : () -> File {

    private val appContext = context.applicationContext

    override fun invoke(): File = appContext.filesDir
}
