/*
 * Runs the high-score table and the name entry for a new score; it holds the table's values and
 * names in slots of DeviceScreen from valueBase and nameBase. findInsertPosition stores its
 * arguments in static fields and picks the row, and the constructor then builds the off-screen
 * image from them, so it must be called first. State 1 shifts rows down and shows a letter grid
 * for typing a name. State 0 shows the finished table. handleInput moves between these or leaves
 * the screen, and draw puts screenImage on screen with the parts that change each frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements GameState
{
	/**
	 * Two colours alternate like a chessboard: cell (i,j) takes (i+j)%2.
	 */
	private static final int[] bgColors={0xFF364E7F,0xFF1F3464};
	/**
	 * One colour per table row, so itemCount must not be above 5.
	 */
	private static final int[] rowColors={0xFF364E7F,0xFF113344,0xFF364E7F,0xFF113344,0xFF364E7F};

	private SpriteList headerSprite, cursorSprite;
	private SpriteList letterSprites, digitSprites, arrowSprite, frameSprites;
	private StringBuffer inputText;
	private Image screenImage=Image.createImage(176, 208);
	private Graphics screenGraphics=screenImage.getGraphics();

	private static boolean fromMenu;
	private static int returnScreen;
	private static int itemCount;
	private static int valueBase, nameBase, selectedValue;
	private static boolean resetOnExit, showAsText;

	/**
	 * Starts in name entry and no insert row; both are reset by findInsertPosition.
	 */
	private static int insertIndex=-1, state=1;
	private int cursorCol=0, cursorRow=0;

	/**
	 * Each sprite loaded adds 3 to the progress bar; the indices are slots of the pack opened by
	 * the constructor, and arrow.png is loaded as its own file.
	 */
	private void initSprites()
	{
		int progress=0;

		cursorSprite=new SpriteList();
		cursorSprite.add(AppResources.loadSprite(26));
		progress+=3; DeviceScreen.showProgress(progress);

		letterSprites=new SpriteList();
		for(int i=0; i<26; i++)
		{
			letterSprites.add(AppResources.loadSprite(i));
			progress+=3; DeviceScreen.showProgress(progress);
		}

		digitSprites=new SpriteList();
		for(int i=0; i<11; i++)
		{
			digitSprites.add(AppResources.loadSprite(31+i));
			progress+=3; DeviceScreen.showProgress(progress);
		}

		headerSprite=new SpriteList();
		headerSprite.add(AppResources.loadSprite(30));
		progress+=3; DeviceScreen.showProgress(progress);

		headerSprite.add(AppResources.loadSprite(29));
		progress+=3; DeviceScreen.showProgress(progress);

		arrowSprite=new SpriteList();
		arrowSprite.add(AppResources.loadSpriteFile("/arrow.png"));
	}

	// Returns the first row whose value the selected value beats, or -1
	public static int findInsertPosition(boolean fromMenu2, int returnScreen2, int itemCount2,
			int valueBase2, int nameBase2, int selectedValue2, boolean resetOnExit2, boolean showAsText2)
	{
		// Each call starts in name entry; buildScreen drops to state 0 if no row was found.
		state=1;
		fromMenu=fromMenu2; returnScreen=returnScreen2;
		itemCount=itemCount2; valueBase=valueBase2; nameBase=nameBase2;
		selectedValue=selectedValue2; resetOnExit=resetOnExit2; showAsText=showAsText2;
		insertIndex=-1;
		if(selectedValue>=0)
		{
			for(int i=0; i<itemCount; i++)
			{
				if(DeviceScreen.getValue(selectedValue)>DeviceScreen.getValue(valueBase+i))
				{
					insertIndex=i; break;
				}
			}
		}
		return insertIndex;
	}

	/**
	 * Sprites 0 and 1 come from frame.pak and 28 and 27 from frame2.pak; initSprites runs while
	 * frame2.pak is still open, so its own indices read from that pack.
	 */
	public GameScreen()
	{
		DeviceScreen.beginLoad();
		frameSprites=new SpriteList();
		AppResources.loadPack("/frame.pak");
		frameSprites.add(AppResources.loadSprite(0));
		frameSprites.add(AppResources.loadSprite(1));
		AppResources.releasePack();
		AppResources.loadPack("/frame2.pak");
		frameSprites.add(AppResources.loadSprite(28));
		frameSprites.add(AppResources.loadSprite(27));
		initSprites();
		AppResources.releasePack();
		buildScreen();
		DeviceScreen.showProgress(100);
	}

	public final void setState(int stateValue)
	{
		state=stateValue;
	}

	public final void buildScreen()
	{
		switch(state)
		{
		case 1:
			String valueText;
			// A new score needs room: rows move down and the last row is lost.
			if(insertIndex>=0)
			{
				// Copies run from the bottom up so each row is read before it is overwritten: with
				// itemCount 5 and insertIndex 2, row 4 takes row 3, then row 3 takes row 2.
				for(int i=itemCount-1; i>insertIndex; i--)
				{
					DeviceScreen.setValue(valueBase+i, DeviceScreen.getValue(valueBase+i-1));
					DeviceScreen.setName(nameBase+i, DeviceScreen.getName(nameBase+i-1));
				}
				// Only the value is written here; the name slot keeps the old name until
				// handleInput confirms a new one.
				DeviceScreen.setValue(valueBase+insertIndex, DeviceScreen.getValue(selectedValue));
				inputText=new StringBuffer(""); screenImage=Image.createImage(176, 208);
				screenGraphics=screenImage.getGraphics();
				screenGraphics.setColor(0xFF000000);
				screenGraphics.fillRect(0, 0, screenImage.getWidth(), screenImage.getHeight());
				screenGraphics.setColor(0xFF113344);
				screenGraphics.fillRect(8, 12, 160, 188);
				frameSprites.draw(screenGraphics, 0, 4, 2);
				frameSprites.draw(screenGraphics, 1, 4, 196);
				screenGraphics.setColor(0xFF000000);
				screenGraphics.drawLine(22, 79, 153, 79);
				screenGraphics.drawLine(22, 156, 153, 156);
				screenGraphics.drawLine(22, 158, 153, 158);
				screenGraphics.setColor(0xFF96B9DC);
				screenGraphics.drawLine(22, 78, 153, 78);
				screenGraphics.drawLine(22, 157, 153, 157);
				frameSprites.draw(screenGraphics, 2, 22, 76);
				frameSprites.draw(screenGraphics, 3, 127, 156);
				headerSprite.drawIn(screenGraphics, 0, 0, 17, 176, 31, 0,
						Graphics.VCENTER|Graphics.HCENTER);
				if(showAsText)
					valueText=AppResources.formatText(DeviceScreen.getValue(selectedValue));
				else
					valueText=String.valueOf(DeviceScreen.getValue(selectedValue));
				AppResources.drawText(screenGraphics, digitSprites, '0', 1, valueText,
						0, 48, 176, 28, Graphics.VCENTER|Graphics.HCENTER);
				// The grid has 7 columns and 4 rows, 28 cells for 26 letters, so the last two
				// cells stay empty.
				for(int i=0; i<7; i++)
				{
					for(int j=0; j<4; j++)
					{
						screenGraphics.setColor(bgColors[(i+j)%2]);
						screenGraphics.fillRect(21+i*19, 80+j*19, 19, 19);
						int sprite=i+j*7;
						if(sprite<letterSprites.size())
							letterSprites.drawIn(screenGraphics, sprite, 21+i*19, 80+j*19,
									19, 19, 0, Graphics.VCENTER|Graphics.HCENTER);
					}
				}
				break;
			}
			// With no row to insert, state 1 falls through to draw the plain table.
			state=0;
		case 0:
			if(resetOnExit)
				DeviceScreen.setValue(selectedValue, 0);
			screenImage=Image.createImage(176, 208);
			screenGraphics=screenImage.getGraphics();
			screenGraphics.setColor(0xFF000000);
			screenGraphics.fillRect(0, 0, screenImage.getWidth(), screenImage.getHeight());
			screenGraphics.setColor(0xFF113344);
			screenGraphics.fillRect(8, 12, 160, 188);
			frameSprites.draw(screenGraphics, 0, 4, 2);
			frameSprites.draw(screenGraphics, 1, 4, 196);
			screenGraphics.setColor(0xFF000000);
			screenGraphics.drawLine(9, 64, 167, 64);
			screenGraphics.drawLine(9, 180, 167, 180);
			screenGraphics.drawLine(9, 182, 167, 182);
			screenGraphics.setColor(0xFF96B9DC);
			screenGraphics.drawLine(9, 63, 167, 63);
			screenGraphics.drawLine(9, 181, 167, 181);
			frameSprites.draw(screenGraphics, 2, 8, 61);
			frameSprites.draw(screenGraphics, 3, 140, 180);
			headerSprite.drawIn(screenGraphics, 1, 0, 21, 176, 31, 0,
					Graphics.VCENTER|Graphics.HCENTER);
			// Row i starts at y 65+23i, so five rows end at 180, where the lower frame line is
			// drawn.
			for(int i=0; i<itemCount; i++)
			{
				screenGraphics.setColor(rowColors[i]);
				screenGraphics.fillRect(9, 65+23*i, 158, 23);
				AppResources.drawText(screenGraphics, letterSprites, 'A', 1,
						DeviceScreen.getName(nameBase+i), 14, 65+23*i, 148, 22,
						Graphics.BOTTOM|Graphics.LEFT);
				if(showAsText)
					valueText=AppResources.formatText(DeviceScreen.getValue(valueBase+i));
				else
					valueText=String.valueOf(DeviceScreen.getValue(valueBase+i));
				AppResources.drawText(screenGraphics, digitSprites, '0', 1,
						valueText, 14, 65+23*i, 148, 22, Graphics.BOTTOM|Graphics.RIGHT);
			}
			break;
		}
	}

	public final void handleInput()
	{
		switch(state)
		{
		case 0:
			// Any one of the keys in this mask leaves to returnScreen.
			if(DeviceScreen.isKeyDown(262144))
				DeviceScreen.showScreen(returnScreen);
			break;
		// The else-if chain takes one key per call, in the order shown; cursor moves wrap round
		// the 7 by 4 grid.
		case 1:
			// left
			if(DeviceScreen.isKeyDown(32800))
			{
				cursorCol--;
				if(cursorCol<0)
					cursorCol=6;
			}
			// right
			else if(DeviceScreen.isKeyDown(65664))
			{
				cursorCol++;
				if(cursorCol>=7)
					cursorCol=0;
			}
			// up
			else if(DeviceScreen.isKeyDown(8200))
			{
				cursorRow--;
				if(cursorRow<0)
					cursorRow=3;
			}
			// down
			else if(DeviceScreen.isKeyDown(16896))
			{
				cursorRow++;
				if(cursorRow>=4)
					cursorRow=0;
			}
			// pick the letter under the cursor
			else if(DeviceScreen.isKeyDown(524352))
			{
				// Cell index is column plus row times 7: column 4, row 3 gives 25, 'Z'; column 5,
				// row 3 gives 26 and is ignored, as is a seventh letter.
				int letter=cursorCol+cursorRow*7;
				if(inputText.length()<6&&letter<26)
					inputText.append((char) ('A'+letter));
			}
			// delete the last letter
			else if(DeviceScreen.isKeyDown(6553600))
			{
				if(inputText.length()==0)
					inputText.append("SOTODO");
				else
					inputText.setLength(inputText.length()-1);
			}
			// confirm the name
			else if(DeviceScreen.isKeyDown(131072))
			{
				if(inputText.length()==0)
					inputText.append("SOTODO");
				else
				{
					// The name goes to the row picked by findInsertPosition and the records are
					// saved before leaving.
					DeviceScreen.setName(nameBase+insertIndex, inputText.toString());
					DeviceScreen.saveRecords();
					if(fromMenu)
						DeviceScreen.showScreen(returnScreen);
					else
						DeviceScreen.switchTo(0);
				}
			}
			break;
		}
	}

	public final void draw()
	{
		int intensity;
		switch(state)
		{
		// The table is redrawn from screenImage, then the new row is painted again each frame over
		// its baked copy.
		case 0:
			DeviceScreen.graphics.drawImage(screenImage, DeviceScreen.originX,
					DeviceScreen.originY, Graphics.TOP|Graphics.LEFT);
			arrowSprite.drawIn(DeviceScreen.graphics, 0, DeviceScreen.originX,
					DeviceScreen.originY, 166, 198, 0, Graphics.RIGHT|Graphics.BOTTOM);
			if(insertIndex>=0&&insertIndex<itemCount)
			{
				// pulse the highlight of the new entry
				if((DeviceScreen.frameCount()/4)%2==0)
					intensity=DeviceScreen.frameCount()%4;
				else
					intensity=3-DeviceScreen.frameCount()%4;
				// Blends from (33,63,112) at intensity 0 to (0,147,184) at 3; at 2 the colour is
				// (11,119,160).
				DeviceScreen.graphics.setColor(
						33+(0x00-0x21)*intensity/3,
						63+(0x93-0x3F)*intensity/3,
						112+(0xB8-0x70)*intensity/3);
				DeviceScreen.graphics.fillRect(DeviceScreen.originX+9,
						DeviceScreen.originY+65+23*insertIndex, 158, 23); 
				AppResources.drawText(DeviceScreen.graphics, letterSprites,
						'A', 1, DeviceScreen.getName(nameBase+insertIndex), DeviceScreen.originX+14,
						DeviceScreen.originY+65+23*insertIndex, 148, 22, Graphics.BOTTOM|Graphics.LEFT);
				String valueText;
				if(showAsText)
					valueText=AppResources.formatText(DeviceScreen.getValue(
							valueBase+insertIndex));
				else
					valueText=""+DeviceScreen.getValue(valueBase+insertIndex);
				AppResources.drawText(DeviceScreen.graphics, digitSprites, '0', 1,
						valueText, DeviceScreen.originX+14, DeviceScreen.originY+65+23*insertIndex,
						148, 22, Graphics.BOTTOM|Graphics.RIGHT);
			}
			break;
		case 1:
			DeviceScreen.graphics.drawImage(screenImage, DeviceScreen.originX,
					DeviceScreen.originY, Graphics.TOP|Graphics.LEFT);
			// The two labels sit at the bottom left and right; the typed name is centred on the
			// strip from y 168.
			AppResources.setFont(0);
			AppResources.drawLabel(DeviceScreen.graphics, "确定", 0xFF83FFFE, 0xffffffff,
					DeviceScreen.originX+10, DeviceScreen.originY, 176, 198, 0,
					Graphics.LEFT|Graphics.BOTTOM);
			AppResources.setFont(0);
			AppResources.drawLabel(DeviceScreen.graphics, "消除", 0xFF83FFFE, 0xffffffff,
					DeviceScreen.originX, DeviceScreen.originY, 166, 198, 0,
					Graphics.RIGHT|Graphics.BOTTOM);
			AppResources.drawText(DeviceScreen.graphics, letterSprites, 'A', 1,
					inputText.toString(), DeviceScreen.originX, DeviceScreen.originY+168,
					176, 28, Graphics.VCENTER|Graphics.HCENTER);
			// The cursor frame is frameCount modulo the frame count, so the one loaded frame is
			// always used.
			cursorSprite.drawIn(DeviceScreen.graphics, DeviceScreen.frameCount()%
					cursorSprite.size(), DeviceScreen.originX+21+cursorCol*19,
					DeviceScreen.originY+80+cursorRow*19, 19, 19, 0, Graphics.VCENTER|Graphics.HCENTER);
			break;
		}
	}
}
