/*
 * Static helpers shared by the whole program. loadPack reads a resource of length-prefixed PNG
 * blobs, which loadSprite decodes by index until releasePack drops them. setFont must run before
 * textWidth, drawShadowed or drawLabel, since they use the font it sets. align is the single
 * placement rule for box drawing, used by drawLabel, drawText and SpriteList.drawIn. I/O failures
 * become RuntimeExceptions that carry only the path.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppResources
{
	public static MIDlet midlet;
	/** Set when the program is left; SplashCanvas then ends the demo. */
	public static volatile boolean finished=false;
	public static int lineHeight;

	private static byte[][] pack;
	private static Font font;

	/**
	 * A pack holds numbered PNG images: an int count, then for each image an int length and its
	 * bytes.
	 */
	public static void loadPack(String path)
	{
		try
		{
			DataInputStream input=new DataInputStream(AppResources.class.getResourceAsStream(path));
			pack=new byte[input.readInt()][];
			for(int i=0; i<pack.length; i++)
			{
				pack[i]=new byte[input.readInt()];
				input.readFully(pack[i]);
			}
			input.close();
		}
		catch(IOException e)
		{
			throw new RuntimeException(path);
		}
	}

	public static Image loadSprite(int index)
	{
		// Each call decodes a new Image from the stored bytes. pack must be loaded first, or this
		// throws NullPointerException.
		return Image.createImage(pack[index], 0, pack[index].length);
	}

	public static void releasePack()
	{
		pack=null;
	}

	public static Image loadSpriteFile(String path)
	{
		try
		{
			return Image.createImage(path);
		}
		catch(IOException e)
		{
			throw new RuntimeException(path);
		}
	}

	/** Font 0, the only one, is the phone's small system font. */
	public static void setFont(int fontIndex)
	{
		font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight=font.getHeight();
	}

	public static int textWidth(String text)
	{
		return font.stringWidth(text);
	}

	/**
	 * Where an item starts when placed in a span by the anchor: centre and end are the anchor's
	 * flags for that axis (HCENTER and RIGHT, or VCENTER and BOTTOM).
	 */
	static int align(int position, int size, int itemSize, int anchor, int centre, int end)
	{
		// Centre wins when both flags are set. For example, position 1, span 20 and item 7 give
		// 1+(20-7)/2 = 7 when centred, since integer division drops the half. With the end flag
		// they give 1+20-7 = 14, and with neither flag they give 1.
		if((anchor&centre)!=0)
			return position+(size-itemSize)/2;
		if((anchor&end)!=0)
			return position+size-itemSize;
		return position;
	}

	/** The text in the current font at (x, y), its shadow 1 px down and right. */
	public static void drawShadowed(Graphics graphics, String text, int x, int y, int colour,
			int shadowColour, int unused)
	{
		graphics.setFont(font);
		graphics.setColor(shadowColour);
		graphics.drawString(text, x+1, y+1, Graphics.TOP|Graphics.LEFT);
		graphics.setColor(colour);
		graphics.drawString(text, x, y, Graphics.TOP|Graphics.LEFT);
	}

	/** The text in the current font, outlined, placed in the box by the anchor. */
	public static void drawLabel(Graphics graphics, String text, int colour, int outlineColour,
			int x, int y, int width, int height, int unused, int anchor)
	{
		x=align(x, width, font.stringWidth(text), anchor, Graphics.HCENTER, Graphics.RIGHT);
		y=align(y, height, font.getHeight(), anchor, Graphics.VCENTER, Graphics.BOTTOM);
		graphics.setFont(font);
		graphics.setColor(outlineColour);
		// Four copies offset one pixel left, right, up and down form the outline; the main colour
		// is drawn last, on top.
		graphics.drawString(text, x-1, y, Graphics.TOP|Graphics.LEFT);
		graphics.drawString(text, x+1, y, Graphics.TOP|Graphics.LEFT);
		graphics.drawString(text, x, y-1, Graphics.TOP|Graphics.LEFT);
		graphics.drawString(text, x, y+1, Graphics.TOP|Graphics.LEFT);
		graphics.setColor(colour);
		graphics.drawString(text, x, y, Graphics.TOP|Graphics.LEFT);
	}

	/**
	 * Draws each character c as sprite c-first, spacing px apart, the whole run placed in the box
	 * by the anchor.
	 */
	public static void drawText(Graphics graphics, SpriteList sprites, char first, int spacing,
			String text, int x, int y, int width, int height, int anchor)
	{
		// Starting at -spacing leaves n-1 gaps for n characters. For "AB" with 3 px sprites and
		// spacing 1, this gives -1+4+4 = 7. An empty string gives -spacing and draws nothing.
		int runWidth=-spacing;
		for(int i=0; i<text.length(); i++)
			runWidth+=sprites.get(text.charAt(i)-first).getWidth()+spacing;
		x=align(x, width, runWidth, anchor, Graphics.HCENTER, Graphics.RIGHT);
		for(int i=0; i<text.length(); i++)
		{
			int spriteWidth=sprites.get(text.charAt(i)-first).getWidth();
			// Each sprite gets a box exactly its own width, so only the vertical part of the
			// anchor moves it here; the horizontal placement came from the whole run above.
			sprites.drawIn(graphics, text.charAt(i)-first, x, y, spriteWidth, height, 0, anchor);
			x+=spriteWidth+spacing;
		}
	}

	/** Seconds as minutes:seconds, the seconds in two digits. */
	public static String formatText(int seconds)
	{
		// 125 gives 2 and 5, so "2:05". Minutes are not padded: 630 gives "10:30".
		return seconds/60+":"+(seconds%60<10 ? "0" : "")+seconds%60;
	}
}
