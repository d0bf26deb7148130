/*
 * Shows word-wrapped text full screen on a background image or colour, with an optional title,
 * back, ok and exit marks, and scroll arrows. setText breaks the text into the lines array, adding
 * five slots whenever it fills. paint draws from firstLine down until space runs out and records
 * lastVisibleLine. keyPressed uses that value to decide whether it may scroll down. Pointer taps
 * are turned into key codes, and hideNotify tells the midlet.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextPageCanvas extends FullCanvas {

	String emptyText = " ";
	/**
	 * Starts with five slots; growLines adds five each time the write index reaches the length.
	 */
	String lines[] = new String[5];
	Image backgroundImage;
	String title;
	GoldenBoot midlet;
	/**
	 * Set by paint to the y just below the last drawn line, or 72 when no lines are drawn.
	 */
	int contentBottom;
	boolean showBack;
	boolean showTitle;
	boolean showOk;
	boolean showExit;
	int lineCount;
	int firstLine;
	int totalLines;
	/**
	 * Points one past the last line drawn. Only paint sets it, so scrolling follows the most
	 * recent paint.
	 */
	int lastVisibleLine;
	int screenWidth;
	int screenHeight;
	int lineHeight;
	int lineGap = 6;
	int backgroundColor[] = { 0, 0, 255 };
	int textColor[] = { 0, 0, 0 };
	Image backIcon;
	Image okIcon = null;
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_LARGE);
	Image upArrowIcon;
	Image downArrowIcon;

	public TextPageCanvas(String text, GoldenBoot owner) {

		midlet = owner;
		screenWidth = 240;
		screenHeight = 320;
		// The line pitch is the font height plus the 6 px gap.
		lineHeight = font.getHeight() + lineGap;
		// The empty catch means a failed load leaves that icon and all later ones null.
		try {
			backIcon = Image.createImage("/back.png");
			okIcon = Image.createImage("/ok.png");
			upArrowIcon = Image.createImage("/upArrow.png");
			downArrowIcon = Image.createImage("/downArrow.png");
		} catch (Exception ex) {
		}

	}

	public void setBackgroundImage(Image image) {
		backgroundImage = image;

	}

	public void showTitleText(String text, boolean visible) {
		title = text;
		showTitle = visible;

	}

	public void setShowBack(boolean visible) {
		showBack = visible;

	}

	public void paint(Graphics graphics) {
		int anchor = Graphics.TOP | Graphics.LEFT;
		// Text starts at y = 72, below the title, which is drawn at (96, 25).
		int y = 72;
		graphics.setFont(font);
		if (backgroundImage != null) {
			graphics.drawImage(backgroundImage, 0, 0, anchor);
		} else {
			graphics.setColor(backgroundColor[0], backgroundColor[1],
					backgroundColor[2]);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
		}
		Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		if ((title != null) && (showTitle)) {
			graphics.setColor(0, 0, 0);
			graphics.drawString(title, 96, 25, 0);
		}
		graphics.setFont(plainFont);
		if (showBack) {
			graphics.drawImage(backIcon, screenWidth - backIcon.getWidth(),
					screenHeight - backIcon.getHeight(), 0);
		}
		graphics.setColor(0, 0, 0);

		if (showExit) {
			graphics.drawString("Exit", screenWidth
					- graphics.getFont().stringWidth("Exit"), screenHeight
					- graphics.getFont().getHeight(), 0);
		}

		// Display the wrapped lines, or the placeholder text when there are none
		if (lineCount != 0) {
			// Set Text color

			graphics.setColor(textColor[0], textColor[1], textColor[2]);
			int line;
			// A line is drawn only while y + lineHeight < 295. With lineHeight 20, y runs 72, 92 …
			// 272, which gives 11 lines.
			for (line = firstLine; (line < lineCount)
					&& (y + lineHeight < screenHeight - 25); y += lineHeight, line++) {
				graphics.drawString(lines[line], 33, y, anchor);
			}
			// Equals lineCount when every remaining line fits.
			lastVisibleLine = line;
		} else {
			graphics.setColor(textColor[0], textColor[1], textColor[2]);
			graphics.drawString(emptyText, 33, y + lineGap / 2, anchor);
		}

		contentBottom = y;
		// The up arrow appears only after scrolling down.
		if ((firstLine > 0) && (lineCount > 1) && (firstLine < lastVisibleLine)) {
			graphics.drawImage(upArrowIcon, (screenWidth / 2) - 90,
					screenHeight - 16, Graphics.BOTTOM | Graphics.RIGHT);
		}
		// The down arrow appears while lines remain below the view.
		if ((lastVisibleLine < lineCount) && (lineCount > 1)) {
			graphics.drawImage(downArrowIcon, (screenWidth / 2) + 100,
					screenHeight - 16, Graphics.BOTTOM | Graphics.RIGHT);
		}
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM));
		// Display Ok
		if (showOk) {
			graphics.drawImage(okIcon, 1, getHeight() - 20, 0);
		}
	}

	public void setText(String text) {
		int lineWidth = 0;
		int wordWidth = 0;
		int wordStart = 0;
		// For example, if "M" is 12 px wide, the limit is 240 − 12 − 40 = 188 px.
		int maxWidth = screenWidth - font.stringWidth("M") - 40;
		lineCount = firstLine = 0;
		lines[lineCount] = "";
		// The appended space lets the space branch flush the final word. String.valueOf turns null
		// into "null".
		String padded = new StringBuffer(String.valueOf(text)).append(" ")
				.toString();
		char[] chars = padded.toCharArray();
		boolean hasSpace = false;
		for (int pos = 0; pos < chars.length; pos++) {
			// Measures the characters since wordStart, including the current one.
			wordWidth += font.charWidth(chars[pos]);
			if ((chars[pos] != '\r') && (chars[pos] != '\n')) {

				// A space appends the pending word and the space to the current line, then
				// measures the line again.
				if (chars[pos] == ' ') {
					// Set index to current position
					hasSpace = true;
					lines[lineCount] = (new StringBuffer(String
							.valueOf(lines[lineCount])).append(
							new String(chars, wordStart, pos - wordStart)).append(" ")
							.toString());
					wordWidth = 0;
					lineWidth = font.stringWidth(lines[lineCount]);
					wordStart = pos + 1;

				} else if (wordWidth + lineWidth > maxWidth) {

					if (hasSpace) {
						hasSpace = false;
						lineCount++;
						growLines(lineCount);
						lines[lineCount] = new String(chars, wordStart, pos - wordStart);
					} else {

						lines[lineCount] = (new StringBuffer(String
								.valueOf(lines[lineCount])).append(new String(
								chars, wordStart, pos - wordStart)).toString());
						lineCount++;
						growLines(lineCount);
						lines[lineCount] = "";
					}
					wordWidth = font.charWidth(chars[pos]);
					lineWidth = font.stringWidth(lines[lineCount]);
					wordStart = pos;

				}
			} else {
				// CR or LF ends the line. A CR LF pair therefore leaves an empty line between
				// them.
				lines[lineCount] = (new StringBuffer(String
						.valueOf(lines[lineCount])).append(new String(
						chars, wordStart, pos - wordStart)).toString());
				lineCount++;

				growLines(lineCount);
				lines[lineCount] = "";
				lineWidth = 0;
				wordWidth = 0;
				hasSpace = false;
				wordStart = pos + 1;
			}
		}

		// Turns the last index into a count of lines.
		lineCount++;
		growLines(lineCount);
		totalLines = lineCount;

	}

	public void growLines(int index) {
		// Grows only when the index equals the length. Callers step by one, so the index never
		// passes the length.
		if (index == lines.length) {
			String[] grown = new String[lines.length + 5];
			System.arraycopy(lines, 0, grown, 0, lines.length);
			lines = null;
			lines = grown;
			System.gc();
		}
	}

	public void keyPressed(int keyCode) {

		if (getGameAction(keyCode) == Canvas.DOWN) {
			// Scrolls down only while unseen lines remain after the last paint.
			if (totalLines > lastVisibleLine) {
				firstLine += 1;
			}

		} else if (getGameAction(keyCode) == Canvas.UP) {

			if (firstLine > 0) {
				firstLine -= 1;
			}

		} else if (keyCode == -7) {
			if (showExit) {

				midlet.notifyDestroyed();
				return;
			}
		} else if (keyCode == -6) {
			if (midlet.currentScreen == 2) {
				midlet.display.setCurrent(midlet.backScreen);
			}
		}
		// Every key except the exit path repaints.
		repaint();
	}
	
	protected void pointerPressed(int x, int y) {
		
		// Check for the down arrow
		if(x > 201 && x < 228 && y > 288 && y < 317){							
			// The tap codes go through getGameAction like real keys.
			keyPressed(-2);
		}
		// Check for the up arrow
		if(x > 10 && x < 28 && y > 288 && y < 317){							
			keyPressed(-1);
		}
		// Check for the left soft key area
		if(x > 1 && x < 42 && y > getHeight() - 30 && y < getHeight()){							
			keyPressed(-6);
		}
	}

	public void showNotify() {
		repaint();
	}

	public void hideNotify() {
		// The midlet is told whenever this canvas leaves the display.
		this.midlet.onTextPageHidden();
	}
}
