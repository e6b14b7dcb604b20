import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The record store that keeps the best score; each record is the score as decimal text.
 */
public class GameModel {

    RecordStore recordStore;

    /** Opens the named store, creating it if it does not exist. */
    public void openStore(String name) throws RecordStoreException {
        recordStore = RecordStore.openRecordStore(name, true);
    }

    /** Returns every record of the open store as a String. */
    public Vector readRecords() throws RecordStoreException {
        Vector records = new Vector();
        RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, false);
        while (enumeration.hasNextElement()) {
            records.addElement(new String(enumeration.nextRecord()));
        }
        enumeration.destroy();
        return records;
    }

    public void closeStore() throws RecordStoreException {
        recordStore.closeRecordStore();
    }

    public static void deleteStore(String name) throws RecordStoreException {
        RecordStore.deleteRecordStore(name);
    }
}
