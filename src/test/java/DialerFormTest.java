import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Hears which key's sound each of the dialer's own players plays, in order. */
public class DialerFormTest {
	private static final String KEYS = "0123456789+#*";
	private static final String[] PLAYERS = {"player0", "player1", "player2", "player3", "player4", "player5",
			"player6", "player7", "player8", "player9", "playerP", "playerN", "playerS"};
	private static DialerForm dialer;
	private static TextField number;
	private static final StringBuffer spoken = new StringBuffer();
	private static final long[] ends = new long[KEYS.length()];

	@BeforeClass
	public static void start() throws Exception {
		dialer = (DialerForm) Phone.current(Phone.start());
		number = (TextField) dialer.get(0);
		dialer.speakerThread.join();
		for (int i = 0; i < PLAYERS.length; i++) {
			final char key = KEYS.charAt(i);
			((Player) Phone.field(dialer, PLAYERS[i])).addPlayerListener(new PlayerListener() {
				public void playerUpdate(Player player, String event, Object data) {
					ends[spoken.length() % ends.length] = System.currentTimeMillis();
					spoken.append(key);
				}
			});
		}
		SettingsStore.speed = 10;
	}

	@Before
	public void clearNumber() throws Exception {
		type("");
		heard();
	}

	@Test
	public void typingOneDigitSpeaksItOnceAtTheSavedVolume() throws Exception {
		SettingsStore.volume = 37;
		type("7");
		assertEquals("7", heard());
		assertEquals(37, ((VolumeControl) ((Player) Phone.field(dialer, "player7")).getControl("VolumeControl")).getLevel());
	}

	@Test
	public void speakSaysEachCharacterInOrderWithALongerGapAfterTheThird() throws Exception {
		number.setString("+1*#");
		Phone.press(dialer, "Speak");
		assertEquals("+1*#", heard());
		assertFalse((Boolean) Phone.field(dialer, "speaking"));
		// At speed 10 the gap is 50 ms, and 250 ms after every third character; each end is heard
		// here once the dialer has waited that gap and started the next character.
		assertEquals(200, (ends[2] - ends[1]) - (ends[1] - ends[0]), 100);
	}

	@Test
	public void deletingOneCharacterSpeaksNothing() throws Exception {
		type("12");
		heard();
		type("1");
		assertEquals("", heard());
	}

	@Test
	public void anotherEditSpeaksTheWholeText() throws Exception {
		type("408");
		assertEquals("408", heard());
	}

	@Test
	public void speakWhileASequencePlaysIsIgnored() throws Exception {
		number.setString("123");
		Phone.press(dialer, "Speak");
		Phone.press(dialer, "Speak");
		assertEquals("123", heard());
	}

	@Test
	public void speakOnAnEmptyFieldSpeaksNothing() throws Exception {
		Phone.press(dialer, "Speak");
		assertEquals("", heard());
	}

	/** An edit of the field as the user's keys make it. */
	private static void type(String text) {
		number.setString(text);
		dialer.itemStateChanged(number);
	}

	/** What was heard since the last call, once the sequence has ended. */
	private static String heard() throws Exception {
		while ((Boolean) Phone.field(dialer, "speaking"))
			Thread.sleep(50);
		Thread.sleep(200);
		String keys = spoken.toString();
		spoken.setLength(0);
		return keys;
	}
}
