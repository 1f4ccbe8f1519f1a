/*
 * One shared single-thread executor runs every background job in submission order, so a job waits
 * behind any slower one.
 */
package app.strings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class AppExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
