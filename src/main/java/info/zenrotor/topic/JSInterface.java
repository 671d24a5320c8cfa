/*
 * Bridge that page JavaScript in the question WebViews calls into. isShowAnswer triggers the
 * page's showAnswer script in the text or picture view when the current question is unlocked.
 * showDialog opens a TopicDialog. Both post their work through the handler, because script calls
 * arrive off the UI thread.
 */
package info.zenrotor.topic;

import android.content.Context;
import android.os.Handler;
import android.support.v4.Abc;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import info.jalvato.bdjjfh28846.zenrotor.article.Article;
import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

import java.util.List;

public class JSInterface implements Abc {
	
	public Context context;
	public Handler handler;
	public String where;
	public WebView upWebView;
	public WebView downWebView;
	public List<String> unlockTopiList;
	public String questionId;
	public Article article;
	
	public JSInterface(Context context, Handler handler, String where,
			WebView upWebView, WebView downWebView,
			List<String> unlockTopiList, String questionId) {
		this.context = context;
		this.handler = handler;
		this.upWebView = upWebView;
		this.downWebView = downWebView;
		this.where = where;
		this.unlockTopiList = unlockTopiList;
		this.questionId = questionId;
	}

	@JavascriptInterface
	public void isShowAnswer(String url){
		LogUtil.log("test", "isShwoAnswer>>>"+url);
		// url selects a view: text targets upWebView and pic targets downWebView, any other value
		// only logs, and a null url throws.
		if(url.equals("text")){
			// The answer shows only when questionId is in unlockTopiList; otherwise just the log
			// line runs.
			if(unlockTopiList.contains(questionId)){
				loadOnUiThread(upWebView, "javascript:showAnswer()");
			}
			LogUtil.log("test", "isShowAnswer!!"+url);
		}else if(url.equals("pic")){
			if(unlockTopiList.contains(questionId)){
				loadOnUiThread(downWebView, "javascript:showAnswer()");
			}
			LogUtil.log("test", "isShowAnswer!!"+url);
		}
	}
	
	// 网页脚本在 JavaScript 线程调用，WebView 只能在界面线程加载
	private void loadOnUiThread(final WebView webView, final String url) {
		// The handler must be bound to the UI thread's looper for the load to run on the right
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

	@JavascriptInterface
	public void showDialog(){
		LogUtil.log("test", "showDialog!!");
		// 对话框须在界面线程创建和显示
		handler.post(new Runnable() {
			@Override
			public void run() {
				TopicDialog dialog = new TopicDialog(context, handler, where);
				dialog.show();
			}
		});
	}

}
