/*
 * Parses the question-list reply into text and picture QuestionItem lists, giving each item the
 * shared baseUrl. Both lists are written to the cache only when flag is "true" and the picture
 * array parses fully. A bad text array just leaves the text list empty.
 */
package info.zenrotor.topic;

import java.util.ArrayList;
import java.util.List;

import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class QuestionListCallback implements StringCallback {
	final AdRepository owner;

	QuestionListCallback(AdRepository repository) {
		this.owner = repository;
	}

	@Override
	public final void onResult(String jsonResult) {
		int j = 0;
		LogUtil.log("test", jsonResult);
		String cacheKey = CachePathHelper.getCacheKey(AdRepository.context);
		List<QuestionItem> textBeans = new ArrayList<QuestionItem>();// 文字
		List<QuestionItem> picBeans = new ArrayList<QuestionItem>();// 图片
		try {
			JSONObject root = new JSONObject(jsonResult);
			// optString returns an empty string for a missing flag, so a reply without it takes
			// the server-error branch instead of throwing.
			if (root.optString("flag").equals("true")) {
				String baseUrl = root.optString("baseUrl");

				// This inner catch lets picture questions still be cached, with an empty text
				// list, when textQuestionList is missing or malformed.
				try {
					JSONArray questionArray = root.getJSONArray("textQuestionList");
					for (int i = 0; i < questionArray.length(); i++) {
						JSONObject item = questionArray.getJSONObject(i);
						QuestionItem questionItem = new QuestionItem();
						questionItem.setBaseUrl(baseUrl);
						questionItem.setQuestionId(item.optString("questionId"));
						questionItem.setFileName(item.optString("questionFileName"));
						textBeans.add(questionItem);
					}
				} catch (Exception e) { // text-----exception
					LogUtil.log("json", "text exception!!");
				}
				LogUtil.log("json", "text exception!!");

				// A missing picQuestionList, or a bad entry in it, jumps to the outer catch, so
				// neither list is cached.
				JSONArray questionArray = root.getJSONArray("picQuestionList");
				while (j < questionArray.length()) {
					JSONObject item = questionArray.getJSONObject(j);
					QuestionItem questionItem = new QuestionItem();
					questionItem.setBaseUrl(baseUrl);
					questionItem.setQuestionId(item.optString("questionId"));
					questionItem.setFileName(item.optString("questionFileName"));
					picBeans.add(questionItem);
					j++;
				}
				// Once this file exists, AdRepository.loadQuestions skips further fetches.
				TopicStore.writeCache(cacheKey, TopicStore.textBeanListFile, textBeans);
				TopicStore.writeCache(cacheKey, TopicStore.picBeanListFile, picBeans);
			} else {
				LogUtil.log("json", "server error!!");
			}
		} catch (JSONException e) {
			LogUtil.log("json", "json topic exception!");
			e.printStackTrace();
		}
	}
}
