import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Lifecycle goes through VservManager: startApp calls startMainApp only once
 * VservManager.startMainApp is true, and shows the start ad until then.
 */
public class TalkingContactList extends MIDlet {
	/**
	 * Settings must be loaded before the forms are built, because SettingsForm fills its gauges
	 * from them and the DialerForm loader thread picks the voice from them.
	 */
	public void startMainApp()   {SettingsStore.loadSettings();  // Load settings from persistent storage
									   
		this.settingsForm = new SettingsForm(this);  // Set up settings form
	
		
		this.phoneListForm = new DialerForm(this);  // Set up number entry form

					  
		Display.getDisplay(this).setCurrent(this.phoneListForm);  // Show number entry form
		}
	
	
	
	public void pauseMainApp()   { }
	public void destroyApp(boolean unconditional) {}
	public void showPhoneList(){Display.getDisplay(this).setCurrent(this.phoneListForm);}
	public void showSettings() {Display.getDisplay(this).setCurrent(this.settingsForm);}
	
	 public void quit()  {
		destroyApp(false);
		
	
	 // The static flag lets only the first quit call build and show the end ad; later calls return
	 // at once.
	 vservMidlet=this;
	 if(isEndInstanceRunning){
		return;
	}else
		isEndInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false"); // true: only on failure show the ad false: always
		configHashTable.put("zoneId", "YOUR_ZONE_ID"); // Replace this with the zoneId you generated from the Vserv Zone Manager UI.
		configHashTable.put("viewMandatory","true"); // Set true to force the user to see the complete ad, set false for no mandatory viewing
			
		configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition","0");
		configHashTable.put("staticAdTemplate","staticAd_end.txt");
		configHashTable.put("showAds","true");//show ad at the end of the app
			
		VservManager vserv = new VservManager(vservMidlet, configHashTable);
		vserv.showAtEnd();

	}
	 
		
		
	
	protected void startApp() {
		// Once the start ad is done, startApp runs the real application once; a resume after a
		// pause keeps its forms.
		if (VservManager.startMainApp)// start ad already handled, run the application itself
		{ 
			if (this.phoneListForm == null)
				startMainApp();
			return;
		}
		// A repeated startApp before startMainApp is set returns here, so only one start ad is
		// built.
		if(isStartInstanceRunning) {
		return; 
		}else
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false"); // true: only on failure show the ad false: always
		configHashTable.put("staticAdTemplate","staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID"); // Replace this with the zoneId you generated from the Vserv Zone Manager UI.
		configHashTable.put("viewMandatory","true"); // Set true to force the user to see the complete ad, set false for no mandatory viewing
		configHashTable.put("staticAdPosition","0");
		configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds","true");//show ad at the start of the app 
		VservManager vserv = new VservManager(this, configHashTable);
		vserv.showAtStart();

} 

	
	public void pauseApp() {
		// Before the main application has started there is nothing of it to pause.
		if(!VservManager.startMainApp){
		return;
	}
	pauseMainApp();
	}
	public Displayable getPhoneList(){return this.phoneListForm;}
		public Display getDisplay(){return Display.getDisplay(this);}
		public void constructorMainApp() {	}
	
	private Form settingsForm;
	private Form phoneListForm;
	/**
	 * Shared by the start and end ad requests; each one replaces it with a new table.
	 */
	static Hashtable configHashTable; 
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning;
	static boolean isEndInstanceRunning;

				 

}
