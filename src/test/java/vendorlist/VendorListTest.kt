package vendorlist

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.Gson
import consent.server.VendorListServer
import identification.Identification
import io.reactivex.Single
import network2.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import tcf.dto.VendorListDto
import tcf.dto.VendorListMapper

/** The IAB TCF vendor list: fetched from the vendor-list server (its stand-in here) and checked vendor by vendor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VendorListTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val list = """
        {"gvlSpecificationVersion": 3, "vendorListVersion": 48, "tcfPolicyVersion": 5,
         "purposes": {"1": {"id": 1, "name": "Store", "description": "Store on a device", "illustrations": []},
                      "2": {"id": 2, "name": "Ads", "description": "Basic ads", "illustrations": []}},
         "features": {"1": {"id": 1, "name": "Match", "description": "Match data", "illustrations": []}},
         "dataCategories": {"1": {"id": 1, "name": "IP"}},
         "stacks": {"1": {"id": 1, "name": "S1", "description": "Stack", "purposes": [1, 2]}},
         "vendors": {
           "10": {"id": 10, "name": "Good", "purposes": [1], "legIntPurposes": [2], "features": [1], "dataDeclaration": [1],
                  "urls": [{"langId": "de", "privacy": "https://good.example/p"}], "deletedDate": "2020-01-01T00:00:00Z"},
           "11": {"id": 11, "name": "Both", "purposes": [1, 2], "legIntPurposes": [2], "urls": [{"privacy": "https://b.example"}]},
           "12": {"id": 12, "name": "Unknown", "purposes": [9], "urls": [{"privacy": "https://u.example"}]},
           "13": {"id": 13, "name": "NoPolicy", "purposes": [1]}
         }}
    """.trimIndent()
    private val server = VendorListServer(mapOf(("de" to 48) to list))
    private val deps: NetworkContext

    init {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Identification.getOrCreate(context)
        deps = NetworkContext(context, ConnectionManager.getOrCreate(context))
        System.setProperty("consent.vendorlist.url", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("consent.vendorlist.url")
    }

    @Test
    fun fetchedListKeepsOnlyValidVendors() {
        val (language, json) = Single.create(VendorListFetcher(deps, "de-AT", 48)).blockingGet()
        assertEquals("de", language)

        val data = VendorListMapper().toVendorList(language, Gson().fromJson(json, VendorListDto::class.java))

        assertEquals(3, data.specificationVersion)
        assertEquals(48, data.version)
        assertEquals(listOf(10), data.vendors.map { it.id })
        val vendor = data.vendors.single()
        assertEquals(listOf(1), vendor.purposes.map { it.id })
        assertEquals(listOf(2), vendor.legIntPurposes.map { it.id })
        assertEquals("IP", vendor.dataCategories.single().name)
        assertEquals(1577836800000L, vendor.deletedTimestamp)
        assertEquals(listOf(1, 2), data.stacks.single().purposes.map { it.id })
    }

    @Test
    fun unknownVersionOrMissingVersionFails() {
        assertTrue(runCatching { Single.create(VendorListFetcher(deps, "de", 47)).blockingGet() }.isFailure)
        val noVersion = Gson().fromJson("""{"gvlSpecificationVersion": 3}""", VendorListDto::class.java)
        assertTrue(runCatching { VendorListMapper().toVendorList("de", noVersion) }.isFailure)
    }
}
