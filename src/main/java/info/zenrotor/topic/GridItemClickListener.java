/*
 * Handles taps on grid cells. It looks up the AppInfo at the tapped position in the dialog's list
 * and passes it to installApp, which queues the install and closes the dialog. Positions match
 * list indexes because the adapter shows entries in list order.
 */
package info.zenrotor.topic;

import android.view.View;
import android.widget.AdapterView;

import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

	final TopicDialog dialog;

	GridItemClickListener(TopicDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.log("test", "click " );
		AppInfo appInfo = this.dialog.topicApps.get(position);
		this.dialog.installApp(appInfo);
	}
}
