/*
 * Holds volume, voice and speed as shared static ints, defaulting to 50, 0 and 5. These are
 * persisted as a single record in the record store "TPHONE", written as three ints in the order
 * volume, voice, speed. loadSettings must run before any form reads the values. Every failure is
 * caught silently, so the values already in memory are kept.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SettingsStore {
    public static int volume = 50;
    public static int voice = 0;
    public static int speed = 5;

    public static void loadSettings() {
    	
    	
        RecordStore s = null;
        ByteArrayInputStream b = null;
        DataInputStream d = null;

        try {
            // Opened without creating; if the store does not exist yet, the RecordStoreException
            // is caught and the defaults stay in place.
            s = RecordStore.openRecordStore("TPHONE", false);
           
            

            if ( (s.getNumRecords()) != 0) {
            	byte settingsBytes[] = s.getRecord(1);
                b = new ByteArrayInputStream(settingsBytes);
                d = new DataInputStream(b);
                SettingsStore.volume = d.readInt();
                SettingsStore.voice = d.readInt();
                // Speed is read separately so a record holding only volume and voice, 8 bytes,
                // still loads those two while speed keeps its current value.
                try{SettingsStore.speed = d.readInt();}
                catch (Exception e) { }
            }
        } catch (java.io.IOException e) {
        } catch (javax.microedition.rms.RecordStoreException e) {
        } finally {
            // Closes the streams before the store, and each close has its own catch so one failing
            // close does not skip the rest.
            if (d != null)
                try {
                    d.close();
                } catch (java.io.IOException e) {
                }
            if (b != null)
                try {
                    b.close();
                } catch (java.io.IOException e) {
                }
            if (s != null)
                try {
                    s.closeRecordStore();
                } catch (javax.microedition.rms.RecordStoreException e) {
                }
        }
    }

    public  static void saveSettings() {
        RecordStore s = null;
        ByteArrayOutputStream b = null;
        DataOutputStream d = null;

        try {
            // Created on first save. An empty store gets a new record, which is record 1 in a new
            // store; later saves overwrite record 1 with the 12 bytes.
            s = RecordStore.openRecordStore("TPHONE", true);
            b = new ByteArrayOutputStream();
            d = new DataOutputStream(b);
            d.writeInt(SettingsStore.volume);
            d.writeInt(SettingsStore.voice);
            d.writeInt(SettingsStore.speed);           
            byte bytes[] = b.toByteArray();
            
            if ( (s.getNumRecords()) == 0)

            {
            	
                s.addRecord(bytes, 0, bytes.length);
            } else {
                s.setRecord(1, bytes, 0, bytes.length);
                
            }
        } catch (java.io.IOException e) {
        } catch (javax.microedition.rms.RecordStoreException e) {
        } finally {
            if (d != null)
                try {
                    d.close();
                } catch (java.io.IOException e) {
                }
            if (b != null)
                try {
                    b.close();
                } catch (java.io.IOException e) {
                }
            if (s != null)
                try {
                    s.closeRecordStore();
                } catch (javax.microedition.rms.RecordStoreException e) {
                }
        }
    }
}
