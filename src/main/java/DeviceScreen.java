/*
 * Runs the game loop on its own thread and owns the frame. Each pass takes the keys pressed since
 * the last pass, lets the current GameState handle input and draw into the off-screen screenImage,
 * then repaints and sleeps. It also holds the high-score values and names in static arrays and
 * stores them in the GameSave record store as one record. The constructor must run first, because
 * the static drawing fields and showProgress depend on it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class DeviceScreen extends FullCanvas implements Runnable
{
	public static int width, height, originX, originY;
	/** Draws into the off-screen image that paint() shows. */
	public static Graphics graphics;

	/** The bit in isKeyDown's masks of each key code -1 to -8; number key n uses bit n+1. */
	private static final int[] negativeKeyBits={0, 13, 14, 15, 16, 19, 17, 18, 21};

	private static DeviceScreen instance;
	static Image screenImage;
	private static GameState current;
	private static int pressedKeys, frameKeys, frames;
	/** Values 0 to 4 and names 0 to 4 are the high-score table; value 5 is the current score. */
	private static int[] values=new int[6];
	private static String[] names={"", "", "", "", ""};

	public DeviceScreen()
	{
		instance=this;
		width=getWidth();
		height=getHeight();
		// These offsets centre a 176x208 layout on the screen. For example, a 240x320 screen gives
		// originX 32 and originY 56; a smaller screen gives negative offsets.
		originX=(width-176)/2;
		originY=(height-208)/2;
		screenImage=Image.createImage(width, height);
		graphics=screenImage.getGraphics();
	}

	public void run()
	{
		try
		{
			// Any failure, such as the store not existing yet, is ignored.
			RecordStore store=RecordStore.openRecordStore("GameSave", false);
			// Record 1 holds the six ints, then the five UTF names, in the order saveRecords
			// writes them.
			DataInputStream input=new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			store.closeRecordStore();
			for(int i=0; i<values.length; i++)
				values[i]=input.readInt();
			for(int i=0; i<names.length; i++)
				names[i]=input.readUTF();
		}
		catch(Exception e) { }
		// Opens the table as the menu would.
		GameScreen.findInsertPosition(true, 1, 5, 0, 0, -1, false, false);
		showScreen(0);
		while(!AppResources.finished)
		{
			synchronized(this)
			{
				// Copying and clearing under the same lock as keyPressed means a press lands
				// either in this frame or in the next, and is never lost between the two steps.
				frameKeys=pressedKeys;
				pressedKeys=0;
			}
			// Held for the whole frame, so another thread can swap the screen between frames.
			synchronized(DeviceScreen.class)
			{
				current.handleInput();
				current.draw();
			}
			repaint(); serviceRepaints();
			frames++;
			try
			{
				// Each pass takes about 66 ms plus the frame's own time, so there are at most
				// about 15 frames a second.
				Thread.sleep(66);
			}
			catch(InterruptedException e) { }
		}
	}

	protected void paint(Graphics graphics)
	{
		graphics.drawImage(screenImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	}

	protected synchronized void keyPressed(int keyCode)
	{
		// KEY_NUM0 to KEY_NUM9 map to bits 1 to 10, and codes -1 to -8 use the table; any other
		// code sets nothing.
		if(keyCode>=KEY_NUM0&&keyCode<=KEY_NUM9)
			pressedKeys|=1<<(keyCode-KEY_NUM0+1);
		else if(keyCode<0&&keyCode>=-8)
			pressedKeys|=1<<negativeKeyBits[-keyCode];
	}

	/** True when a key whose bit is in mask was pressed before this frame. */
	public static boolean isKeyDown(int mask)
	{
		return (frameKeys&mask)!=0;
	}

	public static void beginLoad()
	{
		showProgress(0);
	}

	/** Draws a loading bar for progress (full at 100) and shows it at once. */
	public static void showProgress(int progress)
	{
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(0xFFFFFF);
		graphics.drawRect(originX+38, originY+100, 100, 8);
		graphics.fillRect(originX+38, originY+100, Math.min(progress, 100), 8);
		instance.repaint();
		instance.serviceRepaints();
	}

	public static int getValue(int index)
	{
		return values[index];
	}

	public static void setValue(int index, int value)
	{
		values[index]=value;
	}

	public static String getName(int index)
	{
		return names[index];
	}

	public static void setName(int index, String name)
	{
		names[index]=name;
	}

	public static void saveRecords()
	{
		try
		{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			DataOutputStream output=new DataOutputStream(bytes);
			for(int i=0; i<values.length; i++)
				output.writeInt(values[i]);
			for(int i=0; i<names.length; i++)
				output.writeUTF(names[i]);
			byte[] data=bytes.toByteArray();
			RecordStore store=RecordStore.openRecordStore("GameSave", true);
			// A new store has no records, so addRecord makes the first one, which gets ID 1, the
			// ID run reads. Later saves overwrite that record.
			if(store.getNumRecords()==0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch(Exception e) { }
	}

	/**
	 * Screen 0 is the high-score table, set up by GameScreen.findInsertPosition. Screen 1 leaves:
	 * the game's menu is not part of this program.
	 */
	public static void showScreen(int screen)
	{
		if(screen==0)
			current=new GameScreen();
		else
			AppResources.finished=true;
	}

	public static void switchTo(int state)
	{
		// The state is set before buildScreen so that the screen is built for the new state.
		current.setState(state);
		current.buildScreen();
	}

	public static int frameCount()
	{
		return frames;
	}
}
