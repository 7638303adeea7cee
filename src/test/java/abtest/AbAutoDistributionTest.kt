package abtest

import analytics.Analytics
import analytics.EventConsumer
import android.content.res.ApkAssets
import android.os.Looper
import com.lorrafen.analytics.event.Event
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.newPlayerAcceptsTheTerms
import testing.settle

/**
 * The game's bundled A/B groups (`abtest/autodistributor`): a new player's start (its own sandbox: a new process) with
 * the config server's groups; a group the server does not give comes from the bundled ones once their wait runs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "abtest"])
class AbAutoDistributionTest {

    @Test
    fun aGroupTheServerDoesNotGiveComesFromTheBundledGroupsOnceTheirWaitRunsOut() {
        // the bundled groups, the asset sdk/ab_test.json (no tree holds it: this test gives it)
        val app = RuntimeEnvironment.getApplication()
        val apk = File(app.cacheDir, "bundled.apk")
        ZipOutputStream(apk.outputStream()).use {
            it.putNextEntry(ZipEntry("assets/sdk/ab_test.json"))
            it.write("""{"timeout": 5, "tests": {"smart_notes": "a", "max_errors_count": "3"}}""".toByteArray())
        }
        val assets = app.assets.apkAssets
        app.assets.setApkAssets(assets + ApkAssets.loadFromPath(apk.path), true)
        val reported = CopyOnWriteArrayList<String>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ab_group") reported += "${event.data.getString("test")}=${event.data.getString("group")}"
            }
        })
        try {
            newPlayerAcceptsTheTerms("""{"ab_groups": [{"name": "smart_notes", "group": "b"}]}""") {
                val groups = AbTestManager.requireValue()
                assertTrue(settle { groups.getGroup("smart_notes") == "b" })
                // the bundled groups' 5 s pass (the looper's clock); the stored groups report the bundled one (the
                // program's next config request may reload the server's groups: this server holds a fixed config)
                val deadline = System.currentTimeMillis() + 60_000
                while ("max_errors_count=3" !in reported && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                    Thread.sleep(50)
                }
                assertEquals(listOf("max_errors_count=3", "smart_notes=b"), reported.sorted())
            }
        } finally {
            app.assets.setApkAssets(assets, true)
        }
    }
}
