/*
 * Sets up crash reporting, image loading and the HTTP client when the application starts, in that
 * order. Each step runs through a public hook that a subclass may override. The crash report
 * endpoint and its credentials must come from the subclass. The user agent, headers and
 * placeholder image come from overridable defaults.
 */
package org.rentatra.framework;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.Headers;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.loader.AsyncHttpRequestFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ACRAConfigurationException;
import org.acra.ReportingInteractionMode;
import org.acra.sender.HttpSender;

public abstract class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // ACRA must be initialized before its configuration is fetched and edited below.
        ACRA.init(this);

        ACRAConfiguration config = ACRA.getConfig();
        onSetACRAconfig(config);

        ImageLoaderConfiguration imgConfig = getImageLoaderConfiguration();

        ImageLoader.getInstance().init(imgConfig);

        Ion.Config ionConfigure = Ion.getDefault(BaseApplication.this).configure();
        onSetIonConfig(ionConfigure);

    }

    /**
     * HTTP reporting is only configured when the subclass returns a non-empty URI. Reports are
     * then sent as JSON with PUT.
     */
    public void onSetACRAconfig(ACRAConfiguration config) {
        config.setFormKey("");

        String crashReportUri = getCrashReportUri();
        if (!TextUtils.isEmpty(crashReportUri)) {
            config
                    .setFormUri(crashReportUri);

            // expected as { login, password }
            String[] crashReportUriAuth = getCrashReportUriBasicAuth();
            // A null array, or one that does not have exactly two entries, leaves the report
            // request without basic auth.
            if (crashReportUriAuth != null && crashReportUriAuth.length == 2) {
                config.setFormUriBasicAuthLogin(crashReportUriAuth[0]);
                config.setFormUriBasicAuthPassword(crashReportUriAuth[1]);
            }
            config.setReportType(HttpSender.Type.JSON);
            config.setHttpMethod(HttpSender.Method.PUT);
        }

        // setMode can throw a checked exception. It is printed, and startup continues.
        try {
            config
                    .setMode(ReportingInteractionMode.SILENT);
        } catch (ACRAConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * One placeholder drawable is shown while loading, for an empty URI and on failure. The disk
     * cache limit 10485760 is 10 × 1024 × 1024 bytes, which is 10 MiB.
     */
    public ImageLoaderConfiguration getImageLoaderConfiguration() {
        Drawable holder = getImageHolder();

        return new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .writeDebugLogs()
                .defaultDisplayImageOptions(
                        new DisplayImageOptions.Builder()
                                .showImageOnLoading(holder)
                                .showImageForEmptyUri(holder)
                                .displayer(new FadeInBitmapDisplayer(2))
                                .showImageOnFail(holder).cacheInMemory(true)
                                .cacheOnDisk(true).build())
                .diskCacheSize(10485760).build();
    }

    public void onSetIonConfig(Ion.Config ionConfigure) {
        String userAgent = getHttpUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            ionConfigure.userAgent(userAgent);
        }

        // The existing factory is captured before it is replaced. The wrapper delegates to it
        // instead of to itself, which avoids endless recursion.
        final AsyncHttpRequestFactory current = ionConfigure.getAsyncHttpRequestFactory();

        // wraps the default factory to add the application's headers to every request
        ionConfigure.setAsyncHttpRequestFactory(new AsyncHttpRequestFactory() {
            @Override
            public AsyncHttpRequest createAsyncHttpRequest(Uri uri,
                                                           String method, Headers headers) {
                AsyncHttpRequest request = current.createAsyncHttpRequest(
                        uri, method, headers);

                // Headers are fetched again for each request, so a subclass may change them
                // between requests. A null result adds no headers.
                ContentValues httpHeaders = getHttpHeaders();
                if (httpHeaders != null) {
                    for (String key : httpHeaders.keySet()) {
                        request.addHeader(key, httpHeaders.getAsString(key));
                    }
                }
                return request;
            }
        });
    }

    public Drawable getImageHolder() {
        return getResources().getDrawable(R.drawable.xlj_default_avatar);
    }

    /**
     * The default empty set adds no extra headers.
     */
    public ContentValues getHttpHeaders() {
        return new ContentValues();
    }

    /**
     * Returning null keeps Ion's default user agent.
     */
    public String getHttpUserAgent() {
        return null;
    }

    /**
     * A null or empty return skips the HTTP sender settings entirely.
     */
    public abstract String getCrashReportUri();

    public abstract String[] getCrashReportUriBasicAuth();
}
