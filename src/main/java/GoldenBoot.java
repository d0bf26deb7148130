import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class GoldenBoot extends MIDlet implements CommandListener {

	static final String helpText = "Golden Boot help.\n\n"
			+ "UP and DOWN, or the arrows at the bottom, scroll this page one line at a time.\n\n"
			+ "The left soft key or OK goes back to the menu.\n\n"
			+ "The right soft key, Exit, leaves the game.";
	Display display;
	Displayable backScreen;
	int currentScreen;

	public void startApp() {
		// MIDP calls startApp again after pauseApp, so the splash shows on the first start only.
		if (display == null) {
			display = Display.getDisplay(this);
			display.setCurrent(new SplashCanvas(this));
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void onSplashPaint(int screen) {
		currentScreen = screen;
	}

	public void onSplashDone(int screen) {
		List home = new List("Golden Boot", List.IMPLICIT);
		home.append("Help", null);
		home.setCommandListener(this);
		backScreen = home;
		display.setCurrent(home);
	}

	public void commandAction(Command command, Displayable displayable) {
		// Help is the list's only entry.
		TextPageCanvas page = new TextPageCanvas(helpText, this);
		page.setText(helpText);
		page.showTitleText("Help", true);
		page.showOk = true;
		page.showExit = true;
		currentScreen = 2;
		display.setCurrent(page);
	}

	public void onTextPageHidden() {
		// The home screen keeps the number of the splash that it follows.
		currentScreen = 1;
	}
}
