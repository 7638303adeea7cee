/*
 * Runs HTTP requests on one shared thread pool whose work queue is a priority queue, so waiting
 * tasks are ordered by Priority value. Each submit wraps the request in a ChainCall, which runs it
 * through an interceptor chain holding a DefaultInterceptor. That ChainCall is wrapped in a
 * PriorityTask, which is both the queued Runnable and the returned Future. With a callback,
 * ChainCall reports success or the thrown exception to it; without one, the exception surfaces
 * through the Future.
 */
package com.lormetix.adn.net;

import com.lormetix.adn.http.AdRequest2;
import com.lormetix.adn.http.AdResult;
import com.lormetix.adn.interceptor.DefaultInterceptor;
import com.lormetix.adn.interceptor.Interceptor2;
import com.lormetix.adn.request.RequestCallback;
import com.lormetix.adn.request.RequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor implements RequestQueue {

    //Request Queue
    public static final RequestQueue INSTANCE = new RequestExecutor();
    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    //Task ordered by request priority
    public static class PriorityTask extends FutureTask implements Comparable {

        public final Priority priority;

        public PriorityTask(Callable mRealRequest, Priority priority) {
            super(mRealRequest);
            this.priority = priority;
        }

        /**
         * Orders by ascending Priority value, so the pool's queue hands out lower values first.
         * For example, values 1 and 3 give -2. A null other sorts this task after it.
         */
        public int comparePriority(PriorityTask other) {
            if (other == null) {
                return 1;
            }
            return this.priority.getValue() - other.priority.getValue();
        }

        @Override
        public int compareTo(Object o) {
            PriorityTask other = (PriorityTask) o;
            return comparePriority(other);
        }

    }

    public static class ChainCall implements Callable {
        public final AdRequest2 request;
        public final RequestCallback callback;

        public ChainCall(AdRequest2 request, RequestCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public AdResult call() throws Exception {
            // Exceptions from the chain are caught so that they can go to the callback instead of
            // the pool thread.
            Exception cause = null;
            AdResult result = null;
            try {
                result = runChain();
            } catch (Exception e) {
                cause = e;
            }
            if (cause == null) {
                // The callback runs before the result is closed, so it must finish reading a
                // result that the request asks to close inside onSuccess.
                if (null != callback) {
                    callback.onSuccess(request, result);
                }
                if (request.shouldCloseResult()) {
                    result.close();
                }
            } else {
                if (null != result) {
                    result.close();
                }
                if (null != callback) {
                    callback.onError(request, cause);
                } else {
                    // Without a callback the exception is rethrown, so FutureTask stores it and
                    // Future.get throws it wrapped in an ExecutionException.
                    throw cause;
                }
            }
            return result;
        }

        public final AdResult runChain() {
            // A fresh chain is built for every call, with DefaultInterceptor as its only entry, so
            // index 0 runs it.
            List interceptors = new ArrayList();
            interceptors.add(new DefaultInterceptor());
            Interceptor2.Chain chain = new InterceptorChain(0, interceptors, request);
            AdResult result = chain.proceed(request);
            return result;
        }

        public ChainCall(AdRequest2 request) {
            this(request, null);
        }

    }

    public PriorityBlockingQueue queue;

    //Http Request Executor
    public final ExecutorService executor;

    public RequestExecutor() {
        // The initial capacity 15 only sizes the backing array. The queue grows as needed and
        // never rejects, so tasks queue up once the five core threads are busy, and the pool stays
        // at five threads.
        queue = new PriorityBlockingQueue(15);
        executor = new ThreadPoolExecutor(5, 10,
                180,
                TimeUnit.SECONDS,
                queue, //缓存队列	优先级队列
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        //创建线程
                        return new Thread(runnable, "SDK_NET_THREAD");
                    }
                });
    }

    @Override
    public Future submit(AdRequest2 request) {
        return submit(request, Priority.Mid);
    }

    @Override
    public Future submit(AdRequest2 request, Priority priority) {
        PriorityTask task = new PriorityTask(new ChainCall(request), priority);
        // execute is used instead of submit so that the PriorityTask itself enters the queue. A
        // wrapper created by submit would not be Comparable.
        executor.execute(task);
        int size = queue.size();
        return task;
    }

    @Override
    public Future submit(AdRequest2 request, RequestCallback callback) {
        return submit(request, Priority.Mid, callback);
    }

    @Override
    public Future submit(AdRequest2 request, Priority priority, RequestCallback callback) {
        return submitOn(request, priority, callback, executor);
    }

    //Works with a specific Executor
    public Future submitOn(AdRequest2 request, Priority priority, RequestCallback callback, Executor executor) {
        // With a null executor, the request is not run and the caller gets a null Future.
        if (executor == null) {
            return null;
        }
        PriorityTask task = new PriorityTask(new ChainCall(request, callback), priority);
        executor.execute(task);
        int size = queue.size();
        return task;
    }

}
