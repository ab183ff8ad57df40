/*
 * Bound service whose binder hands callers the service itself; saving jobs run on one background
 * thread in the order they were given.
 */
package me.melmedex.mobi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores received messages off the main thread, one batch after the other.
 */
public class DataSaveService extends Service {

    public class DataBinder extends Binder {
        public DataSaveService getDataSaveService() {
            return DataSaveService.this;
        }
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return new DataBinder();
    }

    public void beginSaveData(Thread thread) {
        // The Thread is used only as a Runnable: its run method is called on the executor's
        // thread, and the Thread is never started on its own.
        executor.execute(thread);
    }

    @Override
    public void onDestroy() {
        // Jobs already queued still run, but any submitted after this are rejected.
        executor.shutdown();
        super.onDestroy();
    }
}
