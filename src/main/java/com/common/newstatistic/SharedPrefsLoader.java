/*
 * Loads SharedPreferences on a background thread and hands back a Future the caller can block on
 * with get. Each loader has one single-thread executor, which runs loads one at a time in the
 * order requested, so the first disk read of a preferences file stays off the caller's thread.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

class SharedPrefsLoader {
    private final Executor executor;

    public SharedPrefsLoader() {
        executor = Executors.newSingleThreadExecutor();
    }

    public Future<SharedPreferences> loadPreferences(final Context context, final String pkgName) {
        final Callable<SharedPreferences> call = new PrefsCallable(context, pkgName);
        final FutureTask<SharedPreferences> ret = new FutureTask<SharedPreferences>(call);
        // The FutureTask serves both as the Runnable for the executor and as the Future returned.
        executor.execute(ret);
        return ret;
    }

    private static class PrefsCallable implements Callable<SharedPreferences> {
        private final Context context;
        private final String name;

        public PrefsCallable(final Context context, final String name) {
            this.context = context;
            this.name = name;
        }

        @Override
        public SharedPreferences call() {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
