/*
 * Stand-in for the ad SDK's VservManager. It shows and fetches no ad: showAtStart hands control
 * straight back to the MIDlet, and showAtEnd ends it. Only the members TalkingContactList uses.
 */
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	/** Set once the start ad is done; the MIDlet's startApp then runs the application itself. */
	public static boolean startMainApp;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	/** No ad to show: marks the start ad done and calls the MIDlet's startApp again. */
	public void showAtStart() {
		startMainApp = true;
		try {
			Method startApp = MIDlet.class.getDeclaredMethod("startApp", new Class[0]);
			startApp.setAccessible(true);
			startApp.invoke(this.midlet, new Object[0]);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** No ad to show: ends the MIDlet. */
	public void showAtEnd() {
		this.midlet.notifyDestroyed();
	}
}
