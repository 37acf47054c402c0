/*
 * Keeps the account and option values in static fields. save writes them, as UTF strings and a
 * boolean in a fixed order, to record 1 of the store "settings", and load reads them back in the
 * same order, so the two lists must change together.
 */
package bridano;

import java.io.*;
import javax.microedition.rms.RecordStore;

// The saved settings, one record of an RMS record store.
final class Settings
{
    static String userName = "", password = "", phone = "", provider = "", language = "en", pendingAction = "";
    static boolean autoRegion = true;

    static void save()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);

            out.writeUTF(userName);
            out.writeUTF(password);
            out.writeUTF(phone);
            out.writeUTF(provider);
            out.writeUTF(language);
            out.writeUTF(pendingAction);
            out.writeBoolean(autoRegion);

            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("settings", true);

            // A new store gets its first record as id 1, which later saves overwrite.
            if (store.getNumRecords() == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);

            store.closeRecordStore();
        }
        catch (Exception e)
        {
            // A failed save is only printed; the fields in memory keep the new values.
            e.printStackTrace();
        }
    }

    static void load()
    {
        try
        {
            // Without the store, opening with false throws, and every field keeps its value.
            RecordStore store = RecordStore.openRecordStore("settings", false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            store.closeRecordStore();

            userName = in.readUTF();
            password = in.readUTF();
            phone = in.readUTF();
            provider = in.readUTF();
            language = in.readUTF();
            pendingAction = in.readUTF();
            autoRegion = in.readBoolean();
        }
        catch (Exception e)
        {
            // Nothing saved yet: the defaults stay.
        }
    }
}
