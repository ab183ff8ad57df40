package me.melmedex.mobi;

/** The app (NCE) with its server setting pointed at the stand-in server before it starts; its end ends what it runs. */
public class StubbedServerApp extends NCE {
    @Override
    public void onCreate() {
        AppRun.serve();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        AppRun.end();
        super.onTerminate();
    }
}
