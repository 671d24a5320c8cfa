/*
 * Reacts to a package-install broadcast for a downloaded ad app. It cancels that ad's notification
 * and moves the package from the download-complete cache list into the installed list. It then
 * reports the install, sends the reading screen an upTopicKind message and starts the app's
 * launcher activity. Each receiver is built for one AppInfo and unregisters itself when that
 * package arrives. Only packages found in the download-complete list lead to reporting, messaging
 * and launch.
 */
package info.zenrotor.topic;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import info.zenrotor.reading.ZhengWenActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InstallCompleteReceiver extends BroadcastReceiver {
	private List<String> pendingPackages;
	private List<String> installedPackages;
	private Handler handler;
	private AppInfo adInfo;
	public String adCode;
	public String adId;
	public Context context;
	public String where;

	public InstallCompleteReceiver(AppInfo adInfo, Handler handler,
			Context context, String where) {
		this.handler = handler;
		this.adInfo = adInfo;
		this.adId = adInfo.getId();
		this.adCode = adInfo.getTitle();
		this.context = context;
		this.where = where;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 安装完成
		new NotificationHelper(context);
		// adId must parse as an int, because it doubles as the notification id; a non-numeric id
		// throws before any cache work.
		int clearAdid=Integer.parseInt(adId);
		Log.i("adid", "clearAdid="+clearAdid);
		NotificationHelper.notificationManager.cancel(clearAdid);
		
		// cacheKey names the cache subfolder used for every list read and written below.
		String cacheKey = CachePathHelper.getCacheKey(context);
		// 获取到安装包名
		String packageName = intent.getDataString().substring(8);
		// packageName is the broadcast's data string with its first eight characters dropped.
		installedPackages = (List<String>) TopicStore.readCache(cacheKey,
				TopicStore.installedListFile);
		if (installedPackages == null) {
			installedPackages = new ArrayList<String>();
			TopicStore.writeCache(cacheKey, TopicStore.installedListFile,
					installedPackages);
		}
		
		// 本应用安装完成时反注册此接收器
		if (packageName.equals(adInfo.getPackageName())) {
			// Only this receiver's own package unregisters it; other installs still run the rest
			// of the method.
			context.unregisterReceiver(this);
		}
		pendingPackages = (List<String>) TopicStore.readCache(cacheKey,
                TopicStore.downloadCompleteFile);
		// Without a download-complete list, the install changes nothing beyond creating the
		// installed list.
		if (pendingPackages != null) {
			// 下载－安装完成的包名
			if (pendingPackages.contains(packageName)) {
				// 包名从待安装列表删除
				pendingPackages.remove(packageName);
				// 缓存写入，就是待安装的包名－－－－下载完成的
				TopicStore.writeCache(cacheKey,
						TopicStore.downloadCompleteFile, pendingPackages);
				// 已安装列表中不存在此包名则加入
				if (!installedPackages.contains(packageName)) {
					// 记录安装列表
					installedPackages.add(packageName);
					// 已安装成功列表写入file --------installedlist
					TopicStore.writeCache(cacheKey,
							TopicStore.installedListFile, installedPackages);
					CachePathHelper.ensureCacheDir(context);// 缓存目录确认
					CachePathHelper.saveValue(context, "market_code","myapk");
					String ppidYes=CachePathHelper.getImei(context);
					StatsReporter.reportInstallEnd(packageName, ppidYes);
					
					Message msg2 = new Message();
					// where carries the value this receiver was built with back to the handler's
					// screen.
					msg2.what = ZhengWenActivity.upTopicKind;
					Bundle bundle = new Bundle();
					bundle.putString("where", where);
					msg2.setData(bundle);
					handler.sendMessage(msg2);
					
					 //指定包名  
		            String packName = intent.getDataString().substring(8);
		            // Looks up the new package's launcher activities and starts the first one;
		            // nothing launches when the package has none.
		            PackageManager packMgmr = context.getPackageManager();  
		            //查询包名对应的启动Activity  
		            Intent intent2 = new Intent(Intent.ACTION_MAIN, null);  
		            intent2.addCategory(Intent.CATEGORY_LAUNCHER);  
		            intent2.setPackage(packName);  
		            //这里的list中就是所有的启动activity  
		            List<ResolveInfo> resList = packMgmr.queryIntentActivities(intent2, 0);  
	                Iterator<ResolveInfo> iterator = resList.iterator();  
	                ResolveInfo resolveInfo = iterator.hasNext() ? iterator.next() : null;  
	                if (resolveInfo != null) {  
	                    //Activity全称  
	                    String className = resolveInfo.activityInfo.name;  
	                    Intent intent5 = new Intent(Intent.ACTION_MAIN);  
	                    intent5.addCategory(Intent.CATEGORY_LAUNCHER);  
	                      
	                    ComponentName cn = new ComponentName(packName, className);  
	                    intent5.setComponent(cn);  
	                    context.startActivity(intent5); 
	                }
					Log.d("tag", "安装了已下载的应用，或其他apk包");
				}

			}
		}

	}

}
