/*
 * Shows the shouc_fail layout and wires its fail_close view to a ShoucFailCloseListener that is
 * given this activity.
 */
package info.zenrotor.reading;

import android.app.Activity;
import android.os.Bundle;

/**
 * 还没有收藏时的提示页
 */
public class ShoucFailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouc_fail);
        findViewById(R.id.fail_close).setOnClickListener(new ShoucFailCloseListener(this));
    }
}
