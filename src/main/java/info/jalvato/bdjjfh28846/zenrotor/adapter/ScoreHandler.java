/*
 * Turns score results into UI on the handler's thread. Message 1 shows a ScoreDialog with the
 * adapter's currentScore, message 2 shows a short failure toast, and other codes do nothing. The
 * adapter's context must be an Activity.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import info.jalvato.bdjjfh28846.zenrotor.alret.ScoreDialog;

final class ScoreHandler extends Handler{
	final MainListAdapter adapter;
	 ScoreHandler(MainListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

@Override
	public final void handleMessage(Message msg) {

		if (msg.what == 1) {
			ScoreDialog dialog = new ScoreDialog(
					(Activity) adapter.context, adapter.currentScore);
			dialog.show();
		} else if (msg.what == 2) {
			Toast.makeText(adapter.context, "更新积分失败，稍后再试！",
					Toast.LENGTH_SHORT).show();
		}

	}
	
}
