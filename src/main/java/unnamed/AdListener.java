package unnamed;

import java.util.Vector;

/**
 * Receives the ads that an AdManager fetches.
 */
public interface AdListener {

	/**
	 * The ad arrived: image (null when it has none), click URL, text and title, in that order.
	 */
	void adsReceived(Vector ads);

	/**
	 * No ad arrived: the server's HTTP status, or AdManager.ERROR_NO_AD for any other failure.
	 */
	void adsReceivedError(int errorCode);
}
