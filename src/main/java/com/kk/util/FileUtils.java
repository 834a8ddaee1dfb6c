/*
 * File helpers of two kinds. One kind builds paths on the external storage root by joining the
 * root, a relative directory and a file name. The other keeps a one-line unlock value in
 * app-private storage under the name "lock". Exceptions are caught and printed, so callers see
 * only a null or empty result instead of an error.
 */
package com.kk.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {
	private static final String LOCKFILE = "lock";
	/**
	 * The value ends with "/", so a path argument should also end with "/". For example, "kk/"
	 * plus "a.bin" gives root/kk/a.bin.
	 */
	private String SDPATH;

	public FileUtils() {
		// 外部存储的根目录
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName, String path) {
		File file = new File(SDPATH + path + fileName);
		return file.exists();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 * @return 写入的文件, 失败返回null
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			// mkdirs creates any missing parent directories. Its result is not checked; it also
			// returns false when the directory already exists.
			new File(SDPATH + path).mkdirs();
			file = new File(SDPATH + path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the method returns null, even though a partly written file may remain on
			// disk.
			file = null;
		} finally {
			try {
				// If opening the file failed, output is still null here; the exception that close
				// then raises is caught below.
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 读取应用私有文件中的解锁值, 没有则返回""
	 */
	public String readLock(Context context) {
		String lock = "";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(LOCKFILE)));
			// readLine returns null for an empty file, so the result can be null as well as "".
			lock = br.readLine();
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lock;
	}

	/**
	 * 将解锁值写入应用私有文件
	 */
	public void writeLock(String lock, Context context) {
		try {
			// MODE_PRIVATE replaces the file's contents, so only the last value written is kept.
			// The bytes use the platform's default charset.
			FileOutputStream fos = context.openFileOutput(LOCKFILE, Context.MODE_PRIVATE);
			fos.write(lock.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
