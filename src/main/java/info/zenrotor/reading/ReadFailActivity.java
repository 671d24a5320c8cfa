/*
 * Shows the read_fail layout and wires its fail_close view to a ReadFailCloseListener that is
 * given this activity.
 */
package info.zenrotor.reading;

import android.app.Activity;
import android.os.Bundle;

/**
 * 还没有阅读记录时的提示页
 */
public class ReadFailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_fail);
        findViewById(R.id.fail_close).setOnClickListener(new ReadFailCloseListener(this));
    }
}
