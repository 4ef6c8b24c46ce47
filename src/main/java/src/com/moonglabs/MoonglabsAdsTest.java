package src.com.moonglabs;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdListener;
import unnamed.AdManager;

/**
 * Test MIDlet that fetches ads and shows them in a form.
 * 
 */

public class MoonglabsAdsTest extends MIDlet implements CommandListener, AdListener

{

	public Form form;

	private Command exitCommand;

	private Command newAdsCommand;

	private Command clickCommand;

	private Display display;

	private AdManager adManager = null;

	private String adUrl = null;

	public MoonglabsAdsTest() {

		// Build your Ad with these parameters:

		// First point: Your MIDlet object

		// Second point: Site

		// Width and Height: measures of ad banner

		// AdListener: Your MIDlet object

		// Category of the ad

		// Test mode flag

		adManager = new AdManager(this, "Apposaurus_ZombieLand_other", 240, 320, this, "Other", "false");

		form = new Form("Get Ads");

		// create ads command to get new ads

		this.newAdsCommand = new Command("Get New Ads", Command.OK, 2);

		this.clickCommand = new Command("Click", Command.ITEM, 2);

		// create the exit command

		this.exitCommand = new Command("exit", Command.EXIT, 2);

	}

	public void startApp() {

		display = Display.getDisplay(this);

		// userAgent is static on AdManager and may not be filled in yet when the form is first
		// built.
		form.append(AdManager.userAgent);

		form.append("Moonglabs");

		form.addCommand(newAdsCommand);

		form.addCommand(clickCommand);

		form.addCommand(exitCommand);

		form.setCommandListener(this);

		display.setCurrent(this.form);

	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {

		this.notifyDestroyed();

	}

	public void commandAction(Command c, Displayable d) {

		c.getLabel();

		// Commands are matched by identity, so each must be the same instance that was added to
		// the form.
		if (c == this.newAdsCommand) {

			// delete all items in form

			this.form.deleteAll();

			// Then, get the ad

			this.adManager.fetchAds();

		}

		else if (c == this.clickCommand) {

			// call method openUrl to send the user to the advertiser site when

			// the click in the ad is done

			this.adManager.openUrl(this.adUrl);

		} else if (c == this.exitCommand) {

			// A MIDlet may not call System.exit; destroyApp ends it through notifyDestroyed.
			this.destroyApp(true);

		}

	}

	public void adsReceived(Vector ads) {

		Image img;

		String title;

		String size;

		try {

			// The ad vector is read by position, so its layout must keep image at 0, url at 1 and
			// title at 3.
			img = (Image) ads.elementAt(0);

			title = (String) ads.elementAt(3);

			this.form.deleteAll();

			// Image and title come from fixed slots 0 and 3; with no image the title text stands
			// in for the banner.
			if (img != null) {

				this.form.append(img);

			} else {

				this.form.append(title);

			}

			// Slot 1 holds the address the Click command later passes to openUrl; until an ad
			// arrives it stays null.
			this.adUrl = (String) ads.elementAt(1);

			this.form.append(AdManager.userAgent);

			if (img != null) {

				size = new StringBuffer().append("image size ").append(img.getHeight()).toString();

				this.form.append(size);

			}

			this.display.setCurrent(this.form);

		} catch (Exception e) {

			// A short vector or a wrong element type lands here and leaves the form as deleteAll
			// left it.
			return;

		}

	}

	public void adsReceivedError(int errorCode) {
	}

}
