/*
 * Drives the end of the demo. Setting finished hands the display to SplashCanvas, whose
 * descriptions must match the JAD's Demo_Description_ properties. The save must then be gone, and
 * pressing -6 must make the MIDlet ask the emulator to open a URL and leave.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class DemoEndTest
{
	@Test
	public void demoEndDeletesSaveAndOpensReleaseUrlOnKey() throws Exception
	{
		Phone.start();
		// Saving first makes a GameSave store exist, so the null list later shows that it was
		// removed.
		DeviceScreen.saveRecords();
		String[] message=new String[1];
		Message.addListener((level, title, text, throwable) -> message[0]=text);
		AppResources.finished=true;
		Display display=Display.getDisplay(AppResources.midlet);
		Phone.waitFor(() -> display.getCurrent() instanceof SplashCanvas);
		SplashCanvas splash=(SplashCanvas) display.getCurrent();
		Phone.waitFor(() -> splash.demoDescriptions.length==3);
		for(int i=0; i<3; i++)
			assertEquals(AppResources.midlet.getAppProperty("Demo_Description_"+i),
					splash.demoDescriptions[i]);
		assertNull(RecordStore.listRecordStores());
		splash.keyPressed(-6);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet()!=AppResources.midlet);
		Phone.waitFor(() -> message[0]!=null);
		assertEquals("MIDlet requests that the device handle the following URL: "
				+"http://localhost/Program", message[0]);
	}
}
