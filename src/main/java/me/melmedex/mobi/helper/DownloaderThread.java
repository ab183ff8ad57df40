package me.melmedex.mobi.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.melmedex.mobi.config.SystemConfig;

/**
 * 实现 文件下载
 *
 */
public class DownloaderThread extends Thread {
	/**
	 * isPause is public and is checked before every read, so setting it stops the loop at the next
	 * chunk.
	 */
	public volatile boolean isPause = false;
	public boolean isResume = false;
	private Handler downHandler;
	private Handler mainHandler;
	private int mCurrentSize = 0;
	private int mFileSize = 0;

	Context context;

	public DownloaderThread(Handler mainHandler,Context context) {
		this.mainHandler = mainHandler;
		this.context = context;
	}

	/**
	 * Returns null until run() has created the handler, so callers must wait for the thread to
	 * start.
	 */
	synchronized public Handler getDownHandler() {
		return downHandler;
	}

	@Override
	public void run() {
		// A Handler built without a Looper binds to the current thread's looper, so prepare must
		// come first. loop() then blocks until a download ends (not on a pause), which quits it.
		Looper.prepare();
		downHandler = new Handler() {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				// A download holds this thread, so a pause is set as it is sent; the loop reads it.
				if (msg.what == 200) {
					isPause = true;
				}
				return super.sendMessageAtTime(msg, uptimeMillis);
			}

			@Override
			public void handleMessage(Message msg) {
				// Incoming codes: 100 start, 200 pause, 300 resume; obj carries the URL string.
				// Outgoing codes to mainHandler: 500 total size in arg1, 600 progress in arg1, 700
				// cached file path in obj, 800 finished file path in obj, 405 I/O error.
				switch (msg.what) {
				case 100:// 开始下载
					isPause = false;
					isResume = false;
					mCurrentSize = 0;
					startDown((String) msg.obj, 0);
					break;
				case 200:// 暂停下载
					isPause = true;
					isResume = false;
					break;
				case 300:// 继续下载
					isPause = false;
					isResume = true;
					startDown((String) msg.obj, mCurrentSize);

					break;

				default:
					break;
				}
				if (!isPause) {
					Looper.myLooper().quit();
				}
				super.handleMessage(msg);
			}
		};

		Looper.loop();
	}

	/**
	 * Runs on this thread and blocks it until the stream ends, the loop is paused, or an error
	 * occurs.
	 */
	public void startDown(String path, long startPostion) {
		try {
			URL url = new URL(path);

			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();// 打开连接

			int fileSize = 0;
			if (isResume) {// 断点续传
				// Example: after 4096 bytes of a 10000-byte file, the header is
				// "bytes=4096-10000". On a resume, fileSize stays 0.
				httpURLConnection.setRequestProperty("Range", "bytes=" + startPostion + "-" + mFileSize);
			} else {
				// getContentLength returns -1 when the server sends no length.
				fileSize = httpURLConnection.getContentLength();
				mFileSize = fileSize;
				Message msgStart = new Message();
				msgStart.what = 500;
				msgStart.arg1 = fileSize;
				mainHandler.sendMessage(msgStart);
			}

			InputStream is = httpURLConnection.getInputStream();// 接收下载的文件
			RandomAccessFile raf = null;
			try {

			// The file name is the URL's last path segment, including any query string:
			// ".../v/a.mp4" gives "a.mp4".
			String fileName = path.substring(path.lastIndexOf("/") + 1);
			File file = new File(SystemConfig.MSG_VIDEO_LOCALPATH);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(file.getAbsolutePath() + "/" + fileName); // 文件路径

			if (!file.exists()) {
				file.createNewFile();
			} else {
				// Sending 700 does not end the method; the download below still runs.
				if (file.length() == fileSize) {// 判断缓存文件是否存在且完整
					Message msgStart = new Message();
					msgStart.what = 700;
					msgStart.obj = file.getAbsolutePath();// 类似 /sdcard/melmedex/video/xxx.mp4
					mainHandler.sendMessage(msgStart);
				} else if (file.length() > 0 & file.length() != fileSize) {

					if (file.length() < fileSize) {
					}

				}

			}

			raf = new RandomAccessFile(file, "rw");
			raf.seek(startPostion);

			// One 600 message is sent per read of up to 1024 bytes, so 1 MB yields at least about
			// 1024 progress messages.
			byte buffer[] = new byte[1024];
			if (isResume) {
				mCurrentSize = (int) startPostion;
			}
			while (true) {
				if (isPause) {
					break;
				}

				int count = is.read(buffer);
				if (count == -1) {// 文件下载完毕

					Message msgEnd = new Message();
					msgEnd.obj = file.getAbsolutePath();
					msgEnd.what = 800;
					mainHandler.sendMessage(msgEnd);

					break;
				}

				raf.write(buffer, 0, count);
				mCurrentSize += count;

				System.out.println("nowSize:" + mCurrentSize);

				Message msg = new Message();
				msg.what = 600;
				msg.arg1 = mCurrentSize;
				mainHandler.sendMessage(msg);

			}
			} finally {
				try {
					is.close();
				} finally {
					if (raf != null) {
						raf.close();
					}
					httpURLConnection.disconnect();
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			// Only I/O errors reach the main handler. A malformed URL is printed and nothing is
			// sent.
			Message msg = new Message();
			msg.what = 405; // 下载出错
			mainHandler.sendMessage(msg);

			e.printStackTrace();
		}
	}

}
