/*
 * At start, checks whether an active network exists and is connected. If so, a java.util.Timer
 * runs SplashJumpTask after SPLASH_DELAY. If not, a dialog that can't be dismissed by back or
 * outside taps offers only the exit button, handled by ShouYeExitListener.
 */
package info.zenrotor.reading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.Timer;

/**
 * 启动页：有网络时稍后进入主界面，没有网络时提示并退出
 */
public class ShouYeActivity extends Activity {
    /**
     * Delay in milliseconds (1.5 s) before the timer task runs.
     */
    static final long SPLASH_DELAY = 1500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouye);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        if (info != null && info.isConnected()) {
            // The timer runs its task on the Timer's own background thread, not on the UI thread.
            new Timer().schedule(new SplashJumpTask(this), SPLASH_DELAY);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("网络不可用，请检查网络设置")
                    .setCancelable(false)
                    .setPositiveButton("退出", new ShouYeExitListener(this))
                    .show();
        }
    }
}
