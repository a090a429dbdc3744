/*
 * Checks that start shows the table, and that key -7 ends the program by setting finished through
 * the frame loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsTableAndRightSoftKeyLeaves() throws Exception
	{
		Phone.start();
		// The first row of the table, where name entry would show its background.
		assertEquals(0x364E7F, Phone.pixel(DeviceScreen.screenImage, DeviceScreen.originX+20,
				DeviceScreen.originY+70));
		assertFalse(AppResources.finished);
		Phone.screen.keyPressed(-7);
		Phone.waitFor(() -> AppResources.finished);
	}
}
