/*
 * Shows a dialog with a grid of up to four cached promoted apps and a refresh control. The
 * constructor loads the app list and the installed-package list, falls back to empty lists, and
 * reports the package names about to be shown. onCreate sizes the window to 80% of the screen
 * width and 60% of its height, then wires the adapter and click listener. A tapped cell goes
 * through installApp, and refresh rotates the list so the next four apps come to the front.
 */
package info.zenrotor.topic;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import info.zenrotor.reading.R;
import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class TopicDialog extends AlertDialog implements
		View.OnClickListener {
	public Context context;
	public View contentView;
	public List<AppInfo> topicApps;
	/**
	 * Created only in onCreate. onClick and IconLoadCallback both call it, so they depend on
	 * onCreate having run.
	 */
	GridAdapter adapter;
	public GridView gridView;
	public DisplayMetrics displayMetrics;
	public int screenWidth;
	public int screenHeight;
	public TextView refreshView;
	public Handler handler;
	public String sourceKey;
	public List<String> downloadingList;
	public List<String> installedList;
	/**
	 * Replaced on every installApp call with a receiver bound to the tapped app. InstallTask reads
	 * it when it runs.
	 */
	public InstallCompleteReceiver installReceiver;
	public String cacheKey;
	public WindowManager.LayoutParams layoutParams;
	
	protected TopicDialog(Context context, Handler handler, String sourceKey) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.sourceKey = sourceKey;
		this.cacheKey = CachePathHelper.getCacheKey(context);
		this.downloadingList = new ArrayList<String>();
		this.installedList = AdRepository.loadInstalledList();
		if(this.installedList == null) {
			this.installedList = new ArrayList<String>();
		}
		this.topicApps = (List<AppInfo>) TopicStore.readCache(cacheKey, TopicStore.adListFile);
		if(this.topicApps == null) {
			this.topicApps = new ArrayList<AppInfo>();
		}
		StatsReporter.reportInstallStart(buildAppNames(),
				CachePathHelper.getAppVersion(context));
	}

	/**
	 * The receiver is assigned before the task is posted, because InstallTask reads it from this
	 * dialog when it runs.
	 */
	public final void installApp(AppInfo appInfo) {
		installReceiver = new InstallCompleteReceiver(appInfo, handler,
				context, sourceKey);
		InstallTask installTask = new InstallTask(this, appInfo);
		handler.post(installTask);
		this.dismiss();
	}

	/**
	 * Joins package names with commas. More than four apps gives the first four, so six entries
	 * give "a,b,c,d". Four or fewer gives all of them, and an empty list gives an empty string.
	 */
	private String buildAppNames() {
		String names = "";
		if (topicApps.size() > 4) {
			for (int i = 0; i != 3; i++) {
				names = names + topicApps.get(i).getPackageName() + ",";
			}
			names = names + topicApps.get(3).getPackageName();
		} else {
			for (int i = 0; i < topicApps.size(); i++) {
				if (i == topicApps.size() - 1) {
					names = names + topicApps.get(i).getPackageName();
					break;
				}
				names = names + topicApps.get(i).getPackageName() + ",";
			}
		}

		return names;
	}

	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.refresh:
			//本地存储的应用列表改变顺序后重新写入
			if(topicApps.size() >= 4) {
				for(int i = 0; i < 4; i++) {
					
					LogUtil.log("test", "move move move move move " );
					AppInfo tempApp = topicApps.get(0);
					topicApps.remove(tempApp);
					topicApps.add(tempApp);
				}
			}
			// Persists the rotated order so the next dialog starts from it, then reports the names
			// now shown.
			TopicStore.writeCache(cacheKey, TopicStore.adListFile, topicApps);
			StatsReporter.reportInstallStart(buildAppNames(),
					CachePathHelper.getAppVersion(context));
			adapter.notifyDataSetChanged();
			break;
		}
		
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutParams = getWindow().getAttributes();
		displayMetrics = context.getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		layoutParams.height = (int) (screenHeight * 0.6);
		layoutParams.width = (int) (screenWidth * 0.8);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.infodialoglayout, null);
		LogUtil.log("testa", topicApps.size() + "????");
		gridView = (GridView) contentView.findViewById(R.id.adgrid);
		refreshView = (TextView) contentView.findViewById(R.id.refresh);
		refreshView.setOnClickListener(this);
		adapter = new GridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		setContentView(contentView);
		getWindow().setAttributes(layoutParams);
		setCanceledOnTouchOutside(false);
	}

}
