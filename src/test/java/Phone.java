import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet as MicroEmulator does, and works its screens as the user's keys would. */
final class Phone {
	static TalkingContactList start() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "TalkingContactList"});
		return (TalkingContactList) MIDletBridge.getCurrentMIDlet();
	}

	/** The screen shown once the display has caught up. */
	static Displayable current(TalkingContactList midlet) throws InterruptedException {
		Thread.sleep(300);
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Chooses the screen's command with this label. */
	static void press(Displayable screen, String label) throws Exception {
		for (Class c = screen.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getType() == Command.class) {
					f.setAccessible(true);
					Command command = (Command) f.get(screen);
					if (command.getLabel().equals(label)) {
						((CommandListener) screen).commandAction(command, screen);
						return;
					}
				}
		throw new AssertionError("no command " + label);
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
