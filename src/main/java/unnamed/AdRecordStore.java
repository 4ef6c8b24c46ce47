/*
 * Stores string values by id in one device record store, with each record holding "#id#" followed
 * by the value. Each public call opens the store, creating it if absent, scans every record and
 * closes it again. storeValue overwrites matching records, or appends a new one through
 * appendRecord when none match.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AdRecordStore {

	// the name of record store

	private static String storeName = "moonglabsadsserver";

	// the recordStore

	private static RecordStore recordStore;

	// don't build objects from AdRecordStore

	private AdRecordStore() {

	}

	public static String readValue(String id) {

		String strLine = "";

		try {

			recordStore = RecordStore.openRecordStore(storeName, true);

			// Record ids in a record store start at 1, so the loop runs up to getNumRecords
			// inclusive.
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {

				String match = "#" + id + "#";

				byte[] byteArr = recordStore.getRecord(i);

				String read = new String(byteArr);

				// A later matching record overwrites strLine, so the last match wins; the record
				// "#k#abc" read with id "k" gives "abc".
				if (read.indexOf(match) >= 0) {

					int start = read.indexOf(match);

					read = read.substring((start + match.length()));

					strLine = read;

				}

			}

			recordStore.closeRecordStore();

			return strLine;

		} catch (RecordStoreException e) {

			closeAfterError();

			return "";

		}

	}

	public static String storeValue(String id, String val) {

		String strLine = "";

		try {

			recordStore = RecordStore.openRecordStore(storeName, true);

			for (int i = 1; i <= recordStore.getNumRecords(); i++) {

				String match = "#" + id + "#";

				byte[] byteArr = recordStore.getRecord(i);

				String read = new String(byteArr);

				if (read.indexOf(match) >= 0) {

					strLine = ("#" + id + "#");

					strLine += val;

					recordStore.setRecord(i, strLine.getBytes(), 0, strLine.getBytes().length);

				}

			}

			recordStore.closeRecordStore();

			// strLine keeps its initial literal only when no record matched, so a fresh record is
			// added.
			if (strLine == "") {

				AdRecordStore.appendRecord(id, val);

			}

		} catch (RecordStoreException e) {

			closeAfterError();

			return e.getMessage();

		}

		return "";

	}

	// A failure inside the loop skips closeRecordStore; a store that never opened is left as it is.
	private static void closeAfterError() {

		try {

			recordStore.closeRecordStore();

		} catch (Exception notOpen) {

		}

	}

	private static String appendRecord(String id, String val) {

		try {

			recordStore = RecordStore.openRecordStore(storeName, true);

			String strLine = ("#" + id + "#");

			strLine += val;

			recordStore.addRecord(strLine.getBytes(), 0, strLine.getBytes().length);

			recordStore.closeRecordStore();

		} catch (RecordStoreException e) {

			return e.getMessage();

		}

		return "";

	}

}
