/*
 * Starts the game once in a headless emulator with a 240 by 400 screen and drives it as a user
 * would. The splash, the home list, help, scrolling, back and exit are checked, and so are the
 * help page's wrapping and arrow painting. The static fields set in startProgram are shared by
 * every test. Name order runs the paint and setText tests before test1, and test5Exit ends the
 * game last.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// The program starts once, as on the phone; the job tests run in their numbered order, exit last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GoldenBootTest {

	static GoldenBoot midlet;
	static DisplayAccess display;
	static Displayable firstScreen;

	@BeforeClass
	public static void startProgram() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "400", "GoldenBoot" });
		midlet = (GoldenBoot) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// Polls for at most about two seconds at 20 ms a step, reading the screen early enough to
		// catch the splash before it is replaced.
		for (int wait = 0; firstScreen == null && wait < 100; wait++) {
			Thread.sleep(20);
			firstScreen = display.getCurrent();
		}
	}

	// Waits until the events sent so far, and the repaints they ask for, have run.
	static void settle() throws Exception {
		// A callSerially runnable runs only after the events queued before it; the second pass
		// also waits for repaints queued while the first drained.
		for (int pass = 0; pass < 2; pass++) {
			// A one-element array lets the anonymous Runnable set the flag, since captured locals
			// must be final.
			final boolean done[] = new boolean[1];
			display.getDisplay().callSerially(new Runnable() {
				public void run() {
					done[0] = true;
				}
			});
			// Each pass gives up after 500 waits of 10 ms, so a stuck queue costs about five
			// seconds.
			for (int wait = 0; wait < 500 && !done[0]; wait++) {
				Thread.sleep(10);
			}
		}
	}

	static void key(int keyCode) throws Exception {
		display.keyPressed(keyCode);
		settle();
	}

	static TextPageCanvas openHelp() throws Exception {
		// Help opens from the home list, as the user does it.
		display.setCurrent(midlet.backScreen);
		settle();
		// SELECT_COMMAND is what an IMPLICIT list sends on selection, and GoldenBoot.commandAction
		// opens help for any command.
		display.commandAction(List.SELECT_COMMAND, midlet.backScreen);
		settle();
		return (TextPageCanvas) display.getCurrent();
	}

	static void assertWrapped(TextPageCanvas page, String text) {
		StringBuffer joined = new StringBuffer();
		for (int line = 0; line < page.lineCount; line++) {
			// A wrapped line must fit in the width less one "M" and 40 pixels, which is 240 - 40 -
			// w for an "M" w pixels wide.
			assertTrue(page.font.stringWidth(page.lines[line].trim()) <= 240 - page.font
					.stringWidth("M") - 40);
			joined.append(page.lines[line]);
		}
		assertTrue(page.lineCount > 1);
		// Joining the lines gives the text plus one space, so every word, the last included, keeps
		// a trailing space.
		assertEquals(text + " ", joined.toString());
	}

	static Image paint(TextPageCanvas page) {
		Image image = Image.createImage(240, 400);
		page.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y) {
		int rgb[] = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte so pixels compare as plain RGB.
		return rgb[0] & 0xffffff;
	}

	@Test
	public void test1Start() throws Exception {
		assertTrue(firstScreen instanceof SplashCanvas);
		for (int wait = 0; wait < 500 && !(display.getCurrent() instanceof List); wait++) {
			Thread.sleep(20);
		}
		assertEquals("Golden Boot", display.getCurrent().getTitle());
	}

	@Test
	public void test2Help() throws Exception {
		TextPageCanvas page = openHelp();
		assertTrue(page.lineCount > 1);
		assertEquals("Golden Boot help.", page.lines[0]);
	}

	@Test
	public void test3Scroll() throws Exception {
		TextPageCanvas page = openHelp();
		// The highest first line is lineCount - lastVisibleLine. With 10 lines and lastVisibleLine
		// 7 it is 3, so the DOWN presses expect 1, 2, 3, then 3 again.
		int last = page.lineCount - page.lastVisibleLine;
		assertTrue(last > 0);
		for (int step = 1; step <= last + 1; step++) {
			key(page.getKeyCode(Canvas.DOWN));
			assertEquals(Math.min(step, last), page.firstLine);
		}
		for (int step = last - 1; step >= -1; step--) {
			key(page.getKeyCode(Canvas.UP));
			assertEquals(Math.max(step, 0), page.firstLine);
		}
		display.pointerPressed(212, 295);
		settle();
		assertEquals(1, page.firstLine);
	}

	@Test
	public void test4Back() throws Exception {
		openHelp();
		// -6 is the left soft key, and onTextPageHidden sets currentScreen back to 1.
		key(-6);
		assertSame(midlet.backScreen, display.getCurrent());
		assertEquals(1, midlet.currentScreen);
	}

	@Test
	public void test5Exit() throws Exception {
		openHelp();
		display.keyPressed(-7);
		// Exit happens on another thread, so this polls until the bridge stops reporting this
		// MIDlet.
		for (int wait = 0; wait < 100 && MIDletBridge.getCurrentMIDlet() == midlet; wait++) {
			Thread.sleep(20);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void setTextWrapsCutsAndBreaks() {
		TextPageCanvas page = new TextPageCanvas(null, midlet);
		String words = "kick off and then the ball goes in the net";
		page.setText(words);
		assertWrapped(page, words);
		for (int line = 0; line < page.lineCount; line++) {
			assertTrue(page.lines[line].endsWith(" "));
		}
		String longWord = "Aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
		page.setText(longWord);
		assertWrapped(page, longWord);
		// A line ended by a newline gets no trailing space; only the final line does.
		page.setText("one two\nthree");
		assertEquals("one two", page.lines[0]);
		assertEquals("three ", page.lines[1]);
		page.setText("Penalty kick.\nAveryveryveryverylongwordwithoutanyspacesatallthatcannotfit");
		assertEquals("Penalty kick.", page.lines[0]);
		assertTrue(page.lines[1].startsWith("Avery"));
		page.setText("1\n2\n3\n4\n5\n6\n7");
		assertEquals(7, page.lineCount);
		assertEquals("7 ", page.lines[6]);
	}

	@Test
	public void paintShowsArrowsOnlyWhereLinesAre() {
		TextPageCanvas page = new TextPageCanvas(null, midlet);
		page.setText("short");
		Image shortPage = paint(page);
		// On a one-line page both arrow spots keep the background blue.
		assertEquals(0x0000ff, pixel(shortPage, 5, 5));
		assertEquals(0x0000ff, pixel(shortPage, 212, 295));
		page.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14");
		Image top = paint(page);
		int visible = page.lastVisibleLine;
		// At the top of a long page the down arrow is drawn in white, while the up arrow is not.
		assertEquals(0xffffff, pixel(top, 212, 295));
		assertEquals(0x0000ff, pixel(top, 22, 295));
		page.firstLine = 1;
		assertEquals(0xffffff, pixel(paint(page), 22, 295));
		page.firstLine = page.lineCount - visible;
		assertEquals(0x0000ff, pixel(paint(page), 212, 295));
	}
}
