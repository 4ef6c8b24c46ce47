package unnamed;

/**
 * Handles asynchronous refreshing of ads.
 */

final class RefreshLoop implements Runnable {

	private final AdDisplay scheduler;

	RefreshLoop(AdDisplay scheduler) {
		this.scheduler = scheduler;
	}

	/**
	 * The loop never ends; an exception skips the sleep, so a failing requestAd retries at once.
	 */
	public final void run() {
		while (true) {
			try {

				// Get a new ad.
				this.scheduler.requestAd();

				// Sleep between asking for new ads: one request every 10 secs.
				Thread.sleep(10000);

			} catch (Exception e) {

			} // just ignore and continue

		} // end while
	}

}
