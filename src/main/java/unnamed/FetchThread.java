/*
 * Runs the static user-agent fetch for one AdManager on its own thread and discards any exception
 * it throws.
 */
package unnamed;

/**
 * Handles asynchronous fetching of user-agent string.
 */

final class FetchThread extends Thread {

	private final AdManager adManager;

	FetchThread(AdManager adManager) {
		this.adManager = adManager;
	}

	public final void run() {
		try {
			AdManager.fetchUserAgent(this.adManager);
		} catch (Exception e) {
		}
	}
}
