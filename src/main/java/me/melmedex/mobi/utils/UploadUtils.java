/*
 * Uploads one file or a list of files to Qiniu storage. A request to the server's getQiniuTokens
 * endpoint returns a map of tokens, one is picked by the type string, and Qiniu's UploadManager
 * sends the file with it. Each upload reports the hash field of Qiniu's response. A list is sent
 * one file at a time, each success starting the next, while the instance's buffer gathers the
 * hashes into a comma-separated string.
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;

import org.rentatra.framework.network.Net;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件
 */
@Deprecated
public class UploadUtils {
    /**
     * Collects hashes across the chained callbacks of one uploadFiles run; two list uploads
     * running at once on the same instance would share it.
     */
    private StringBuffer sb = new StringBuffer();

    public void uploadFile(Context context, final File file, final String type, final OnLoadListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        Net.with(context).fetch(SystemConfig.BASEURL + "/com/getQiniuTokens", map,
                new TypeToken<QjResult<HashMap<String, String>>>() {
                },
                new QJNetUICallback<QjResult<HashMap<String, String>>>(context) {
                    @Override
                    public void onSuccess(QjResult<HashMap<String, String>> results) {
                        String token;
                        // type must not be null; "audio" and "video" pick their own tokens, and
                        // any other value falls back to the image token.
                        if (type.equals("audio")) {
                            token = results.getResults().get("audio_token");
                        } else if (type.equals("video")) {
                            token = results.getResults().get("video_token");

                        } else {
                            token = results.getResults().get("image_token");
                        }
                        // Index -1 marks a lone upload; this wrapper ignores it and reports
                        // through the single-argument onLoadSuccess, so the indexed callback is
                        // not used here.
                        qiNiuLoad(file, token, -1, new OnQiNiuLoadListener() {
                            @Override
                            public void onLoadSuccess(String resultUrl, int index) {
                                listener.onLoadSuccess(resultUrl);

                            }

                            @Override
                            public void onLoadFail(Exception e, int index) {
                                listener.onLoadFail(e);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception exception, QjResult<HashMap<String, String>> error) {
                        super.onError(exception, error);
                        if (null != listener) {
                            listener.onLoadFail(exception);
                        }
                    }
                });
    }


    public void uploadFiles(Context context, final List<File> files, final String type, final OnLoadListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        Net.with(context).fetch(SystemConfig.BASEURL + "/com/getQiniuTokens", map,
                new TypeToken<QjResult<HashMap<String, String>>>() {
                },
                new QJNetUICallback<QjResult<HashMap<String, String>>>(context) {
                    @Override
                    public void onSuccess(QjResult<HashMap<String, String>> results) {

                        String token;
                        if (type.equals("audio")) {
                            token = results.getResults().get("audio_token");
                        } else if (type.equals("video")) {
                            token = results.getResults().get("video_token");

                        } else {
                            token = results.getResults().get("image_token");
                        }
                        // A fresh buffer for this batch; for three files with hashes h1, h2 and h3
                        // it grows to "h1,", then "h1,h2,", then "h1,h2,h3".
                        sb = new StringBuffer();
                        // Starts the chain at index 0, so files must hold at least one file or
                        // files.get(0) throws.
                        qiNiuUploadFiles(files, token, 0, listener);
                    }

                    @Override
                    public void onError(Exception exception, QjResult<HashMap<String, String>> error) {
                        super.onError(exception, error);
                        if (null != listener) {
                            listener.onLoadFail(exception);
                        }
                    }
                });

    }


    public interface OnQiNiuLoadListener {
        void onLoadSuccess(String resultUrl, int index);

        void onLoadFail(Exception e, int index);
    }

    /**
     * Uploads one file with a new UploadManager, a null key and null options, then reports either
     * the response's hash value or info.error wrapped in an Exception, echoing index back in both
     * cases.
     */
    private void qiNiuLoad(File file, String token, final int index, final UploadUtils.OnQiNiuLoadListener listener) {
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            String result = null;
                            if (listener != null) {
                                try {
                                    // String.valueOf turns the hash into text; if the field is
                                    // missing, the JSONException is printed and result stays null.
                                    result = String.valueOf(res.get("hash"));
                                    Log.e("uploadFiles", String.valueOf(res.get("hash")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onLoadSuccess(result.toString(), index);
                            }
                        } else {
                            if (listener != null) {
                                Exception e = new Exception(info.error);
                                listener.onLoadFail(e, index);
                            }
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                        }
                    }
                }, null);

    }


    /**
     * The indexed onLoadSuccess fires once per file of a list upload, the single-argument one once
     * with the final result, and onLoadFail on a token error or the first failed file.
     */
    public interface OnLoadListener {
        void onLoadSuccess(String resultUrl, int index);

        void onLoadSuccess(String resultUrl);

        void onLoadFail(Exception e);
    }

    /**
     * Each file starts only after the previous one succeeds, so uploads run strictly in list
     * order.
     */
    private void qiNiuUploadFiles(final List<File> files, final String token, int index, final OnLoadListener listener) {
        qiNiuLoad(files.get(index), token, index, new OnQiNiuLoadListener() {
            @Override
            public void onLoadSuccess(String resultUrl, int index) {
                listener.onLoadSuccess(resultUrl, index);
                // Every file but the last adds its hash and a comma; the last adds its hash alone
                // and then delivers the whole string, so a one-file list yields just its hash.
                if (index < files.size() - 1) {
                    sb.append(resultUrl + ",");
                    qiNiuUploadFiles(files, token, index + 1, listener);
                } else {
                    sb.append(resultUrl);
                    listener.onLoadSuccess(sb.toString());
                }
            }

            @Override
            public void onLoadFail(Exception e, int index) {
                // A failure ends the chain: later files are never sent and no joined string is
                // delivered.
                listener.onLoadFail(e);
            }
        });
    }
}
