/*
 * Saves a row, clears it in memory and restarts the MIDlet in the emulator. The new DeviceScreen
 * loop thread reads the record back, so the test waits for the value.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class SavedRecordsTest
{
	@Test
	public void newStartReadsSavedRecords() throws Exception
	{
		Phone.start();
		DeviceScreen.setValue(2, 1234);
		DeviceScreen.setName(2, "SAVED");
		DeviceScreen.saveRecords();
		DeviceScreen.setValue(2, 0);
		DeviceScreen.setName(2, "");
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		Phone.waitFor(() -> DeviceScreen.getValue(2)==1234);
		assertEquals("SAVED", DeviceScreen.getName(2));
	}
}
