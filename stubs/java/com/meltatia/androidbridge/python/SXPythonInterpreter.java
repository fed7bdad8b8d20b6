/*
 * Stand-in for the engine's embedded Python interpreter (director.api.mobile). It answers the two
 * functions the app calls, on a worker thread: dummy_preload, and get_elements_end_times computed
 * from the parts of the director input JSON. Any other function answers an error.
 */
package com.meltatia.androidbridge.python;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class SXPythonInterpreter {

    /**
     * Seconds given to a part that has no duration of its own (images, titles, untrimmed videos).
     */
    static final double DEFAULT_PART_DURATION = 3.0;

    private static final AtomicLong lastCallId = new AtomicLong();
    private static final Set<String> cancelledCalls = Collections.synchronizedSet(new HashSet<String>());
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SXPythonInterpreter");
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface Listener {
        void onSuccess(String function, String result);

        void onError(String function, String message);
    }

    /**
     * Runs the function on the worker thread and returns the call's id at once.
     */
    public static String executeFunction(final String function, String module, final String[] args, final Listener listener) {
        final String id = String.valueOf(lastCallId.incrementAndGet());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    result = call(function, args);
                } catch (RuntimeException e) {
                    error = e.getMessage();
                }
                if (listener == null || cancelledCalls.remove(id)) {
                    return;
                }
                if (error == null) {
                    listener.onSuccess(function, result);
                } else {
                    listener.onError(function, error);
                }
            }
        });
        return id;
    }

    /**
     * A cancelled call never answers. A null id is allowed.
     */
    public static void cancelCall(String id) {
        if (id != null) {
            cancelledCalls.add(id);
        }
    }

    private static String call(String function, String[] args) {
        switch (function) {
            case "dummy_preload":
                return "";
            case "get_elements_end_times":
                return getElementsEndTimes(args[0]);
            default:
                throw new IllegalArgumentException("Unknown function " + function);
        }
    }

    /**
     * The cumulative end time in seconds of each part, e.g. [3.0, 7.5, 10.5].
     */
    private static String getElementsEndTimes(String directorJson) {
        JsonObject project = JsonParser.parseString(directorJson).getAsJsonObject().getAsJsonObject("project");
        JsonArray parts = project.getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonArray("video");
        if (parts == null || parts.size() == 0) {
            throw new IllegalArgumentException("The project has no part");
        }
        JsonArray endTimes = new JsonArray();
        double end = 0;
        for (JsonElement part : parts) {
            JsonElement duration = part.getAsJsonObject().get("duration");
            end += duration != null && duration.getAsDouble() > 0 ? duration.getAsDouble() : DEFAULT_PART_DURATION;
            endTimes.add(end);
        }
        return endTimes.toString();
    }
}
