package info.zenrotor.reading;

import android.os.Handler;
import android.os.Message;

import info.jalvato.bdjjfh28846.zenrotor.adapter.MainListAdapter;
import info.zenrotor.topic.CachePathHelper;
import info.zenrotor.topic.QuestionItem;
import info.zenrotor.topic.StatsReporter;
import info.zenrotor.topic.TopicStore;
import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

import java.util.Timer;

/**
 * Handles the unlock message for a question: it reports the unlock, records the id and reveals the
 * answer in the matching web view.
 */
final class AnswerHandler extends Handler
{
    final ZhengWenActivity activity;

    AnswerHandler(ZhengWenActivity zhengwenActivity)
    {
        super();
        activity = zhengwenActivity;
    }

    public void handleMessage(Message message)
    {
        if(message.what == ZhengWenActivity.upTopicKind) {
            String where = message.getData().getString("where");
            // "where" must be a key of topicMap: its question id is reported before the up/down
            // checks.
            QuestionItem questionItem = activity.topicMap.get(where);
            StatsReporter.reportUnlock(CachePathHelper.getCacheKey(activity.getApplicationContext()), questionItem.getQuestionId());
            LogUtil.log("test", "mHandler where>>>>" + where);
            // "where" is the list item id plus "up" or "down", which picks the web view to update.
            if(where.equals(MainListAdapter.id + "up")) {
                // The contains check keeps cacheList free of duplicates, and the cache file is
                // rewritten only when a new id is added.
                if(!activity.cacheList.contains(questionItem.getQuestionId()))
                {
                    activity.cacheList.add(questionItem.getQuestionId());
                    TopicStore.writeCache(activity.cachePath, TopicStore.unlockTopicFile, activity.cacheList);
                }
                activity.articleWebView.loadUrl("javascript:showAnswer()");
                LogUtil.log("test", "where is up" + where);
            }
            if(where.equals(MainListAdapter.id + "down")) {
                if(!activity.cacheList.contains(questionItem.getQuestionId()))
                {
                    activity.cacheList.add(questionItem.getQuestionId());
                    TopicStore.writeCache(activity.cachePath, TopicStore.unlockTopicFile, activity.cacheList);
                }
                activity.topicWebView.loadUrl("javascript:showAnswer()");
                LogUtil.log("test", "where is down" + where);
            }
            // Runs even if "where" matched neither view. After 3000 ms the thanks toast is posted
            // through toastHandler.
            Timer timer = new Timer();
            timer.schedule(new DelayedMessageTask(this, timer), 3000L);
        }
    }
}
