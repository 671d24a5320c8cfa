/*
 * Handler that shows a long toast with a fixed message when it gets what 1, the message
 * DelayedMessageTask sends 3000 ms after AnswerHandler handles an unlock.
 */
package info.zenrotor.reading;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ThanksToastHandler extends Handler
{
    final ZhengWenActivity activity;

    ThanksToastHandler(ZhengWenActivity zhengwenActivity)
    {
        super();
        activity = zhengwenActivity;
    }

    public void handleMessage(Message message)
    {
        // Any other what is ignored.
        if(message.what == 1)
            Toast.makeText(activity.getApplicationContext(), "\u611F\u8C22\u60A8\u7684\u652F\u6301\uFF0C\u7B54\u6848\u548C\u89E3\u6790\u53EF\u4EE5\u67E5\u770B\u4E86\u3002", Toast.LENGTH_LONG).show();
    }
}
