package info.zenrotor.topic;

/**
 * Runs one apk download on its own thread; the package counts as downloading from the moment
 * this is made.
 */
final class DownloadRunnable implements Runnable {
	final InstallContext installContext;
	final DownloadTask task;

	DownloadRunnable(InstallContext installContext, DownloadTask task) {
		this.installContext = installContext;
		this.task = task;
		TopicStore.writeCache(CachePathHelper.getCacheKey(installContext.context),
				TopicStore.downloadingFile, installContext.downloading);
	}

	@Override
	public final void run() {
		task.download();
	}
}
