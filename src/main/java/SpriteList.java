/*
 * Holds images in the order they are added, indexed from 0, and draws one by index, either at a
 * top-left point or placed in a box through AppResources.align.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteList
{
	private Vector images=new Vector();

	public void add(Image image)
	{
		images.addElement(image);
	}

	public int size()
	{
		return images.size();
	}

	Image get(int index)
	{
		return (Image) images.elementAt(index);
	}

	public void draw(Graphics graphics, int index, int x, int y)
	{
		graphics.drawImage(get(index), x, y, Graphics.TOP|Graphics.LEFT);
	}

	/**
	 * Places the sprite in the box (x, y, width, height) as the anchor says, transformed as in
	 * Graphics.drawRegion.
	 */
	public void drawIn(Graphics graphics, int index, int x, int y, int width, int height,
			int transform, int anchor)
	{
		Image image=get(index);
		// align applies the anchor to pick the top-left corner, using the untransformed size;
		// drawRegion itself always gets TOP|LEFT.
		graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform,
				AppResources.align(x, width, image.getWidth(), anchor, Graphics.HCENTER,
						Graphics.RIGHT),
				AppResources.align(y, height, image.getHeight(), anchor, Graphics.VCENTER,
						Graphics.BOTTOM),
				Graphics.TOP|Graphics.LEFT);
	}
}
