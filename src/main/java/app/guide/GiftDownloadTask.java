/*
 * Downloads a gift image in the background. The constructor records the size of any existing file.
 * downloadGift, run from doInBackground, skips the download when the server reports the same size.
 * Otherwise it streams the body into a temporary "$.gif" sibling and renames that over the target,
 * so an interrupted copy never replaces the stored image. All errors are logged and swallowed.
 */
package app.guide;

import android.content.Context;
import android.os.AsyncTask;

import com.android.mobi.inner.app.InnerSDKLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class GiftDownloadTask extends AsyncTask {
	private final Context context;
	private final String url;
	private final File giftFile;
	private File tempFile;
	/**
	 * Stays 0 when no file exists, so any other reported length starts a download.
	 */
	private long localLength;

	public GiftDownloadTask(Context context, String downloadUrl, File file) {

		this.context = context;
		this.url = downloadUrl;
		giftFile = file;
		// The path must contain a dot, because getTempFileName cuts at the last one.
		String pathName = GiftUrlUtil.getTempFileName(file.getAbsolutePath());
		tempFile = new File(pathName);

		InnerSDKLog.d(InnerSDKLog.TAG, "giftF :" + file.toString());
		InnerSDKLog.d(InnerSDKLog.TAG, "gifDownF :" + tempFile.toString());
		if (giftFile.exists()) {
			localLength = giftFile.length();

			InnerSDKLog.d(InnerSDKLog.TAG, "localLength :" + localLength);
			InnerSDKLog.d(InnerSDKLog.TAG, "giftFile :" + giftFile.getAbsolutePath());
		}

	}

	protected String downloadGift(Void... voids) {
		try {

			URL downloadUrl = new URL(url);
			URLConnection conn = downloadUrl.openConnection();
			conn.connect();
			// The reported length is -1 when the server sends none, which never equals a stored
			// size, so such responses always download.
			long contentLength = conn.getContentLength();
			if (contentLength != localLength) {

				InnerSDKLog.d(InnerSDKLog.TAG, "new gift size :" + (contentLength / 1024.0f) + "kb");
				// input stream to read file - with 8k buffer, and output stream to write file; both
				// are closed even when the copy fails
				try (InputStream input = new BufferedInputStream(downloadUrl.openStream());
					 OutputStream output = new FileOutputStream(tempFile)) {

					byte data[] = new byte[1024];
					long total = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						total += count;
						output.write(data, 0, count);
					}

					output.flush();
				}
				// The finished copy is moved into place only after both streams are closed.
				tempFile.renameTo(giftFile);
				InnerSDKLog.d(InnerSDKLog.TAG, "inner sdk gift图片资源下载成功");
			} else {
				InnerSDKLog.d(InnerSDKLog.TAG, "文件大小一样默认文件没有改变，不重新下载了");
			}
		} catch (Exception e) {
			e.printStackTrace();
			InnerSDKLog.d(InnerSDKLog.TAG, "inner sdk gift图片资源下载失败");
			InnerSDKLog.d(InnerSDKLog.TAG, "exception：" + e.getMessage());
		}
		// Always null, so the result says nothing about success.
		return null;
	}

	protected void onDownloaded(String result) {

		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadGift();
	}

	@Override
	protected void onPostExecute(Object o) {
		onDownloaded((String) o);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
