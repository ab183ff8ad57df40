/*
 * Uploads audio, image or video content to Qiniu storage with the Qiniu Android SDK. Each upload
 * first asks the app server's /com/getQiniuTokens endpoint for a map of tokens, picks the one for
 * the media type, and only then hands the file or byte arrays to an UploadManager. Results arrive
 * per item through OnUploadListener, and each successful key is also appended to the static list
 * OnUploadListener.uploaded, shared by every listener and cleared when a new upload with a
 * listener starts. The typed upload methods only fix the type argument.
 */
package me.melmedex.mobi.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;

import org.rentatra.framework.network.Net;
import org.json.JSONException;
import org.json.JSONObject;

public class QiniuHelper {

	public static final String FILE_TYPE_IMAGE = "IMAGE";// 图片
	public static final String FILE_TYPE_VIDEO = "VIDEO";// 视频
	public static final String FILE_TYPE_AUDIO = "AUDIO";// 音频

	private static QiniuHelper instance;

	/**
	 * 单例
	 * 
	 * @return instance
	 */
	public static QiniuHelper getInstance() {
		if (instance == null) {
			instance = new QiniuHelper();
		}
		return instance;
	}

	private QiniuHelper() {

	}

	public void uploadAudioFile(final Context context, final File file,
			final OnUploadListener listener) {
		uploadFile(context, file, FILE_TYPE_AUDIO, listener);
	}

	public void uploadAudioBytes(final Context context,
			final List<byte[]> files, final List<String> keys,
			final OnUploadListener listener) {
		uploadBytes(context, files, keys, FILE_TYPE_AUDIO, listener);
	}

	public void uploadImageFile(final Context context, final File file,
			final OnUploadListener listener) {
		uploadFile(context, file, FILE_TYPE_IMAGE, listener);
	}

	public void uploadImageBytes(final Context context,
			final List<byte[]> files, final List<String> keys,
			final OnUploadListener listener) {
		uploadBytes(context, files, keys, FILE_TYPE_IMAGE, listener);
	}

	public void uploadVideoFile(final Context context, final File file,
			final OnUploadListener listener) {
		uploadFile(context, file, FILE_TYPE_VIDEO, listener);
	}

	public void uploadVideoBytes(final Context context,
			final List<byte[]> files, final List<String> keys,
			final OnUploadListener listener) {
		uploadBytes(context, files, keys, FILE_TYPE_VIDEO, listener);
	}

	public void uploadFile(final Context context, final File file,
			final String type, final OnUploadListener listener) {
		// Clearing here means uploaded lists only the keys from uploads started since the latest
		// call that passed a listener.
		if (listener != null) {// 清空已上传记录
			OnUploadListener.uploaded.clear();
		}
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/com/getQiniuTokens",
						new HashMap(),
						new TypeToken<QjResult<HashMap<String, String>>>() {
						},
						new QJNetUICallback<QjResult<HashMap<String, String>>>(
								context) {
							@Override
							public void onSuccess(
									QjResult<HashMap<String, String>> result) {
								// The token stays empty when type is not one of the three
								// FILE_TYPE constants; the keys audio_token, image_token and
								// video_token must match the server's response map.
								String token = "";
								if (FILE_TYPE_AUDIO.equals(type)) {
									token = result.getResults().get(
											"audio_token");
								} else if (FILE_TYPE_IMAGE.equals(type)) {
									token = result.getResults().get(
											"image_token");
								} else if (FILE_TYPE_VIDEO.equals(type)) {
									token = result.getResults().get(
											"video_token");
								}
								// A single file is uploaded with a null key.
								doUpload(file, null, token, listener);
							}
						});
	}

	public void uploadBytes(final Context context, final List<byte[]> files,
			final List<String> keys, final String type,
			final OnUploadListener listener) {
		// Nothing is requested and the listener is never called for an empty list, or when keys is
		// given but its size differs from that of files.
		if (files.isEmpty()) {
			return;
		}
		if (keys != null && keys.size() != files.size()) {
			return;
		}
		if (listener != null) {// 清空已上传记录
			OnUploadListener.uploaded.clear();
		}
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/com/getQiniuTokens",
						new HashMap(),
						new TypeToken<QjResult<HashMap<String, String>>>() {
						},
						new QJNetUICallback<QjResult<HashMap<String, String>>>(
								context) {
							@Override
							public void onSuccess(
									QjResult<HashMap<String, String>> result) {
								String token = "";
								if (FILE_TYPE_AUDIO.equals(type)) {
									token = result.getResults().get(
											"audio_token");
								} else if (FILE_TYPE_IMAGE.equals(type)) {
									token = result.getResults().get(
											"image_token");
								} else if (FILE_TYPE_VIDEO.equals(type)) {
									token = result.getResults().get(
											"video_token");
								}
								// One token serves every item and each byte array gets its own
								// upload call, so the listener receives one callback per item;
								// keys.get(i) pairs with files.get(i), or the key is null when
								// keys is null.
								for (int i = 0; i < files.size(); i++) {
									String key = (keys != null) ? keys.get(i)
											: null;
									doUpload(files.get(i), key, token, listener);
								}
							}
						});
	}

	/**
	 * On success the reported key is read from the server's JSON response, not taken from the key
	 * that was requested.
	 */
	private void doUpload(File file, String key, String token,
			final OnUploadListener listener) {
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				if (listener != null) {
					// A failed response is wrapped in an Exception carrying info.error; a success
					// whose JSON lacks "key" goes to onFailed with the JSONException.
					if (info.isOK()) {
						try {
							String _key = String.valueOf(response.get("key"));
							OnUploadListener.uploaded.add(_key);
							listener.onSuccess(_key);
						} catch (JSONException e) {
							listener.onFailed(e);
						}
					} else {
						Exception e = new Exception(info.error);
						listener.onFailed(e);
					}
				}
			}
		}, null);
	}

	/**
	 * Same result handling as the File overload, for data held in memory.
	 */
	private void doUpload(byte[] bytes, String key, String token,
			final OnUploadListener listener) {
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(bytes, key, token, new UpCompletionHandler() {
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				if (listener != null) {
					if (info.isOK()) {
						try {
							String _key = String.valueOf(response.get("key"));
							OnUploadListener.uploaded.add(_key);
							listener.onSuccess(_key);
						} catch (JSONException e) {
							listener.onFailed(e);
						}
					} else {
						Exception e = new Exception(info.error);
						listener.onFailed(e);
					}
				}
			}
		}, null);
	}

	public interface OnUploadListener {
		/**
		 * Interface fields are implicitly public static final, so this one list is shared by all
		 * listeners and both upload paths; the reference is fixed but its contents change on each
		 * success and each clear.
		 */
		static List<String> uploaded = new ArrayList<String>();

		void onSuccess(String key);

		void onFailed(Exception e);
	}

}
