/*
 * Starts the MIDlet through the emulator and chooses Exit on its phone list twice: the first Exit
 * must leave a different, non-null current MIDlet, and the second must leave that one unchanged.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidletOnlyOnce() throws Exception {
		TalkingContactList midlet = Phone.start();
		Phone.press(midlet.getPhoneList(), "Exit");
		MIDlet launcher = MIDletBridge.getCurrentMIDlet();
		assertNotNull(launcher);
		assertNotSame(midlet, launcher);
		Phone.press(midlet.getPhoneList(), "Exit");
		assertSame(launcher, MIDletBridge.getCurrentMIDlet());
	}
}
