package me.melmedex.mobi.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Estimates the playing time of an AMR file by walking its frames, each frame's size being taken
 * from its own first byte.
 */
public class AudioUtils {
	// 通过amr文件获得时长
	public static long getAmrDuration(String path) throws IOException {
		File file = new File(path);
		return getAmrDuration(file);
	}

	//通过amr文件获得时长
	public static long getAmrDuration(File file) throws IOException {
		long duration = 0;
		// Indexed by the 4-bit value read from each frame's first byte; a frame takes that many
		// bytes plus the byte itself, so a 0 entry advances by one byte.
		int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
		RandomAccessFile randomAccessFile = null;
		int frameCount = 0;//初始帧数
		try {
			randomAccessFile = new RandomAccessFile(file, "r");
			long length = file.length();//文件的长度
			// Skips the 6-byte AMR file header; frame walking starts right after it.
			int pos = 6;//设置初始位置
			int packedPos = -1;

			byte[] datas = new byte[1];//初始数据值
			// When the last frame ends exactly at the end of the file, pos equals length, so the
			// read below fails and the length-based branch runs.
			while (pos <= length) {
				randomAccessFile.seek(pos);
				if (randomAccessFile.read(datas, 0, 1) != 1) {
					duration = frameCount > 0 ? 0 : (length > 0 ? ((length - 6) / 650) : 0);
					break;
				}
				// Bits 3 to 6 give 0 to 15, always a valid index into the 16-entry table.
				packedPos = (datas[0] >> 3) & 0x0F;
				pos += packedSize[packedPos] + 1;
				frameCount++;
			}
		} finally {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		}

		// The total is frameCount * 20 plus whatever duration held: 0 unless no frame was read,
		// else the (length - 6) / 650 value. Example: 50 frames through the
		// loop gives 1000.
		duration += frameCount * 20;//帧数*20

		return duration;
	}
}
