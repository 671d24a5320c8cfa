/*
 * Loads ads and questions. Each method reads its on-disk cache and then starts an async HTTP fetch
 * whose callback parses the reply and rewrites the cache. The static context must be set before
 * any call, because every cache key is derived from it.
 */
package info.zenrotor.topic;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class AdRepository {
	public Handler handler;
	public static Context context;
	public List<AppInfo> adList;

	public static List<String> loadInstalledList() {
		List<String> installedList = (List<String>) TopicStore.readCache(
				CachePathHelper.getCacheKey(context), TopicStore.installedListFile);
		// On first run this persists an empty list, so later readers of installedListFile find a
		// file.
		if (installedList == null) {
			installedList = new ArrayList<String>();
			TopicStore.writeCache(CachePathHelper.getCacheKey(context), TopicStore.installedListFile,
					installedList);
		}
		return installedList;
	}

	public final void loadAds() {
		List<String> installedList = loadInstalledList();
		List<AppInfo> installedAdList = new ArrayList<AppInfo>();
		// adList holds the cached ads only until AdListCallback replaces it with the fresh parse.
		adList = (List<AppInfo>) TopicStore.readCache(
				CachePathHelper.getCacheKey(context), TopicStore.adListFile);
		String url = TopicStore.getQuestionAdListUrl();
		HttpClient.fetchAsync(
				new AdListCallback(this, installedList, installedAdList), url);

	}

	public final void loadQuestions() {
		String cacheKey = CachePathHelper.getCacheKey(context);
		List<QuestionItem> textBeanList = (List<QuestionItem>) TopicStore
				.readCache(cacheKey, TopicStore.textBeanListFile);
		// Any cached text list, even an empty one, skips the network request, so questions are
		// fetched only while that file is absent.
		if (textBeanList != null)
			return;
		String imei = CachePathHelper.getImei(context);
		String questionListUrl = TopicStore.getQuestionListUrl(imei);
		HttpClient.fetchAsync(new QuestionListCallback(this), questionListUrl);
	}
}
