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
            // "where" must be a key of questionMap: its question id is reported before the up/down
            // checks.
            QuestionItem questionItem = activity.questionMap.get(where);
            StatsReporter.reportUnlock(CachePathHelper.getCachePath(activity.getApplicationContext()), questionItem.getQuestionId());
            LogUtil.log("test", "mHandler where>>>>" + where);
            // "where" is the list item id plus "up" or "down", which picks the web view to update.
            if(where.equals(MainListAdapter.id + "up")) {
                // The contains check keeps answeredIds free of duplicates, and the cache file is
                // rewritten only when a new id is added.
                if(!activity.answeredIds.contains(questionItem.getQuestionId()))
                {
                    activity.answeredIds.add(questionItem.getQuestionId());
                    TopicStore.writeCache(activity.cacheKey, TopicStore.unlockTopicFile, activity.answeredIds);
                }
                activity.upWebView.loadUrl("javascript:showAnswer()");
                LogUtil.log("test", "where is up" + where);
            }
            if(where.equals(MainListAdapter.id + "down")) {
                if(!activity.answeredIds.contains(questionItem.getQuestionId()))
                {
                    activity.answeredIds.add(questionItem.getQuestionId());
                    TopicStore.writeCache(activity.cacheKey, TopicStore.unlockTopicFile, activity.answeredIds);
                }
                activity.downWebView.loadUrl("javascript:showAnswer()");
                LogUtil.log("test", "where is down" + where);
            }
            // Runs even if "where" matched neither view. After 3000 ms the thanks toast is posted
            // through thanksHandler.
            Timer timer = new Timer();
            timer.schedule(new DelayedMessageTask(this, timer), 3000L);
        }
    }
}
