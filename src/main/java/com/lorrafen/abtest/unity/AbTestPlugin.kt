/*
 * Static entry points for Unity, all backed by the one controller taken from AbTestManager when
 * the object first loads. AbTestInit launches a worker-scope collection of the group flow and
 * sends each group map to Unity as an EABTestUpdated stat event. The other two methods set or read
 * a single test's group directly on that same controller.
 */
package com.lorrafen.abtest.unity

import abtest.AbTestController
import abtest.AbTestManager
import flow.AppDispatchers
import flow.Scopes
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AbTestLog
import unity.bridge.StatEvent

object AbTestPlugin {

    private val client: AbTestController = AbTestManager.requireValue()

    @JvmStatic
    fun AbTestInit() {
        // Each call launches its own collector, and a logged error ends that collection with no
        // restart.
        Scopes.workerScope.launch(AppDispatchers.defaultDispatcher) {
            client
                .getAbGroupsFlow()
                .flowOn(AppDispatchers.defaultDispatcher)
                .onEach { groups ->
                    AbTestLog.d("Sending a/b tests to Unity (EABTestUpdated): $groups")
                    // Each test name becomes a key on the event, with its group as the value.
                    StatEvent("EABTestUpdated").apply {
                        groups.forEach {
                            this.put(it.key, it.value)
                        }
                    }.send()
                }
                .catch { e ->
                    AbTestLog.e("Error received in stream EABTestUpdated", e)
                }
                .collect()
        }
    }

    @JvmStatic
    fun ApplyAbGroup(testName: String, groupName: String) {
        client.setGroup(testName, groupName)
    }

    @JvmStatic
    fun GetAbTestGroup(testName: String): String? {
        return client.getGroup(testName)
    }
}
