/*
 * Starts the MIDlet once for the whole class, and each test then begins with the TPHONE record
 * store deleted, while the MIDlet and the SettingsStore fields carry over between tests. The tests
 * work screens through the Phone helpers, and they write or read record 1 of TPHONE themselves as
 * consecutive ints (volume, voice, speed) to check how SettingsStore loads and saves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class TalkingContactListTest {
	private static TalkingContactList midlet;
	private static int[] startSettings;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Phone.start();
		// These values are read right after the start, before any test has written TPHONE, so the
		// defaults test holds whatever order the tests run in.
		startSettings = new int[] {SettingsForm.volumeGauge.getValue(), SettingsForm.voiceChoice.getSelectedIndex(),
				SettingsForm.speedGauge.getValue()};
	}

	@Before
	public void emptyStore() throws Exception {
		// listRecordStores returns null when the MIDlet has no stores at all, and
		// deleteRecordStore would throw for a store that does not exist.
		if (RecordStore.listRecordStores() != null)
			RecordStore.deleteRecordStore("TPHONE");
	}

	@Test
	public void startShowsTheDialerWithItsNumberField() throws Exception {
		DialerForm dialer = (DialerForm) Phone.current(midlet);
		assertEquals("Talking Contact List", dialer.getTitle());
		assertEquals("Number:", ((TextField) dialer.get(0)).getLabel());
	}

	@Test
	public void pauseAndResumeKeepTheDialerAndItsNumber() throws Exception {
		midlet.showPhoneList();
		DialerForm dialer = (DialerForm) Phone.current(midlet);
		((TextField) dialer.get(0)).setString("555");
		// MIDletAccess calls pauseApp and startApp as the platform would, so the test checks that
		// the same dialer instance, with its typed text, is shown afterwards.
		MIDletAccess platform = MIDletBridge.getMIDletAccess(midlet);
		platform.pauseApp();
		platform.startApp();
		assertSame(dialer, Phone.current(midlet));
		assertEquals("555", ((TextField) dialer.get(0)).getString());
	}

	@Test
	public void withNoStoreTheSettingsAreTheDefaults() {
		assertEquals(50, startSettings[0]);
		assertEquals(0, startSettings[1]);
		assertEquals(5, startSettings[2]);
	}

	@Test
	public void settingsShowsTheStoredValuesAndBackReturns() throws Exception {
		// The record is written before startMainApp so that the gauges checked below show 70, 1
		// and 3 rather than the defaults 50, 0 and 5.
		store(new int[] {70, 1, 3});
		midlet.startMainApp();
		Displayable dialer = midlet.getPhoneList();
		Phone.press(dialer, "Settings");
		Displayable settings = Phone.current(midlet);
		assertTrue(settings instanceof SettingsForm);
		assertEquals(70, SettingsForm.volumeGauge.getValue());
		assertEquals(1, SettingsForm.voiceChoice.getSelectedIndex());
		assertEquals(3, SettingsForm.speedGauge.getValue());
		Phone.press(settings, "Back");
		assertSame(dialer, Phone.current(midlet));
	}

	@Test
	public void saveStoresRecordOneShowsTheAlertThenTheDialer() throws Exception {
		midlet.showSettings();
		Displayable settings = Phone.current(midlet);
		SettingsForm.volumeGauge.setValue(80);
		SettingsForm.voiceChoice.setSelectedIndex(1, true);
		SettingsForm.speedGauge.setValue(2);
		Phone.press(settings, "Save");
		assertEquals("Data Saved!", ((Alert) Phone.current(midlet)).getTitle());
		int[] saved = stored();
		assertEquals(80, saved[0]);
		assertEquals(1, saved[1]);
		assertEquals(2, saved[2]);
		// Each field is set to -1 first, so each assertion shows loadSettings assigned it from
		// record 1.
		SettingsStore.volume = SettingsStore.voice = SettingsStore.speed = -1;
		SettingsStore.loadSettings();
		assertEquals(80, SettingsStore.volume);
		assertEquals(1, SettingsStore.voice);
		assertEquals(2, SettingsStore.speed);
		// The alert is waited out for 4 seconds; after that, the display must be back on the phone
		// list.
		Thread.sleep(4000);
		assertSame(midlet.getPhoneList(), Phone.current(midlet));
	}

	@Test
	public void aRecordOfTwoIntsKeepsTheDefaultSpeed() throws Exception {
		// An 8-byte record holds only volume 20 and voice 1, so speed must keep the 5 set just
		// before the load.
		store(new int[] {20, 1});
		SettingsStore.speed = 5;
		SettingsStore.loadSettings();
		assertEquals(20, SettingsStore.volume);
		assertEquals(1, SettingsStore.voice);
		assertEquals(5, SettingsStore.speed);
	}

	@Test
	public void aSecondSaveOverwritesRecordOne() throws Exception {
		// Two saves with volume 10 and then 90 must leave one record whose first int is 90, so the
		// second save replaced record 1.
		SettingsStore.volume = 10;
		SettingsStore.saveSettings();
		SettingsStore.volume = 90;
		SettingsStore.saveSettings();
		RecordStore s = RecordStore.openRecordStore("TPHONE", false);
		assertEquals(1, s.getNumRecords());
		s.closeRecordStore();
		assertEquals(90, stored()[0]);
	}

	/**
	 * Writes each value as a 4-byte big-endian int into one new record, which gets ID 1 in an
	 * emptied store.
	 */
	private static void store(int[] values) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		for (int i = 0; i < values.length; i++)
			d.writeInt(values[i]);
		RecordStore s = RecordStore.openRecordStore("TPHONE", true);
		s.addRecord(b.toByteArray(), 0, b.size());
		s.closeRecordStore();
	}

	private static int[] stored() throws Exception {
		RecordStore s = RecordStore.openRecordStore("TPHONE", false);
		DataInputStream d = new DataInputStream(new ByteArrayInputStream(s.getRecord(1)));
		s.closeRecordStore();
		// A record shorter than 12 bytes makes a readInt throw EOFException.
		return new int[] {d.readInt(), d.readInt(), d.readInt()};
	}
}
