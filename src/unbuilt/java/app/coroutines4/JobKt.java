/*
 * Static helpers for coroutine Jobs: creating a root job, cancelling a job, its children or the
 * job in a context, checking or requiring activity, and attaching completion nodes. Helpers that
 * take a context look the job up under Job.Key. When no job is present they do nothing or report
 * active, except requireJob, which throws.
 */
package app.coroutines4;

import java.util.Iterator;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import continuations.ContinuationImpl;
import coroutines.CoroutineContext;
import intrinsics.CoroutineSingletons;
import runtime.Unit;

public final class JobKt {
  public static JobImpl createJob() {
    // A null parent makes a root job.
    return new JobImpl((Job)null);
  }

  @Nullable
  public static final Object cancelAndJoin(@NotNull Job job, @NotNull ContinuationImpl continuation) {
    // Cancels first, then joins. If join suspends, the COROUTINE_SUSPENDED marker is passed up so
    // the caller suspends; otherwise Unit signals the job has already finished.
    job.cancel((CancellationException)null);
    Object joined = job.join(continuation);
    Object outcome;
    if (joined == CoroutineSingletons.COROUTINE_SUSPENDED) {
      outcome = joined;
    } else {
      outcome = Unit.INSTANCE;
    }

    return outcome;
  }

  public static void cancelChildren(CoroutineContext context) {
    // Cancels each direct child returned by getChildren but not the job itself; a context without
    // a job is a no-op.
    Job job = (Job)context.get(Job.Key.INSTANCE);
    if (job != null) {
      Iterator iterator = job.getChildren().iterator();

      while(iterator.hasNext()) {
        Job child = (Job)iterator.next();
        child.cancel((CancellationException)null);
      }
    }

  }

  public static final void cancelFromContext(@NotNull CoroutineContext context, @Nullable CancellationException cause) {
    Job job = (Job)context.get(Job.Key.INSTANCE);
    if (job != null) {
      job.cancel(cause);
    }

  }

  public static final void cancelWithMessage(@NotNull Job job, @NotNull String message, @Nullable Throwable cause) {
    job.cancel(Exceptions.cancellationException(message, cause));
  }

  public static final void ensureActive(@NotNull Job job) {
    // Throws the job's own CancellationException once it is not active, so the caller stops with
    // the job's cause.
    if (!job.isActive()) {
      throw job.getCancellationException();
    }
  }

  public static final void ensureActiveInContext(@NotNull CoroutineContext context) {
    Job job = (Job)context.get(Job.Key.INSTANCE);
    if (job != null) {
      ensureActive(job);
    }

  }

  public static final boolean isActiveInContext(@NotNull CoroutineContext context) {
    // Defaults to true: a context without a job counts as active.
    boolean active = true;
    Job job = (Job)context.get(Job.Key.INSTANCE);
    if (job != null) {
      active = job.isActive();
    }

    return active;
  }

  @NotNull
  public static final Job requireJob(@NotNull CoroutineContext context) {
    Job job = (Job)context.get(Job.Key.INSTANCE);
    if (job != null) {
      return job;
    } else {
      throw new IllegalStateException(("Current context doesn't contain Job in it: " + context).toString());
    }
  }

  public static DisposableHandle attachCompletion(Job job, JobNode registration) {
    DisposableHandle handle;
    // JobSupport registers the node directly. Other Job implementations receive the node's
    // onCancelling flag, true for invokeImmediately, and a reference to the node's invoke method.
    if (job instanceof JobSupport) {
      handle = ((JobSupport)job).invokeOnCompletionInternal(true, registration);
    } else {
      handle = job.invokeOnCompletion(registration.getOnCancelling(), true, new NodeInvokeReference(1, registration, JobNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0));
    }

    return handle;
  }
}
