/*
 * Lets the user edit the three SettingsStore values: a volume gauge from 0 to 100, a speed gauge
 * from 0 to 10 and a choice between two voices. Each control starts from the current stored value.
 * Save copies the controls back into SettingsStore, persists them and shows an alert before
 * returning to the phone list, while Back returns without saving. The controls are static fields,
 * so building another SettingsForm replaces them.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public final class SettingsForm extends Form implements CommandListener {
    private TalkingContactList midlet;
    private Command saveCommand;
    private Command backCommand;
    public static Gauge volumeGauge;
    public static ChoiceGroup voiceChoice;
    public static Gauge speedGauge;

    public SettingsForm(TalkingContactList midlet)

    {
        super("Talking Contact List");
        this.midlet = midlet;
        this.append("Settings");
        voiceChoice = new ChoiceGroup("Voice:", ChoiceGroup.EXCLUSIVE);
        voiceChoice.append("Kate", null);
        voiceChoice.append("Jack", null);
        // Choice index 0 or 1 is stored as SettingsStore.voice, which DialerForm maps to the "K"
        // clips for 0 and the "M" clips otherwise.
        voiceChoice.setSelectedIndex(SettingsStore.voice, true);
        this.volumeGauge = new Gauge("Volume:", true, 100, SettingsStore.volume);
        this.speedGauge = new Gauge("Speed:", true, 10, SettingsStore.speed);

        this.append(this.volumeGauge);
        this.append(this.speedGauge);
        this.append(voiceChoice);

        this.saveCommand = new Command("Save", Command.OK, 1);
        this.backCommand = new Command("Back", Command.BACK, 2);

        this.setCommandListener(this);

        this.addCommand(this.saveCommand);
        this.addCommand(backCommand);

		
    }

    public final void commandAction(Command command, Displayable s) {
        if (command == this.backCommand) {
            midlet.showPhoneList();
        } else if (command == this.saveCommand) {
            SettingsStore.volume = this.volumeGauge.getValue();
            SettingsStore.voice = this.voiceChoice.getSelectedIndex();
            SettingsStore.speed = this.speedGauge.getValue();
            SettingsStore.saveSettings();

            Alert a = new Alert("Data Saved!",
                                "Restart the application to enable new settings.", null,
                                AlertType.INFO);

            a.setTimeout(4000);
            // The alert stays up for 4000 ms and then shows the phone list; players are loaded
            // only once per DialerForm, hence the restart message.
            this.midlet.getDisplay().setCurrent(a, this.midlet.getPhoneList());
        }

		
    }
}
