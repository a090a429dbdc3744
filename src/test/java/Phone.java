/*
 * Test helpers: start boots the MIDlet and waits for its first frame, and press, place and pixel
 * then drive and read the DeviceScreen.
 */
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Starts the program on MicroEmulator's headless phone with the JAD's properties. */
class Phone
{
	static DeviceScreen screen;

	static void start() throws Exception
	{
		Headless.main(new String[]{"--appclassloader", "system", "--propertiesjad", "Program.jad",
				"GameMIDlet"});
		waitFor(() -> DeviceScreen.frameCount()>0);
		screen=(DeviceScreen) Display.getDisplay(AppResources.midlet).getCurrent();
	}

	static void waitFor(BooleanSupplier condition) throws Exception
	{
		long end=System.currentTimeMillis()+15000;
		// Polls every 10 ms and fails the test after 15 s.
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis()<end);
			Thread.sleep(10);
		}
	}

	/** Presses a key and waits until a whole frame has handled it. */
	static void press(int... keyCodes) throws Exception
	{
		for(int keyCode : keyCodes)
		{
			screen.keyPressed(keyCode);
			int frame=DeviceScreen.frameCount();
			// The frame running at the call may already have taken its keys, so this waits for one
			// more frame after it, which must have taken this key.
			waitFor(() -> DeviceScreen.frameCount()>frame+1);
		}
	}

	/** A score placed as the game places it after play. */
	static void place(int score)
	{
		// Holding the class lock keeps the frame loop from running handleInput or draw while the
		// score and the screen change.
		synchronized(DeviceScreen.class)
		{
			DeviceScreen.setValue(5, score);
			GameScreen.findInsertPosition(false, 1, 5, 0, 0, 5, true, false);
			DeviceScreen.showScreen(0);
		}
	}

	static int pixel(Image image, int x, int y)
	{
		int[] rgb=new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0]&0xFFFFFF;
	}
}
