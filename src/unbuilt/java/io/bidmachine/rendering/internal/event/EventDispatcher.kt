/*
 * Turns incoming events into configured task runs for one ad source. Each dispatch runs on a
 * launched coroutine. It first drops events aimed at views that are animating. It then takes the
 * tasks mapped to the event type and keeps those whose group names match the currently active
 * groups. If a permission-request task is among them, the remaining tasks wait on a network round
 * trip whose answer can replace them. Otherwise each task is routed either to a matching
 * EventHandler send method or, through the AdController bridge, to the controller's executor,
 * group registry or rendering listener.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.RenderLog
import io.bidmachine.ads.networks.adaptiverendering.RequestFactory
import io.bidmachine.rendering.RepositoryFactory
import io.bidmachine.rendering.internal.CoroutineDispatchers
import io.bidmachine.rendering.internal.animation.AnimationController
import io.bidmachine.rendering.internal.controller.AdController
import io.bidmachine.rendering.internal.groups.GroupsHolder
import io.bidmachine.rendering.internal.state.StateCoroutineScope
import io.bidmachine.rendering.model.EventTask
import io.bidmachine.rendering.model.EventType
import io.bidmachine.util.Converter
import io.bidmachine.util.ErrorInfo
import io.bidmachine.util.network.NetworkRequestBuilder
import io.bidmachine.util.network.RequestType
import java.util.EnumMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EventDispatcher(
    private val sourceName: String,
    private val groups: GroupsHolder,
    private val animations: AnimationController,
    private val handler: EventHandler,
    coroutineScope: StateCoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    tasks: Map<EventType, MutableList<EventTask>>?
) {

    private val coroutineScope: CoroutineScope = coroutineScope

    /**
     * A null task map becomes an empty EnumMap, so every dispatch then finds no tasks and ends
     * after the interception check.
     */
    private val eventTasks: Map<EventType, MutableList<EventTask>> = (tasks
        ?: EnumMap<EventType, MutableList<EventTask>>(EventType::class.java))

    fun dispatch(eventType: EventType, vararg params: Any?) {
        // Dispatch returns at once; interception, filtering and task execution all happen later on
        // the coroutine, in the order the scope runs them.
        coroutineScope.launch(coroutineDispatchers.context()) {
            val targetParams = params.asList().toMutableList()
            // The event type is put in front of the params, so for dispatch(CLICK, 5) the list is
            // [CLICK, 5] and the view id read below is the first dispatched param, 5.
            targetParams.add(0, eventType)
            val state = animations.state

            // Events of animated views are swallowed while an animation is running
            var intercepted = false
            val paramType = targetParams.getOrNull(0)
            if (paramType is EventType) {
                val viewId = targetParams.getOrNull(1)
                // Interception applies only when the first dispatched param is an Int and the
                // event type is in the controller's intercepted set; other events always reach
                // their tasks.
                if (viewId is Int && AnimationController.interceptedEvents.contains(paramType)) {
                    // The id provider's value of -1, like null, means no current animation and
                    // counts as not running; otherwise the animation registered under that id is
                    // checked.
                    val currentRunning = animations.idProvider.invoke()
                        ?.takeUnless { id -> id == -1 }
                        ?.let { currentId -> state.animations[currentId]?.running?.get() == true }
                        ?: false
                    val targetRunning = state.animations[viewId]?.running?.get() == true
                    // The event is swallowed if either the current animation or the animation
                    // registered for the event's own view is running.
                    val result = currentRunning || targetRunning
                    RenderLog.log(
                        "AdAnimationEventInterceptor",
                        "Intercept result=$result; eventType=$paramType; viewId=$viewId",
                        false
                    )
                    intercepted = result
                }
            }

            if (intercepted) {
                return@launch
            }

            // Only the original params, without the prepended event type, are passed on to the
            // tasks.
            eventTasks[eventType]?.let { eventTasks ->
                handleTasks(eventTasks, eventType, *params)
            }
        }
    }

    /**
     * Filters the tasks, then either starts the permission round trip or runs the filtered tasks
     * directly; TasksCallback calls back into this method, so the filtering is applied again to a
     * replaced task list.
     */
    private fun handleTasks(tasks: List<EventTask>, eventType: EventType, vararg data: Any?) {
        val tasksToHandle = ArrayList(
            tasks.filter { eventTask ->
                eventTask.groupNames.let {
                    // A task with no group names always runs; otherwise its group names, as
                    // strings, must match the active groups.
                    it.isEmpty() || groups.activeGroups.matches(it.map { group -> group.toString() })
                }
            }
        )

        // Only the first permission task is taken out; any other permission task left in the list
        // reaches runTasks, which merely logs it in debug mode.
        val requestPermissionTask =
            tasksToHandle.find { eventTask -> eventTask.taskId == TaskType.REQUEST_PERMISSION }
        if (requestPermissionTask != null) {
            tasksToHandle.remove(requestPermissionTask)
            // The description is the first dispatched param converted and cast to String; it is
            // null when no params were dispatched.
            val description = data.firstOrNull()?.let { Converter.convert(it, null) as String? }
            // The callback holds the filtered tasks without the permission task; invoking it with
            // null runs exactly those tasks.
            val callback = TasksCallback(eventType, tasksToHandle, *data)
            val url = requestPermissionTask.value?.toString()
            // A null or blank url skips the request, logs the missing value and runs the remaining
            // tasks unchanged.
            if (url != null && url.isNotBlank()) {
                handler.log(eventType, TaskType.REQUEST_PERMISSION, "%s", url)
                val bridge = handler.target as AdController.Bridge
                val requestSourceName = handler.sourceName
                if (RepositoryFactory.networkRequestBuilder != null) {
                    // The request carries the event type, source name, description and the
                    // remaining tasks, and the response callback wraps TasksCallback so task
                    // execution continues from the response handling.
                    NetworkRequestBuilder(
                        url,
                        2,
                        HashMap<String, String>(),
                        HashMap<String, String>(),
                        RequestType.Manual,
                        null,
                        RequestFactory.PermissionRequestBody(eventType, requestSourceName, description, tasksToHandle),
                        RequestFactory.PermissionResponseParser(),
                        RequestFactory.PermissionResponseCallback(callback),
                        null
                    ).execute(NetworkRequestBuilder.defaultExecutor)
                    // Returning here leaves the remaining tasks to the callback; running them now
                    // would run them twice.
                    return
                }
                RenderLog.log(
                    bridge.controller.tag,
                    "Can't request PermissionRequest. NetworkRequestBuilder is null",
                    true
                )
                // Without a configured request builder the remaining tasks still run, as if no
                // replacement list came back.
                callback.invoke(null)
                return
            }
            handler.logMissing(eventType, TaskType.REQUEST_PERMISSION, "request permission url")
            callback.invoke(null)
        } else {
            runTasks(tasksToHandle, eventType, *data)
        }
    }

    /**
     * Runs the tasks in list order; each task is wrapped in its own try block, so a throwing task
     * is logged and the next one still runs.
     */
    private fun runTasks(tasks: ArrayList<EventTask>, eventType: EventType, vararg data: Any?) {
        for (anyTask in tasks) {
            val eventTarget = handler.target
            val data: Array<out Any?> = data
            val taskId = anyTask.taskId
            val target = anyTask.target
            val value = anyTask.value

            try {
                when (taskId) {
                    TaskType.YIELD ->
                        handler.sendValue(eventType = eventType, taskId = taskId, value = value)
                    TaskType.PUSH ->
                        handler.sendValueWithParams(
                            eventType = eventType,
                            taskId = taskId,
                            value = value,
                            params = *data
                        )
                    TaskType.ECHO ->
                        handler.sendValueWithParamsAlt(
                            eventType = eventType,
                            taskId = taskId,
                            value = value,
                            params = *data
                        )
                    TaskType.PING ->
                        handler.sendEmpty(eventType = eventType, taskId = taskId)
                    TaskType.ALERT ->
                        handler.sendEventOnly(eventType = eventType, taskId = taskId)
                    TaskType.SHOW ->
                        handler.sendTarget(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            params = *data
                        )
                    TaskType.INJECTOR ->
                        handler.sendTargetAlt(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            params = *data
                        )
                    // The controller call is launched on the controller's own state scope, so it
                    // completes after this loop has moved on rather than before the next task.
                    TaskType.EXECUTE ->
                        handler.run {
                            log(eventType, taskId, "target - %s", target)
                            val controller = (eventTarget as AdController.Bridge).controller
                            val state = controller.state
                            state.coroutineScope.launch(state.coroutineDispatchers.context()) {
                                controller.execute(target)
                            }
                        }
                    TaskType.SIGNAL ->
                        handler.sendTargetOpt(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            params = *data
                        )
                    TaskType.PUBLISH ->
                        handler.sendTargetParams(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            params = *data
                        )
                    TaskType.POST ->
                        handler.sendTargetParamsAlt(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            params = *data
                        )
                    TaskType.NOTIFY ->
                        handler.sendTargetValue(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            value = value
                        )
                    TaskType.EMIT ->
                        handler.sendTargetValueAlt(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            value = value
                        )
                    TaskType.CALL ->
                        handler.sendFallback(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            value = value,
                            params = *data
                        )
                    // Runs the same way as EXECUTE, asynchronously on the controller's state
                    // scope, but calls process instead of execute.
                    TaskType.PROCESS ->
                        handler.run {
                            log(eventType, taskId, "target - %s", target)
                            val controller = (eventTarget as AdController.Bridge).controller
                            val state = controller.state
                            state.coroutineScope.launch(state.coroutineDispatchers.context()) {
                                controller.process(target)
                            }
                        }
                    TaskType.DISPATCH_EVENT ->
                        handler.sendTargetValueOther(
                            eventType = eventType,
                            taskId = taskId,
                            target = target,
                            value = value
                        )
                    TaskType.SEND ->
                        handler.sendValueOnly(eventType = eventType, taskId = taskId, value = value)
                    TaskType.ACTIVATE_GROUP -> {
                        handler.run {
                            // A null or blank value logs the missing group value and skips the
                            // task without touching the group registry.
                            val groupNames = value?.toString()
                                ?.takeIf { it.isNotBlank() }
                                ?: return@run logMissing(eventType, taskId, "state groups value")

                            log(eventType, taskId, "%s", groupNames)

                            (eventTarget as AdController.Bridge)
                                .controller.groupRegistry.applyGroup(groupNames)
                        }
                    }
                    TaskType.STOP_RENDERING -> {
                        handler.run {
                            log(eventType, taskId, null)

                            (eventTarget as AdController.Bridge)
                                .controller.renderingListener?.notifyRenderingStopped()
                        }
                    }
                    TaskType.COMPLETE_RENDERING -> {
                        handler.run {
                            log(eventType, taskId, null)

                            (eventTarget as AdController.Bridge)
                                .controller.renderingListener?.notifyRenderingCompleted()
                        }
                    }
                    // A permission task is handled only in handleTasks; reaching here means it
                    // came with other tasks, so it is only reported in debug mode.
                    TaskType.REQUEST_PERMISSION ->
                        if (RenderLog.debug) {
                            RenderLog.log(
                                "Event",
                                "RequestPermission task must not be executed with other tasks! Check integration!",
                                true
                            )
                        }
                    TaskType.POST_ERROR -> {
                        handler.run {
                            // The error passed on is the first dispatched param if it is an
                            // ErrorInfo, otherwise null.
                            val errorInfo = data.firstOrNull() as? ErrorInfo

                            log(eventType, taskId, "component name - %s", errorInfo)

                            (eventTarget as AdController.Bridge).controller
                                .renderingListener?.notifyErrorOccurred(errorInfo)
                        }
                    }
                }
            } catch (e: Throwable) {
                RenderLog.logThrowable(e)
            }
        }
    }

    /**
     * Continues a dispatch after the permission round trip, keeping the event type, the params and
     * the tasks left after the permission task was removed.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private inner class TasksCallback(
        private val eventType: EventType,
        private val tasks: ArrayList<EventTask>,
        private vararg val data: Any?
    ) : (List<EventTask>?) -> Unit {

        /**
         * A non-null list goes back through handleTasks, so it is group-filtered again and may
         * start another permission request; null runs the saved tasks directly.
         */
        override fun invoke(updatedTasks: List<EventTask>?) {
            updatedTasks?.let { handleTasks(it, eventType, *data) }
                ?: runTasks(tasks, eventType, *data)
        }
    }
}
