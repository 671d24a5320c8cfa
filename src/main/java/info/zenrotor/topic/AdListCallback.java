/*
 * Handles the ad-list response. It parses the JSON into the repository's adList and adds every ad
 * package found among the locally loaded package names to the installed list. It then caches that
 * list, moves installed ads into the matched list and caches the remaining ads. The installed and
 * matched lists come from AdRepository.loadAds, which takes the installed list from the same cache
 * file written back here.
 */
package info.zenrotor.topic;

import android.util.Log;

import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

import java.util.Iterator;
import java.util.List;

final class AdListCallback implements StringCallback {
	final AdRepository owner;
	final List<String> installed;
	final List<AppInfo> matched;

	AdListCallback(AdRepository repository, List<String> installedList,
			List<AppInfo> matchedList) {
		this.owner = repository;
		this.installed = installedList;
		this.matched = matchedList;
	}

	@Override
	public final void onResult(String jsonResult) {

		LogUtil.log("test", "ad json is:" + jsonResult);
		this.owner.adList = AdParser.parse(jsonResult);
		// When parsing fails, adList is left null and neither cache file is rewritten.
		if (this.owner.adList == null)
			return;
		List<String> packageNames = CachePathHelper
				.loadPackageNames(AdRepository.context);
		Iterator<AppInfo> iterator = this.owner.adList.iterator();
		// Each pass checks one ad against packageNames; once the iterator is exhausted, the branch
		// below writes the caches, filters the ads and returns.
		while (true) {
			if (!iterator.hasNext()) {
				// pck.installedlist
				TopicStore.writeCache(
						CachePathHelper.getCacheKey(AdRepository.context),
						TopicStore.installedListFile, this.installed);
				for (int i = 0; i < this.owner.adList.size(); i++) {
					AppInfo ad = this.owner.adList.get(i);
					if (this.installed.contains(ad.getPackageName())) {
						this.matched.add(ad);
					}
				}
				// For example, with ads A, B and C and only B's package installed, matched holds B
				// and the cached ad list becomes A and C.
				this.owner.adList.removeAll(this.matched);
				TopicStore.writeCache(
						CachePathHelper.getCacheKey(AdRepository.context),
						TopicStore.adListFile, this.owner.adList);
				Log.d("test", "size is:" + this.owner.adList.size()
						+ "packageName--->"
						+ (this.owner.adList.isEmpty() ? ""
								: this.owner.adList.get(0).getPackageName()));
				return;
			}

			AppInfo appInfo = iterator.next();
			if (packageNames.contains(appInfo.getPackageName())) {
				if (!this.installed.contains(appInfo.getPackageName())) {
					this.installed.add(appInfo.getPackageName());
				}
			}
		}
	}
}
