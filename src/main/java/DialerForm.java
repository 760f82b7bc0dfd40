/*
 * Speaks a typed phone number aloud, one recorded clip per character, using prefetched WAV
 * players. The constructor starts a background thread whose run loads thirteen players for the
 * voice chosen in SettingsStore, and playDigit waits until that loading has finished. Typing one
 * character speaks just that character, any other edit restarts speech from the first character,
 * and the Speak command reads the whole field. Speech continues clip by clip: each clip's
 * endOfMedia event reaches playerUpdate, which pauses, plays the next character and advances
 * charIndex until the text runs out and speaking is cleared.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public final class DialerForm extends Form implements CommandListener,
		ItemStateListener, javax.microedition.media.PlayerListener, Runnable {
	private TalkingContactList midlet;
	private Command speakCommand;
	private Command settingsCommand;
	private Command exitCommand;
	private TextField numberField;
	/**
	 * Field text as of the last handled change, compared with the new text to tell a one-character
	 * append or delete from any other edit.
	 */
	private String previousText = "";
	private String currentText;
	/**
	 * Count of characters of currentText already started; the next character to speak is at this
	 * index.
	 */
	private int charIndex;
	/**
	 * Written by the loader thread and read by the thread calling playDigit, hence volatile.
	 */
	private volatile boolean playersLoaded = false;
	/**
	 * True while a run of clips is in progress, so new edits extend or are ignored instead of
	 * starting a second run.
	 */
	private boolean speaking;
	private javax.microedition.media.Player player0;
	private javax.microedition.media.Player player1;
	private javax.microedition.media.Player player2;
	private javax.microedition.media.Player player3;
	private javax.microedition.media.Player player4;
	private javax.microedition.media.Player player5;
	private javax.microedition.media.Player player6;
	private javax.microedition.media.Player player7;
	private javax.microedition.media.Player player8;
	private javax.microedition.media.Player player9;
	private javax.microedition.media.Player playerP;
	private javax.microedition.media.Player playerN;
	private javax.microedition.media.Player playerS;
	public volatile Thread speakerThread;

	public DialerForm(TalkingContactList midlet)

	{
		super("Talking Contact List");

		this.midlet = midlet;

		this.numberField = new TextField("Number:", "", 32,
				TextField.PHONENUMBER);
		this.append(this.numberField);

		this.speakCommand = new Command("Speak", Command.OK, 3);
		this.addCommand(this.speakCommand);
		this.settingsCommand = new Command("Settings", Command.ITEM, 4);
		this.addCommand(this.settingsCommand);
		this.exitCommand = new Command("Exit", Command.EXIT, 5);
		this.addCommand(this.exitCommand);

		this.setCommandListener(this);
		this.setItemStateListener(this);
		// Start secondary thread to load players
		
		
		this.speakerThread = new Thread(this);
		this.speakerThread.start();
	}

	/**
	 * Blocks the caller, polling every 250 ms, until loadPlayers has finished, then plays the clip
	 * for one character.
	 */
	private void playDigit(char digit) {
		
		
		// Wait until the players become initialized
		
		while ( ! this.playersLoaded) { 
			try{
	           Thread.sleep(250);
	       }
	       catch(InterruptedException e){
	    	   
          }
               }

		
		
		
		// Play a sound according to the pressed digit
		int myVolVal = SettingsStore.volume;
		try {
		switch (digit) {
		case '0':
			javax.microedition.media.control.VolumeControl vc;
			vc = (javax.microedition.media.control.VolumeControl) this.player0
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player0.start();
			break;
		case '1':
			vc = (javax.microedition.media.control.VolumeControl) this.player1
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player1.start();
			break;
		case '2':
			vc = (javax.microedition.media.control.VolumeControl) this.player2
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player2.start();
			break;
		case '3':
			vc = (javax.microedition.media.control.VolumeControl) this.player3
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player3.start();
			break;
		case '4':
			vc = (javax.microedition.media.control.VolumeControl) this.player4
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player4.start();
			break;
		case '5':
			vc = (javax.microedition.media.control.VolumeControl) this.player5
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player5.start();
			break;
		case '6':
			vc = (javax.microedition.media.control.VolumeControl) this.player6
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player6.start();
			break;
		case '7':
			vc = (javax.microedition.media.control.VolumeControl) this.player7
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player7.start();
			break;
		case '8':
			vc = (javax.microedition.media.control.VolumeControl) this.player8
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player8.start();
			break;
		case '9':
			vc = (javax.microedition.media.control.VolumeControl) this.player9
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.player9.start();
			break;
		// '+' uses playerP, '*' playerS and '#' playerN; any other character, such as a letter,
		// falls to the default and also plays playerP.
		case '+':
			vc = (javax.microedition.media.control.VolumeControl) this.playerP
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.playerP.start();
			break;
		case '*':
			vc = (javax.microedition.media.control.VolumeControl) this.playerS
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.playerS.start();
			break;
		case '#':
			vc = (javax.microedition.media.control.VolumeControl) this.playerN
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.playerN.start();
			break;
		default:
			vc = (javax.microedition.media.control.VolumeControl) this.playerP
					.getControl("VolumeControl");
			vc.setLevel(myVolVal);
			this.playerP.start();

		}
		}catch(javax.microedition.media.MediaException e)
		{
			// Clearing speaking on a playback failure ends the current run, so the next edit or
			// Speak command can start a new one.
			this.speaking = false;
		}

	}

	/**
	 * A voiceIndex of 0 selects the "K" clips and any other value the "M" clips; with voice 1,
	 * digit 5 loads "/5M.wav".
	 */
	private void loadPlayers(int voiceIndex)

	{

		String voiceLetter;
		if (voiceIndex == 0)
			voiceLetter = "K";
		else
			voiceLetter = "M";
		this.player0 = this.createPlayer(("/O" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player1 = this.createPlayer(("/1" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player2 = this.createPlayer(("/2" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player3 = this.createPlayer(("/3" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player4 = this.createPlayer(("/4" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player5 = this.createPlayer(("/5" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player6 = this.createPlayer(("/6" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player7 = this.createPlayer(("/7" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player8 = this.createPlayer(("/8" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.player9 = this.createPlayer(("/9" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.playerP = this.createPlayer(("/P" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.playerN = this.createPlayer(("/N" + voiceLetter + ".wav"),
				"audio/x-wav");
		this.playerS = this.createPlayer(("/S" + voiceLetter + ".wav"),
				"audio/x-wav");
		// Set only after all thirteen players are assigned, even when some are null because
		// createPlayer failed.
		this.playersLoaded = true;
		return;
	}

	/**
	 * Registers this form as listener so the end of each clip drives playerUpdate; returns null if
	 * the stream or player cannot be created, and a player without the listener if prefetch fails.
	 */
	private javax.microedition.media.Player createPlayer(String soundResource,
			String fileFormat) {
		javax.microedition.media.Player p = null;

		try {
			InputStream in = this.getClass().getResourceAsStream(soundResource);
			p = javax.microedition.media.Manager.createPlayer(in, fileFormat);
			p.prefetch();
			p.addPlayerListener(this);
		} catch (java.io.IOException e) {
		} catch (javax.microedition.media.MediaException e) {
		}
		return p;
	}

	public final void itemStateChanged(Item item) {

		// During speech only a one-character append is recorded; because playerUpdate compares
		// charIndex with currentText's length, the new character is spoken at the end of the run,
		// so speaking "12" and typing 3 speaks "123". Other edits made during speech are not
		// recorded.
		if (this.speaking) {
			if (this.numberField.getString().startsWith(this.previousText)
					&& (this.numberField.getString().length() == (this.previousText
							.length() + 1))) {
				this.currentText = this.numberField.getString();
				this.previousText = this.currentText;
			}

			return;
		}

		else {

			if (item == this.numberField) {

				this.currentText = this.numberField.getString();
				// A one-character delete only updates previousText and plays nothing.
				if ((this.currentText.length() == (this.previousText.length() - 1))
						&& this.previousText.startsWith(this.currentText)) {
					this.previousText = this.currentText;
				} else if (this.currentText.startsWith(this.previousText)
						&& (this.currentText.length() == (this.previousText
								.length() + 1))) {
					// One character appended: with previousText "55" and new text "556", charIndex
					// becomes 3 and only '6' is played.
					this.charIndex = this.currentText.length();
					this.previousText = this.currentText;
					if (this.currentText.length() > 0) {
						this.speaking = true;
						this.playDigit(this.currentText
								.charAt(this.charIndex - 1));
					}
				} else {
					// Any other change, such as a paste or an edit in the middle, waits one second
					// on the calling thread and then speaks the whole text from its first
					// character.
					this.previousText = this.currentText;
					if (this.currentText.length() > 0) {
						try {
							this.charIndex = 1;
							this.speaking = true;
							Thread.sleep(1000);
							this.playDigit(this.currentText
									.charAt(this.charIndex - 1));
						} catch (InterruptedException e) {
						}
					}
				}
			}
		}
	}

	public final void playerUpdate(javax.microedition.media.Player p,
			String event, Object data) {
		if (event.equals("endOfMedia")) {
			if (this.charIndex < this.currentText.length()) {
				// The pause is longer before every third character, grouping digits in threes;
				// with speed 5, the pause before index 3 is 250 + 250*5 = 1500 ms and others 50 +
				// 200*5 = 1050 ms, dropping to 250 and 50 ms at speed 10.
				if ((this.charIndex % 3) == 0) {
					try {
						Thread.sleep(250 + ((250*(10-SettingsStore.speed))));
					} catch (InterruptedException e) {
					}
				} else {
					try {
						Thread.sleep(50 + ((200*(10-SettingsStore.speed))));
					} catch (InterruptedException e) {
					}
				}
				this.playDigit(this.currentText.charAt(this.charIndex));
				this.charIndex++;
			} else {
				this.speaking = false;
			}
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.speakCommand) {
			// Ignored while a run is in progress, so runs never overlap.
			if (this.speaking)
				return;
			this.currentText = this.numberField.getString();
			if (this.currentText.length() > 0) {
				this.charIndex = 1;
				this.speaking = true;
				this.playDigit(this.currentText.charAt(0));
			}
		} else if (command == this.settingsCommand) {
			this.midlet.showSettings();
		} else if (command == this.exitCommand) {
			this.midlet.quit();
		}
		return;
	}

	public final void run() {

		// Reads the voice once when the form is built, so a changed voice applies only to a newly
		// created form.
		this.loadPlayers(SettingsStore.voice);

	}

}
