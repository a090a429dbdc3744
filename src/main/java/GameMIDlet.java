/*
 * Starts the program: first the SplashCanvas thread, then a DeviceScreen shown on the display with
 * its own loop thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet
{
	protected void startApp()
	{
		AppResources.midlet=this;
		new Thread(new SplashCanvas()).start();
		DeviceScreen deviceScreen=new DeviceScreen();
		Display.getDisplay(this).setCurrent(deviceScreen);
		new Thread(deviceScreen).start();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
