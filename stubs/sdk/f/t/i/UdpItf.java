/*
 * Stand-in for the offer-wall/ad SDK (an outside ad service, not rebuilt here): the callback
 * through which OfImpl.gp answers with the reader's score.
 */
package f.t.i;

public interface UdpItf {
	void upDataFailed(String msg);

	void upDataSuccess(int currentScore);
}
