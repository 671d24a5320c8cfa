/*
 * Turns the ad server's JSON reply into a list of AppInfo objects and joins page urls. Entries are
 * copied field by field with optString, so a missing key becomes an empty string rather than an
 * error. A reply with a false or missing flag, or one that does not parse, gives null.
 */
package info.zenrotor.topic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdParser {

	// 解析广告列表应答，读不出时返回 null
	public static List<AppInfo> parse(String json) {
		try {
			JSONObject root = new JSONObject(json);
			// optString converts a JSON boolean true to "true", so the flag passes both as a
			// boolean and as a string. A missing flag gives "" and is rejected.
			if (!root.optString("flag").equals("true")) {
				return null;
			}
			// getJSONArray throws when adList is missing or is not an array, and the catch turns
			// that into null.
			JSONArray array = root.getJSONArray("adList");
			List<AppInfo> list = new ArrayList<AppInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				AppInfo info = new AppInfo();
				info.setId(item.optString("id"));
				info.setPackageName(item.optString("packageName"));
				info.setTitle(item.optString("title"));
				info.setSize(item.optString("size"));
				info.setDownloadCount(item.optString("downloadCount"));
				info.setIconUrl(item.optString("iconUrl"));
				info.setFileName(item.optString("fileName"));
				list.add(info);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	// 题目页面的地址
	public static String buildUrl(String baseUrl, String fileName) {
		// Plain concatenation, so baseUrl must already end with its separator. For example, a base
		// ending in '/' plus "a.html" gives ".../a.html".
		return baseUrl + fileName;
	}
}
