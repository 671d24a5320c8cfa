package info.jalvato.bdjjfh28846.zenrotor.alret;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the reader's current score when an article is still locked.
 */
public final class ScoreDialog extends AlertDialog {
	public ScoreDialog(Activity activity, int score) {
		super(activity);
		setMessage("当前积分：" + score);
	}
}
