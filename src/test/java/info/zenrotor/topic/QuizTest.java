/*
 * Covers the quiz data the main screen caches and how the reading screen uses it. Question and ad
 * lists are fetched from the test server and written through TopicStore, with installed apps left
 * out of the ads. Each article keeps its questions while the next article takes the next ones.
 * Unlocked questions show their answer, and the quiz views are hidden when no questions came.
 * Reply callbacks must cache nothing for non-JSON bodies, and the stats reporter requests set
 * URLs. The static url helper is also used by OfferWallTest.
 */
package info.zenrotor.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import info.zenrotor.reading.AppTestBase;
import info.zenrotor.reading.MainActivity;
import info.zenrotor.reading.R;
import info.zenrotor.reading.ZhengWenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Jobs 11, 12 and 16: quiz and ad data, the quiz on the reading screen, the stats reports. */
public class QuizTest extends AppTestBase {

    /**
     * Starts the main screen and blocks until both the picture-question list and the ad list are
     * cached, since they are fetched in the background.
     */
    private MainActivity startMainAndLoad() throws InterruptedException {
        MainActivity main = startMain();
        waitFor(() -> cache(TopicStore.picBeanListFile) != null && cache(TopicStore.adListFile) != null);
        return main;
    }

    /**
     * Maps a cached question list to its question ids in order. Throws ClassCastException if an
     * element is not a QuestionItem and NullPointerException on a null list.
     */
    static List<String> ids(Object questions) {
        List<String> ids = new ArrayList<String>();
        for (Object item : (List<?>) questions) {
            ids.add(((QuestionItem) item).getQuestionId());
        }
        return ids;
    }

    static String url(ZhengWenActivity reading, int id) {
        return shadowOf((WebView) reading.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void mainScreenCachesQuestionsAndAdsLessInstalledApps() throws Exception {
        // An offered app that is already installed must be left out of the cached ads and recorded
        // in the installed list.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quiz.music";
        shadowOf(app.getPackageManager()).installPackage(installed);
        startMainAndLoad();
        // Text and picture questions are cached in server order, t1 to t4 and p1 to p4.
        assertEquals(Arrays.asList("t1", "t2", "t3", "t4"), ids(cache(TopicStore.textBeanListFile)));
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4"), ids(cache(TopicStore.picBeanListFile)));
        List<AppInfo> ads = (List<AppInfo>) cache(TopicStore.adListFile);
        assertEquals(5, ads.size());
        for (AppInfo ad : ads) {
            assertTrue(!ad.getPackageName().equals("com.example.quiz.music"));
        }
        assertEquals(Arrays.asList("com.example.quiz.music"), cache(TopicStore.installedListFile));
    }

    @Test
    public void eachArticleKeepsItsQuestionsAndTheNextGetsTheNextOnes() throws Exception {
        setVip();
        MainActivity main = startMainAndLoad();
        String base = "http://" + server.host() + "/question/";
        ZhengWenActivity first = openArticle(main, 0, 0);
        assertEquals(base + "t1.html", url(first, R.id.articlewebview));
        assertEquals(base + "p1.html", url(first, R.id.topicwebview));
        // Giving t1 to an article moves it to the end of the cached text list, so the next article
        // gets t2.
        assertEquals(Arrays.asList("t2", "t3", "t4", "t1"), ids(cache(TopicStore.textBeanListFile)));

        // Reopening the same article reuses its questions rather than taking the next pair.
        ZhengWenActivity again = openArticle(main, 0, 0);
        assertEquals(base + "t1.html", url(again, R.id.articlewebview));
        assertEquals(base + "p1.html", url(again, R.id.topicwebview));

        ZhengWenActivity next = openArticle(main, 0, 1);
        assertEquals(base + "t2.html", url(next, R.id.articlewebview));
        assertEquals(base + "p2.html", url(next, R.id.topicwebview));
    }

    @Test
    public void unlockedQuestionShowsItsAnswerOnLoad() throws Exception {
        setVip();
        MainActivity main = startMainAndLoad();
        // Marks p1 unlocked before the reading screen opens.
        TopicStore.writeCache(CachePathHelper.getCacheKey(app), TopicStore.unlockTopicFile,
                new ArrayList<String>(Arrays.asList("p1")));
        ZhengWenActivity reading = openArticle(main, 0, 0);
        WebView text = (WebView) reading.findViewById(R.id.articlewebview);
        WebView pic = (WebView) reading.findViewById(R.id.topicwebview);
        ((JSInterface) shadowOf(text).getJavascriptInterface("jsInterface")).isShowAnswer("text");
        idle();
        // t1 is still locked, so the text WebView keeps its page. p1 is unlocked, so the picture
        // WebView gets the showAnswer script.
        assertTrue(url(reading, R.id.articlewebview).endsWith("t1.html"));
        ((JSInterface) shadowOf(pic).getJavascriptInterface("jsInterface")).isShowAnswer("pic");
        idle();
        assertEquals("javascript:showAnswer()", url(reading, R.id.topicwebview));
    }

    @Test
    public void withoutQuestionsTheQuizViewsAreHidden() throws Exception {
        setVip();
        // With the server stopped no questions can be fetched. The 300 ms sleep lets the failed
        // fetch finish before the article opens.
        server.stop();
        MainActivity main = startMain();
        Thread.sleep(300);
        ZhengWenActivity reading = openArticle(main, 0, 0);
        for (int id : new int[] {R.id.articlewebview, R.id.topicwebview, R.id.divide1, R.id.divide2}) {
            assertEquals(View.GONE, reading.findViewById(id).getVisibility());
        }
    }

    @Test
    public void replyWithOnlyPictureQuestionsCachesEachOnce() {
        AdRepository.context = app;
        // A reply with only picQuestionList caches an empty text list rather than none, plus the
        // single picture question.
        new QuestionListCallback(new AdRepository()).onResult("{\"flag\":\"true\",\"baseUrl\":\"b/\","
                + "\"picQuestionList\":[{\"questionId\":\"p9\",\"questionFileName\":\"p9.html\"}]}");
        assertEquals(0, ((List<?>) cache(TopicStore.textBeanListFile)).size());
        assertEquals(Arrays.asList("p9"), ids(cache(TopicStore.picBeanListFile)));
    }

    @Test
    public void repliesThatAreNotJsonCacheNothing() {
        AdRepository.context = app;
        AdRepository repository = new AdRepository();
        // An HTML body instead of JSON must leave both caches and repository.adList null.
        new QuestionListCallback(repository).onResult("<html>busy</html>");
        new AdListCallback(repository, new ArrayList(), new ArrayList()).onResult("<html>busy</html>");
        assertNull(cache(TopicStore.textBeanListFile));
        assertNull(cache(TopicStore.adListFile));
        assertNull(repository.adList);
    }

    @Test
    public void reportsReachTheServerWithTypePackagesAndId() throws Exception {
        // Each report is a separate request. The four typed reports share one path with types 0 to
        // 3, and the unlock report goes to checkAnswer.do.
        StatsReporter.reportInstallStart("a.one,a.two", "v1");
        StatsReporter.reportDownloadBegin("a.one", "dev");
        StatsReporter.reportDownloadEnd("a.one", "dev");
        StatsReporter.reportInstallEnd("a.one", "dev");
        StatsReporter.reportUnlock("dev", "t3");
        waitFor(() -> server.requests().size() == 5);
        List<String> requests = server.requests();
        String stat = "/android/questionAd/questionAdStat.do?type=";
        assertTrue(requests.contains(stat + "0&packageName=a.one,a.two&imei=v1"));
        assertTrue(requests.contains(stat + "1&packageName=a.one&imei=dev"));
        assertTrue(requests.contains(stat + "2&packageName=a.one&imei=dev"));
        assertTrue(requests.contains(stat + "3&packageName=a.one&imei=dev"));
        assertTrue(requests.contains("/android/question/checkAnswer.do?imei=dev&questionId=t3"));
        // Thread names used for the begin, end, install-end and unlock reports. The test waits
        // until none of them is alive.
        List<String> reporters = Arrays.asList("downBegin", "downEnd", "installEnd", "unlock");
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> reporters.contains(t.getName())));
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> reporters.contains(t.getName())));
    }
}
