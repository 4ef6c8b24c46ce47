package unnamed;

/**
 * Handles asynchronous updating of ad data.
 */

final class UpdateThread extends Thread {

	private final AdManager adManager;

	UpdateThread(AdManager adManager) {
		this.adManager = adManager;
	}

	/**
	 * A failure while parsing ads is dropped and the thread ends without reporting it.
	 */
	public final void run() {
		try {
			AdManager.parseAds(this.adManager);
		} catch (Exception e) {
		}
	}

}
