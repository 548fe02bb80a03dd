package com.welrarix.huipai.user;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update for AppDownloadService: the patch (patchUrl) when the service has one,
 * otherwise the whole APK (url), into patchFilePath. A download that was paused goes on from
 * downLength with an HTTP Range request; a server that does not resume makes the service start
 * over (its handler restarts the task). Progress goes to the notification and to
 * ManageDownloadActivity. When the file is complete the patch is applied (for a patch) and the
 * APK is installed.
 */
final class DownloadTask extends AsyncTask<Void, Integer, Integer> {
	private static final int DONE = 0;
	private static final int FAILED = 1;
	private static final int STOPPED = 2;
	private static final int RESTART = 3;

	final AppDownloadService service;

	private DownloadTask(AppDownloadService service) {
		this.service = service;
	}

	/** The byte argument is unused and only selects this constructor. */
	DownloadTask(AppDownloadService service, byte unused) {
		this(service);
	}

	@Override
	protected void onPreExecute() {
		service.cancelled = false;
		AppDownloadService.downloadState = AppDownloadService.DOWNLOADING;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		String address = service.hasPatch ? service.patchUrl : service.url;
		File target = new File(service.patchFilePath);
		if (!target.exists()) {
			service.downLength = 0;
		}
		HttpURLConnection connection = null;
		RandomAccessFile out = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			if (service.downLength > 0) {
				connection.setRequestProperty("Range", "bytes=" + service.downLength + "-");
			}
			int code = connection.getResponseCode();
			if (service.downLength > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
				// The server sends the whole file again: start over from the first byte.
				service.downLength = 0;
				service.fileLength = 0;
				target.delete();
				service.saveProgress();
				return RESTART;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				return FAILED;
			}
			long length = connection.getContentLength();
			service.fileLength = length < 0 ? 0 : service.downLength + length;
			out = new RandomAccessFile(target, "rw");
			out.seek(service.downLength);
			in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int lastPercent = -1;
			int count;
			while ((count = in.read(buffer)) != -1) {
				if (isCancelled() || service.cancelled) {
					service.saveProgress();
					return STOPPED;
				}
				out.write(buffer, 0, count);
				service.downLength += count;
				int percent = service.getPercent();
				if (percent != lastPercent) {
					lastPercent = percent;
					service.saveProgress();
					publishProgress(Integer.valueOf(percent));
				}
			}
			if (service.fileLength <= 0) {
				service.fileLength = service.downLength;
			}
			service.saveProgress();
			return DONE;
		} catch (IOException e) {
			service.saveProgress();
			return isCancelled() || service.cancelled ? STOPPED : FAILED;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (!service.cancelled) {
			service.updateNotification(values[0].intValue());
			service.sendProgressBroadcast(values[0].intValue());
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		switch (result.intValue()) {
		case DONE:
			if (service.hasPatch) {
				service.prefs.edit().putBoolean("downComplete", true).apply();
				if (service.applyPatch() != 0) {
					finishWithError(R.string.update_patch_fail);
					return;
				}
				service.patchReady = true;
			}
			AppDownloadService.downloadState = AppDownloadService.DOWNLOAD_FINISHED;
			service.notificationManager.cancel(65537);
			service.sendProgressBroadcast(100);
			service.installApk();
			service.stopSelf();
			break;
		case RESTART:
			service.handler.sendEmptyMessage(0);
			break;
		case FAILED:
			finishWithError(R.string.network_not_valid);
			break;
		default:
			break;
		}
	}

	private void finishWithError(int textId) {
		AppDownloadService.downloadState = AppDownloadService.NOT_STARTED;
		service.notificationManager.cancel(65537);
		service.sendProgressBroadcast(service.getPercent());
		service.showToast(textId);
		service.stopSelf();
	}
}
