/*
 * Gives the process one shared holder for a single-thread background executor and for running an
 * action on the Android main thread. Work handed to execute or submit on Background runs one task
 * at a time, in the order it was handed in, on the same thread. getBackendOnMainThread returns a
 * Stage whose then posts the action to the main looper. The backend is read from VpnManager only
 * when the posted action runs, so VpnManager.init has to run before that point.
 */
package com.pritevex.vpn.manager;

import android.os.Handler;
import android.os.Looper;

import com.pritevex.vpn.backend.Backend;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The two threads the VPN setup runs on: one background thread, and the main thread.
 */
public class AsyncExecutor {
    private static final AsyncExecutor INSTANCE = new AsyncExecutor();
    private final Background background = new Background();

    public static AsyncExecutor getExecutor() {
        return INSTANCE;
    }

    public Background getBackground() {
        return background;
    }

    /**
     * Hands the backend to the action on the main thread.
     */
    public Stage<Backend> getBackendOnMainThread() {
        return action -> new Handler(Looper.getMainLooper())
                .post(() -> action.accept(VpnManager.getInstance().getBackend()));
    }

    /**
     * A value that is handed to an action once it is there.
     */
    public interface Stage<T> {
        void then(Consumer<T> action);
    }

    public static class Background implements Executor {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        @Override
        public void execute(Runnable command) {
            executor.execute(command);
        }

        /**
         * Runs on the same single thread but wraps the task in a CompletableFuture, so an
         * exception from task completes the future exceptionally instead of reaching the executor.
         */
        public CompletableFuture<Void> submit(Runnable task) {
            return CompletableFuture.runAsync(task, executor);
        }
    }
}
