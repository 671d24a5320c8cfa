/*
 * A one-shot timer task: it sends a message with what 1 to the activity's toastHandler, then
 * cancels the Timer that ran it, which ends that timer's thread.
 */
package info.zenrotor.reading;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {
    final AnswerHandler answerHandler;
    final Timer timer;
    DelayedMessageTask(AnswerHandler handler, Timer timer) {
        super();
        this.answerHandler = handler;
        this.timer = timer;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        this.answerHandler.activity.toastHandler.sendMessage(msg);
        timer.cancel();
    }
}
