/*
 * Shows a centred logo for about a second, then a home image with a four-frame ball animation, and
 * finally frees its images and passes control back to the midlet through onSplashDone. The thread
 * started in showNotify drives the timing. It clears showingLogo after one second, then repaints
 * once per step until animationStep reaches 60. Every paint of the home view advances ballFrame
 * and calls midlet.onSplashPaint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashCanvas extends FullCanvas implements Runnable {
	/**
	 * Serves as the run flag: run loops only while this equals the running thread, so setting it
	 * to null ends the loop.
	 */
	private Thread animationThread;
	int screenWidth = 240;
	int screenHeight = 320;
	Image homeImage = null;
	Image logoImage = null;
	byte animationStep = 0;
	boolean animationDone;
	boolean showingLogo = true;
	/**
	 * Loaded from /ball1.png to /ball4.png; ballFrame indexes them and cycles 0 to 3.
	 */
	Image ballImages[] = new Image[4];
	byte ballFrame = 0;
	GoldenBoot midlet;

	public SplashCanvas(GoldenBoot midlet) {
	
		System.out.println("11111111");
		this.midlet = midlet;

		// If a load throws, the images before it are kept and the ones after it stay null.
		try {
			logoImage = Image.createImage("/logo-m-appslab.png");
			System.out.println("pppppp");
			homeImage = Image.createImage("/home.jpg");

			for (int iLoop = 0; iLoop <= 3; iLoop++) {
				ballImages[iLoop] = Image.createImage("/ball" + (iLoop + 1)
						+ ".png");
			}
		} catch (Exception ex) {
			System.out.println("Catch 1");
			ex.printStackTrace();
		}
	}

	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// For the first second, Display Logo
		if (showingLogo == true) {
			System.out.println("22222222");
			g.drawImage(logoImage, screenWidth / 2, screenHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			System.out.println("333333333");
		} else if (homeImage != null) {
			// The images are released at the hand-over, so a later repaint draws only white.
			g.drawImage(homeImage, 0, 0, 0);
			g.drawImage(ballImages[ballFrame], 187, 305, 0);			
			System.out.println("44444444");
			
			// The frame wraps from 3 back to 0, one frame per paint rather than per step.
			if (ballFrame >= 3) {
				ballFrame = 0;
			} else {
				ballFrame += 1;
			}

			midlet.onSplashPaint(1);
		}
	}

	public void showNotify() {
		if (animationThread == null) {

			animationThread = new Thread(this);
			animationThread.start();
		}
	}

	public void run() {
		Thread myThread = Thread.currentThread();
		while (myThread == animationThread) {
			// Show Logo
			if (showingLogo == true) {
				try {
					// If interrupted, showingLogo stays true and the next pass sleeps again.
					Thread.sleep(1000); // Sleep for 1 second
					showingLogo = false;
					repaint(); // Display home page
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException ie) {
				}

				// Animate the home page for 60 steps, then hand over
				if (animationStep < 60) {
					animationDone = false;

					try {
						Thread.sleep(30);
					} catch (InterruptedException ie) {
					}

					animationStep++;
					repaint();
				} else {
					animationDone = true;
					// Clearing the thread field makes the loop condition false, so run returns
					// after this pass.
					animationThread = null;
					logoImage = null;
					homeImage = null;
					System.gc();

					midlet.onSplashDone(1);
				}
			}
		}
	}
}
