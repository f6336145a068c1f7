package com.oblanor.learndriving.https;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into filePath/fileName, keeping the file size and the bytes read so
 * far for a progress display, and reports the end to a DownloadFileCallback: downloadSuccess with
 * the File, or downloadError with the message "no file" when the server has no such file (HTTP
 * 404) and the exception's message otherwise.
 */
public class DownloadFileUtils {

	private final String fileUrl;
	private final String filePath;
	private final String fileName;
	/** How many times the download is tried before the error is reported. */
	private final int tries;
	private final DownloadFileCallback callback;
	private volatile long fileSize;
	private volatile long totalReadSize;

	public DownloadFileUtils(String fileUrl, String filePath, String fileName, int tries, DownloadFileCallback callback, long fileSize) {
		this.fileUrl = fileUrl;
		this.filePath = filePath;
		this.fileName = fileName;
		this.tries = Math.max(1, tries);
		this.callback = callback;
		this.fileSize = fileSize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getTotalReadSize() {
		return totalReadSize;
	}

	/** Runs the download on the calling thread. */
	public void downloadFile() {
		Exception last = null;
		for (int i = 0; i < tries; i++) {
			File file;
			try {
				file = download();
			} catch (FileNotFoundException e) {
				callback.downloadError(e, "no file");
				return;
			} catch (Exception e) {
				last = e;
				continue;
			}
			callback.downloadSuccess(file);
			return;
		}
		callback.downloadError(last, last == null ? "" : String.valueOf(last.getMessage()));
	}

	private File download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(fileUrl).openConnection();
		conn.setConnectTimeout(20 * 1000);
		conn.setReadTimeout(20 * 1000);
		try {
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new FileNotFoundException(fileUrl);
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			if (conn.getContentLength() > 0) {
				fileSize = conn.getContentLength();
			}
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, fileName);
			totalReadSize = 0;
			InputStream in = conn.getInputStream();
			FileOutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				in.close();
				throw new IOException(e.getMessage(), e);
			}
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					totalReadSize += n;
				}
			} finally {
				out.close();
				in.close();
			}
			if (fileSize <= 0) {
				fileSize = totalReadSize;
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
