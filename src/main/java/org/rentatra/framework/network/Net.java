package org.rentatra.framework.network;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Map;

/**
 * Requests to the server through Ion, and image display through Universal Image Loader. A request
 * POSTs its parameters to the URL and parses the answer with Gson into the given type; the
 * callback runs on the main thread, with onCompleted(e, null) on a failure.
 */
public class Net {
    private final Context context;

    private Net(Context context) {
        this.context = context;
    }

    public static Net with(Context context) {
        return new Net(context);
    }

    public static Net with(Fragment fragment) {
        return new Net(fragment.getActivity());
    }

    /**
     * Posts the parameters as a form (application/x-www-form-urlencoded), each value as
     * String.valueOf(value).
     */
    public <T extends IResult> void fetch(String url, Map<String, ?> params, TypeToken<T> type,
                                          NetUICallback<T> callback) {
        Builders.Any.B request = Ion.with(context).load("POST", url);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                request.setBodyParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        callback.start(url);
        request.as(type).setCallback(callback);
    }

    /**
     * Posts the parameters as multipart/form-data: File values as file parts, the others as
     * String.valueOf(value).
     */
    public <T extends IResult> void fetchMulti(String url, Map<String, ?> params, TypeToken<T> type,
                                               NetUICallback<T> callback) {
        Builders.Any.B request = Ion.with(context).load("POST", url);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    request.setMultipartFile(param.getKey(), (File) param.getValue());
                } else {
                    request.setMultipartParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        callback.start(url);
        request.as(type).setCallback(callback);
    }

    public static void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /**
     * Shows holderRes while loading, for an empty URI and when loading fails.
     */
    public static void displayImage(String uri, ImageView imageView, int holderRes) {
        displayImage(uri, imageView, holderRes, null);
    }

    public static void displayImage(String uri, ImageView imageView, int holderRes,
                                    ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(holderRes).showImageForEmptyUri(holderRes)
                .showImageOnFail(holderRes).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }
}
