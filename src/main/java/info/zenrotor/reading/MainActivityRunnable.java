/*
 * Wraps a MainActivity as a Runnable whose run hands that activity to MainActivity.runTask.
 */
package info.zenrotor.reading;

/**
 * 在主界面上执行任务
 */
final class MainActivityRunnable implements Runnable {
	final MainActivity activity;
	MainActivityRunnable(MainActivity activity) {
	      this.activity = activity;
	   }
	   @Override
	   public final void run() {
	      MainActivity.runTask(activity);
	   }
}
