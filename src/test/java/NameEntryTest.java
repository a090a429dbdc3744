/*
 * Tests name entry after a score is placed in the table. Each test fills rows 0 to 4 with scores
 * from 500 down to 100, places a score with Phone.place, types with key codes through Phone.press
 * and reads the result from DeviceScreen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class NameEntryTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
	}

	@Before
	public void fillTable()
	{
		for(int i=0; i<5; i++)
		{
			DeviceScreen.setValue(i, 500-100*i);
			DeviceScreen.setName(i, "ROW"+(char) ('A'+i));
		}
	}

	@Test
	public void placedScoreTakesTypedNameAndIsSaved() throws Exception
	{
		Phone.place(700);
		// 5 picks A, right then 5 picks B, the left soft key confirms.
		Phone.press('5', -4, -5, -6);
		assertEquals("AB", DeviceScreen.getName(0));
		// 700 beats 500, so it takes row 0 and the old rows move down one: 500 is now row 1, 200
		// is row 4 and 100 drops out.
		assertEquals(700, DeviceScreen.getValue(0));
		assertEquals("ROWA", DeviceScreen.getName(1));
		assertEquals(500, DeviceScreen.getValue(1));
		assertEquals(200, DeviceScreen.getValue(4));
		// The current-score slot 5 is back to 0 once the entry is taken.
		assertEquals(0, DeviceScreen.getValue(5));
		assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("GameSave"));
		assertEquals(0x364E7F, Phone.pixel(DeviceScreen.screenImage, DeviceScreen.originX+20,
				DeviceScreen.originY+70+23*2));
	}

	@Test
	public void cursorWrapsAtEachEdge() throws Exception
	{
		// 900 beats every row, so each of these tests edits row 0.
		Phone.place(900);
		// Left from A wraps to G, right back to A, up wraps to V, down back to A.
		Phone.press('4', '5', '6', '5', '2', '5', '8', '5', -6);
		assertEquals("GAVA", DeviceScreen.getName(0));
	}

	@Test
	public void nameSkipsBlankCellsAndStopsAtSixLetters() throws Exception
	{
		Phone.place(900);
		// Up and left to the blank cell 27, left to the blank 26, left to Z.
		Phone.press(-1, -3, -5, -3, -5, -3, -5, -5, -5, -5, -5, -5, -5, -6);
		assertEquals("ZZZZZZ", DeviceScreen.getName(0));
	}

	@Test
	public void deleteAndEmptyNames() throws Exception
	{
		Phone.place(900);
		// Delete on an empty name, and then confirm on one, gives SOTODO.
		Phone.press('5', -7, -7, -7, -6);
		assertEquals("SOTOD", DeviceScreen.getName(0));
		// 1000 beats the 900 just stored, so the second entry is row 0 again.
		Phone.place(1000);
		Phone.press(-6, -6);
		assertEquals("SOTODO", DeviceScreen.getName(0));
	}
}
