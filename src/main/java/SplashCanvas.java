/*
 * Shows lines of text taken from the application properties and then ends the MIDlet. run waits,
 * checking once a second, until five minutes have passed since construction or
 * AppResources.finished is set, and then deletes the GameSave record store, puts the canvas on
 * screen and reads Demo_Description_0, _1 and onward until one is missing. After a five-second
 * pause it waits for any key, opens the Release_URL property with the platform and destroys the
 * MIDlet. paint draws the collected lines centred on a white screen.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class SplashCanvas extends FullCanvas implements Runnable
{
	long startTime;
	String[] demoDescriptions=new String[0];
	boolean exitRequested=false;

	public SplashCanvas()
	{
		startTime=System.currentTimeMillis();
	}

	public void run()
	{
		while(true)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch(InterruptedException e) { }

			if(System.currentTimeMillis()-startTime>300000||AppResources.finished)
				break;
		}
		try
		{
			RecordStore.deleteRecordStore("GameSave");
		}
		catch(Exception e) { }
		Display.getDisplay(AppResources.midlet).setCurrent(this);
		demoDescriptions=new String[0];
		while(true)
		{
			String demoDescription=AppResources.midlet.getAppProperty(
					"Demo_Description_"+demoDescriptions.length);
			if(demoDescription==null)
				break;
			String[] temp=new String[demoDescriptions.length+1];
			System.arraycopy(demoDescriptions, 0, temp, 0, demoDescriptions.length);
			temp[demoDescriptions.length]=demoDescription; demoDescriptions=temp;
		}
		repaint(); serviceRepaints();
		try
		{
			Thread.sleep(5000);
		}
		catch(InterruptedException e) { }
		// A key pressed during the five-second pause has already set exitRequested, so this loop
		// then ends at once.
		while(!exitRequested)
		{
			try
			{
				Thread.sleep(66);
			}
			catch(InterruptedException e) { }
		}
		try
		{
			AppResources.midlet.platformRequest(AppResources.midlet.getAppProperty(
					"Release_URL"));
		}
		catch(ConnectionNotFoundException e) { }
		AppResources.midlet.notifyDestroyed();
	}

	protected void paint(Graphics graphics)
	{
		graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		graphics.setColor(0xFFFFFFFF);
		graphics.fillRect(0, 0, DeviceScreen.width, DeviceScreen.height);
		AppResources.setFont(0);
		// Lines are spaced lineHeight+3 apart and the block is centred: height 208, lineHeight 12
		// and two lines put the first at 89 and the second at 104.
		for(int j=0; j<demoDescriptions.length; j++)
		{
			AppResources.drawShadowed(graphics, demoDescriptions[j],
					(DeviceScreen.width-AppResources.textWidth(
					demoDescriptions[j]))>>1, (DeviceScreen.height-
					(AppResources.lineHeight+3)*demoDescriptions.length>>1)+
					(AppResources.lineHeight+3)*j, 0xFF000000, 0xFFBFBFBF, 256);
		}
	}

	protected void keyPressed(int keyCode)
	{
		exitRequested=true;
	}
}
