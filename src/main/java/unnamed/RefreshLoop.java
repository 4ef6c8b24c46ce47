package unnamed;

/**
 * Handles asynchronous refreshing of ads.
 */

final class RefreshLoop implements Runnable {

	private final AdDisplay adDisplay;

	RefreshLoop(AdDisplay adDisplay) {
		this.adDisplay = adDisplay;
	}

	/**
	 * The loop ends only when the thread is interrupted; a failing requestAd waits for the next
	 * turn like any other.
	 */
	public final void run() {
		while (true) {
			try {

				// Get a new ad.
				this.adDisplay.requestAd();

			} catch (Exception e) {

			} // just ignore and continue

			try {

				// Sleep between asking for new ads: one request every 10 secs.
				Thread.sleep(10000);

			} catch (InterruptedException e) {
				return;
			}

		} // end while
	}

}
