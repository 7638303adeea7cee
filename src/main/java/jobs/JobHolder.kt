package jobs

import kotlinx.coroutines.Job

/** Holds the job that a completion handler (app.consent2.ConsentActionHandler, kind 2) completes. */
interface JobHolder {
    val job: Job
}
