/*
 * Stand-in for the phone's media player and speaker; it replaces MicroEmulator's Manager on the
 * classpath. A player reads the WAV's format and length, and each start prints one "speaker:" line
 * in place of the sound, waits the clip's own duration on a thread of its own, then sends
 * endOfMedia to its listeners. Only createPlayer(InputStream, String) is served.
 */
package javax.microedition.media;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public final class Manager {
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		try {
			AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(stream));
			return new SpeakerPlayer(type, (long) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate()));
		} catch (UnsupportedAudioFileException e) {
			throw new MediaException(e.getMessage());
		}
	}

	private static final class SpeakerPlayer implements Player, VolumeControl {
		private final String type;
		private final long millis;
		private final Vector listeners = new Vector();
		private int level = 100;

		SpeakerPlayer(String type, long millis) {
			this.type = type;
			this.millis = millis;
		}

		public void start() {
			new Thread() {
				public void run() {
					System.out.println("speaker: " + millis + " ms at level " + level);
					try {
						Thread.sleep(millis);
					} catch (InterruptedException e) {
					}
					Object[] each = listeners.toArray();
					for (int i = 0; i < each.length; i++) {
						((PlayerListener) each[i]).playerUpdate(SpeakerPlayer.this, PlayerListener.END_OF_MEDIA, new Long(millis * 1000));
					}
				}
			}.start();
		}

		public Control getControl(String name) {
			return name.endsWith("VolumeControl") ? this : null;
		}

		public Control[] getControls() {
			return new Control[] {this};
		}

		public void addPlayerListener(PlayerListener listener) {
			this.listeners.addElement(listener);
		}

		public void removePlayerListener(PlayerListener listener) {
			this.listeners.removeElement(listener);
		}

		public int setLevel(int level) {
			this.level = level;
			return level;
		}

		public int getLevel() {
			return this.level;
		}

		public void setMute(boolean mute) {
		}

		public boolean isMuted() {
			return false;
		}

		public void realize() {
		}

		public void prefetch() {
		}

		public void stop() {
		}

		public void deallocate() {
		}

		public void close() {
		}

		public long setMediaTime(long now) {
			return 0;
		}

		public long getMediaTime() {
			return 0;
		}

		public int getState() {
			return PREFETCHED;
		}

		public long getDuration() {
			return this.millis * 1000;
		}

		public String getContentType() {
			return this.type;
		}

		public void setLoopCount(int count) {
		}
	}
}
