/*
 * Callback through which HttpClient.get delivers a response as a string.
 */
package info.zenrotor.topic;

public interface StringCallback {
	void onResult(String result);
}
