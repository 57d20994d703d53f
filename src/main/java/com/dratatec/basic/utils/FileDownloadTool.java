/*
 * Downloads over HTTP GET, after ServerSetting rewrites the URL, into a file, a UTF-8 string or
 * trimmed non-empty lines. Every public method returns null on an IOException, and any status
 * other than 200 is turned into one.
 */
package com.dratatec.basic.utils;

import android.content.Context;

import com.dratatec.basic.app.Configuration;
import com.dratatec.basic.conn.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP GET 下载：文本、按行文本、文件；失败返回 null
 */
public class FileDownloadTool {

	private String cacheImagesPath;

	/**
	 * @param external true 存入外部缓存目录，false 存入 Configuration.IMAGE_CACHE_PATH
	 */
	public FileDownloadTool(Context context, boolean external) {
		// With external false the folder comes from Configuration.IMAGE_CACHE_PATH, which
		// BasicApplication sets at startup.
		cacheImagesPath = external ? context.getExternalCacheDir().getPath() : Configuration.IMAGE_CACHE_PATH;
	}

	public void setCacheImagesPath(String cacheImagesPath) {
		this.cacheImagesPath = cacheImagesPath;
	}

	/**
	 * 下载到缓存目录下的 name 文件，返回文件路径
	 */
	public String httpToFile(String url, String name) {
		File file = new File(cacheImagesPath, name);
		// The result of mkdirs is ignored; a missing folder shows up as an IOException from
		// FileOutputStream.
		file.getParentFile().mkdirs();
		try {
			InputStream in = open(url);
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				copy(in, out);
			} finally {
				// in is closed before out, and out only if it was opened.
				in.close();
				if (out != null)
					out.close();
			}
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			// Removes a partly written file so a failed download leaves nothing at the path.
			file.delete();
			return null;
		}
	}

	public static String httpToString(String url) {
		try {
			InputStream in = open(url);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按行返回文本，去掉首尾空白并跳过空行
	 */
	public static String[] httpToLines(String url) {
		String text = httpToString(url);
		if (text == null)
			return null;
		List<String> lines = new ArrayList<String>();
		// Splitting on \r?\n handles both line-ending styles: " a \r\n\r\nb" gives ["a", "b"]. A
		// blank body gives an empty array, not null.
		for (String line : text.split("\r?\n")) {
			if (line.trim().length() > 0)
				lines.add(line.trim());
		}
		return lines.toArray(new String[lines.size()]);
	}

	private static InputStream open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
		int code = conn.getResponseCode();
		// Only 200 passes; even other 2xx codes such as 204 throw.
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " " + url);
		}
		return conn.getInputStream();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
	}
}
