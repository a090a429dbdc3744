/*
 * Checks single rules without the full program: the row findInsertPosition picks for score slot 5,
 * the layout formatText gives, and where drawText puts a run of sprites for three anchors.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.Headless;

public class RulesTest
{
	@Test
	public void findInsertPositionFindsFirstRowBeaten()
	{
		for(int i=0; i<5; i++)
			DeviceScreen.setValue(i, 50-10*i);
		// The rows hold 50, 40, 30, 20 and 10. 60 beats row 0. 40 only ties row 1, so it first
		// beats 30 at row 2. 10 only ties the last row, which gives -1.
		int[][] scoreAndRow={{60, 0}, {40, 2}, {10, -1}};
		for(int i=0; i<scoreAndRow.length; i++)
		{
			DeviceScreen.setValue(5, scoreAndRow[i][0]);
			assertEquals(scoreAndRow[i][1], GameScreen.findInsertPosition(false, 1, 5, 0, 0, 5,
					true, false));
		}
	}

	@Test
	public void formatTextShowsMinutesAndTwoDigitSeconds()
	{
		assertEquals("2:05", AppResources.formatText(125));
		assertEquals("10:30", AppResources.formatText(630));
	}

	@Test
	public void drawTextPlacesRunByAnchor()
	{
		Headless.main(new String[0]);
		SpriteList sprites=new SpriteList();
		for(int i=0; i<2; i++)
		{
			Image sprite=Image.createImage(3, 5);
			Graphics graphics=sprite.getGraphics();
			graphics.setColor(0xFF0000);
			graphics.fillRect(0, 0, 3, 5);
			sprites.add(sprite);
		}
		// The run "AB" is 3+1+3 px wide and 5 px high; in the 20x20 box at (1, 1) its top-left
		// corner is at (1, 1), (7, 8) or (14, 16).
		int[][] anchorAndCorner={{Graphics.TOP|Graphics.LEFT, 1, 1},
				{Graphics.VCENTER|Graphics.HCENTER, 7, 8}, {Graphics.BOTTOM|Graphics.RIGHT, 14, 16}};
		for(int i=0; i<anchorAndCorner.length; i++)
		{
			Image box=Image.createImage(22, 22);
			AppResources.drawText(box.getGraphics(), sprites, 'A', 1, "AB", 1, 1, 20, 20,
					anchorAndCorner[i][0]);
			int x=anchorAndCorner[i][1], y=anchorAndCorner[i][2];
			// New mutable images are white, so red marks sprite pixels. The run's first and last
			// corners are red, while the 1 px gap at x+3 and the pixels just outside the run are
			// white.
			assertEquals(0xFF0000, Phone.pixel(box, x, y));
			assertEquals(0xFF0000, Phone.pixel(box, x+6, y+4));
			assertEquals(0xFFFFFF, Phone.pixel(box, x+3, y));
			assertEquals(0xFFFFFF, Phone.pixel(box, x-1, y-1));
			assertEquals(0xFFFFFF, Phone.pixel(box, x+7, y+5));
		}
	}
}
