/*
 * Abstract full-screen game canvas that runs a small screen state machine (language choice, logo,
 * splash, main menu, two scrolling text pages, volume, score and the game itself) and leaves
 * gameplay, timers, sound loading and score storage to subclass hooks. The constructor starts a
 * thread whose run loop moves through the timed screens and requests repaints. paint draws
 * whatever the current state shows, while the key and pointer handlers change the state, the pause
 * flags and the menu cursor. Most screens are laid out on an off-screen image whose width and
 * height are the screen's height and width, and that image is drawn rotated 90 degrees clockwise.
 * So layout x runs down the physical screen, and the touch tests are written in physical
 * coordinates. state, paused and pendingDraws are volatile because both the event thread and the
 * run thread read or write them.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public abstract class MenuGameCanvas
		extends GameCanvas
		implements Runnable {
	/**
	 * Captured once in the constructor, after full-screen mode is set. The rotated screens use
	 * screenHeight as the layout width and screenWidth as the layout height.
	 */
	int screenWidth;
	int screenHeight;

	/**
	 * Holds sixteen UTF strings read from the chosen language file and is shared by every
	 * instance. Entries stay null until loadStrings fills them.
	 */
	protected static final String[] strings= new String[16];

	/**
	 * The order of these paths fixes the index used by langIndexes, the names in drawLanguageMenu
	 * and the /langIcons/iconN.png file names.
	 */
	private static String[] langPaths= {"/lan/lang.en", "/lan/lang.de",
		"/lan/lang.es", "/lan/lang.it", "/lan/lang.fr", "/lan/lang.pt"};
		/**
		 * The first langCount entries hold the langPaths indexes of the files that were found, in
		 * path order; the rest stay -1.
		 */
		private int[] langIndexes= {-1, -1, -1, -1, -1, -1};
		private int langCount= 0;

		public Image homeIcon= null;
		public Image playIcon= null;
		public Image pauseIcon= null;
		Graphics graphics;
		/**
		 * Values seen here: 1 draws nothing, 2 is the game, 3 and 5 are scrolling text pages, 4 is
		 * volume, 6 exits, 7 is the logo, 8 is the main menu, 9 is the splash, 11 is the language
		 * menu and 114 shows the score.
		 */
		public volatile int state;

		Player sfxPlayer= null;
		Player musicPlayer= null;
		Timer timer;
		TimerTask timerTask;

		private Image volIcon0;

		private Image volIcon1;

		private Image menuBackground;

		int baseLevel;
		private int currentLevel= 1;
		/**
		 * Acts as the menu cursor: a state number from 2 to menuItemCount, starting at 2.
		 * Selecting in the menu copies it into state.
		 */
		int nextState;
		/**
		 * This is the step between menu icons along the layout x axis. The menu touch bands on the
		 * physical y axis (0, 65, 130, 195, 260) follow the same step.
		 */
		private int iconSpacing= 65;
		/**
		 * The run loop repaints the game only while this is above zero, and sets it back to zero
		 * each time it does.
		 */
		volatile int pendingDraws;
		/**
		 * Ranges from 0 to 5. Each step is 20 on VolumeControl's 0 to 100 scale and 16 pixels of
		 * the drawn volume bar.
		 */
		int volumeLevel= 5;

		/**
		 * Set to 6 by the menu paint; the key handler uses it as the top of the cursor range.
		 */
		private int menuItemCount= 0;

		int points= 0;
		/**
		 * Cleared when the volume reaches 0 and set again by any increase. startSfx and the menu
		 * music check it.
		 */
		private boolean soundOn= true;

		/**
		 * pauseRequested and paused are set together by the pause button or the star key.
		 * confirmExit, set by hideNotify, shows the leave prompt instead of the pause overlay.
		 */
		private boolean pauseRequested;
		volatile boolean paused;
		private boolean confirmExit;
		/**
		 * The run loop continues while this is true; only exitGame clears it.
		 */
		private boolean running= true;
		boolean gameOver= false;
		boolean flagV= false;
		boolean firstHeartColumn= false;
		boolean flagX= false;
		boolean toggled= false;
		Random random;

		private Font title= Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_BOLD, Font.SIZE_LARGE);

		private Font mediumFont= Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		public Font textFont= Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_BOLD, Font.SIZE_SMALL);

		private Font infoFont= Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		VolumeControl sfxVolume;
		VolumeControl musicVolume;
		/**
		 * 0 means the menu music must start on the next menu paint. The menu paint sets it to 1,
		 * and stopMusic, stopSfx, the splash and most screen changes reset it to 0.
		 */
		private int menuDrawn;
		GameModel model;
		Vector items;
		int score= 0;

		private int selectedLang;

		/**
		 * Filled by the last drawWrappedText call and read by the scroll handlers and arrows.
		 */
		private String[] wrappedLines;
		private int lineCount;

		/**
		 * Index of the first text line shown, counted in lines. It is reset to 0 whenever a text
		 * page returns to the menu.
		 */
		private int scrollIndex;
		/**
		 * Number of lines that fit between layout y 50 and screenWidth - 50. It comes from the
		 * last text paint, so scrolling is blocked until a page has been drawn once.
		 */
		private int visibleRows;

		public MenuGameCanvas() {
			// Passing false keeps key events flowing to keyPressed, keyReleased and keyRepeated;
			// GameCanvas would otherwise suppress them for game keys.
			super(false);

			setFullScreenMode(true);

			// Returns the GameCanvas off-screen buffer. paint itself draws with the Graphics it is
			// handed.
			graphics = getGraphics();

			screenWidth= getWidth();
			screenHeight= getHeight();
			detectLanguages();
			model = new GameModel();

			// With a single language file, the language screen is skipped; detectLanguages has
			// already loaded that file's strings.
			if (langCount == 1)
				state = 7;
			else
				state = 11;
			baseLevel= 1;

			// All images share one try block, so a failure on one image leaves it and every image
			// after it null.
			try {
				volIcon0= Image.createImage("/vol0.png");
				volIcon1= Image.createImage("/vol1.png");
				// Each icon is a copy of the whole loaded image region, with no transform.
				homeIcon= Image.createImage(Image.createImage("/home.png"), 0,
						0, Image.createImage("/home.png").getWidth(),
						Image.createImage("/home.png").getHeight(), 0);
				playIcon=
						Image.createImage(Image.createImage("/play.png"), 0, 0,
								Image.createImage("/play.png").getWidth(),
								Image.createImage("/play.png").getHeight(), 0);
				pauseIcon=
						Image.createImage(Image.createImage("/pause.png"), 0, 0,
								Image.createImage("/pause.png").getWidth(),
								Image.createImage("/pause.png").getHeight(), 0);
				menuBackground= Image.createImage("/menubg.png");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Subclass hook, called before the thread starts.
			loadMusic();
			nextState= 2;
			// Started last, so the run loop sees every field already set.
			Thread mainThread= new Thread(this);
			mainThread.start();

		}

		/**
		 * Reads exactly strings.length UTF entries. If the file is missing or shorter, the
		 * exception is swallowed and the entries not yet read keep their previous values. The
		 * stream is closed in finally either way.
		 */
		private void loadStrings(String file) {
			InputStream is= null;
			try {
				is= getClass().getResourceAsStream(file);
				DataInputStream dis= new DataInputStream(is);
				for (int i= 0; i < strings.length; i++) {
					strings[i]= dis.readUTF();
				}
			} catch (Exception e) {
			} finally {
				try {
					if (is != null) is.close();
				} catch (Exception e) {
				}
			}
		}

		// keeps only the language files that are present in the jar
		private void detectLanguages() {
			for (int i= 0; i < langPaths.length; i++) {
				try {
					InputStream is;
					// A missing resource gives null here, so is.read() throws NullPointerException
					// and the catch skips the path. Only one byte is tried, so an empty file still
					// counts as present.
					is= getClass().getResourceAsStream(langPaths[i]);
					is.read();
					is.close();

				} catch (Exception e) {
					continue;
				}
				langIndexes[langCount]= i;
				langCount++ ;
			}
			// One language found means no choice screen, so its strings are loaded now.
			if (langCount == 1)
				loadStrings(langPaths[langIndexes[0]]);
		}

		// language selection screen
		private void drawLanguageMenu(Graphics g0) {

			try {
				// The off-screen layout image has swapped width and height and is drawn rotated at
				// the end of this method.
				Image bb= Image.createImage(getHeight(), getWidth());
				Graphics g= bb.getGraphics();

				g.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);

				g.setFont(infoFont);
				g.setColor(255, 255, 255);

				String[] langNames= {"English", "Deutsch", "Español",
					"Italiano", "Français", "Português"};

				Font font= Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD,
						Font.SIZE_MEDIUM);
				g.setFont(infoFont);
				g.setColor(64, 223, 64);

				// Entries are spaced 31 pixels apart along layout y, and each flag icon sits two
				// icon widths left of its name.
				for (int i= 0; i < langCount; i++ ) {
					g.setFont(font);
					g.setColor(16777215);
					g.drawString(langNames[langIndexes[i]]+ "", screenHeight / 2- 15,
							screenWidth / 5+ i * 31, Graphics.TOP |
							Graphics.LEFT);

					g.drawImage(Image.createImage("/langIcons/icon"+ langIndexes[i] +
							".png"), screenHeight / 2- 2*Image.createImage("/langIcons/icon" +
									langIndexes[i] + ".png").getWidth(),
									screenWidth / 5+ i * 31, Graphics.TOP |
									Graphics.LEFT);

				}

				// Redraws the selected entry in green over its white copy.
				g.setColor(0, 200, 30);
				g.drawString(langNames[langIndexes[selectedLang]]+ "", screenHeight / 2- 15,
						screenWidth / 5+ 31 * selectedLang, Graphics.TOP |
						Graphics.LEFT);

				// After the clockwise rotation, later entries land further left on the physical
				// screen. That is why the touch bands step 31 pixels leftward and the LEFT key
				// advances the selection.
				g0.drawRegion(bb, 0, 0,
						screenHeight, screenWidth,
						Sprite.TRANS_ROT90, 0, 0,
						Graphics.TOP | Graphics.LEFT);
			} catch (Exception e) {
			}

		}

		// splits the text into lines that fit the screen, '&' forces a line break
		private void drawWrappedText(Graphics main, String str, Font font,
				int x, int y, final int lineSpacing, final int textColor,
				final int anchor) {

			// The layout width (screenHeight) minus a 30 pixel margin.
			int maxWidth= screenHeight - 30;

			int strLen= str.length();

			// Initial capacity is three times the number of full-width lines the text would fill,
			// with a minimum of 5. For example, 1000 px of text with maxWidth 290 gives
			// (1000/290)*3 = 9. The array doubles when it fills.
			int numOfLines= (font.stringWidth(str) / maxWidth) * 3;
			if (numOfLines < 5) {
				numOfLines= 5;
			}
			String[] tempLines= new String[numOfLines];
			int nextAmp, lines= 0, start= 0, end= 0, prevEnd= 0;
			boolean overflow= false;
			int ampIndex= str.indexOf('&');
			// With no '&', ampIndex is set to strLen, so the end of the string counts as a forced
			// break and the final stretch is always stored as a line.
			if (-1 == ampIndex) {
				ampIndex= strLen;
			}
			do {
				// check if the current string overflow
				end= str.indexOf(' ', end + 1);
				if (-1 == end) {
					end= strLen; // set the index to end of the string
				}
				else {
					prevEnd= str.indexOf(' ', end + 1);
					if (-1 == prevEnd) {
						prevEnd= strLen;
					}
					else {
						// check if there is an & in between
						if (ampIndex != strLen) {
							// The lookahead word stops at a nearer '&', so a forced break is not
							// measured as part of the word.
							nextAmp= str.indexOf('&', end + 1);
							if (nextAmp < prevEnd) {
								prevEnd= nextAmp;
							}
						}
					}
				}
				// A forced break at '&' or at the end of the string: the line ends at that
				// character, and ampIndex moves on to the next '&'.
				if (ampIndex <= end) {
					overflow= true;
					end= ampIndex;
					// proceed to next &
					ampIndex= str.indexOf('&', ampIndex + 1);
					if (-1 == ampIndex) {
						ampIndex= strLen;
					}
				}
				// The current line is stored when a break is forced, or when adding the next word
				// would go past maxWidth.
				if ((true == overflow) || (maxWidth < font.substringWidth(str,
						start, prevEnd - start))) {
					overflow= false;
					// A single word wider than the line is cut one character at a time until it
					// fits within maxWidth - 10, leaving room for the hyphen. The end-- followed
					// by ++end makes the next line start at the first character that was not
					// placed.
					if (maxWidth < font.substringWidth(str, start, end - start)) {
						// means a word is very long. chop it
						end-- ;
						while (maxWidth - 10 < font.substringWidth(str,
								start, end - start)) {
							end-- ;
						}
						tempLines[lines]= str.substring(start, end)+ "-";
						end-- ;
					}
					else {
						// store back the current line
						tempLines[lines]= str.substring(start, end);
					}
					lines++ ;
					// check arr boundaries
					if (lines >= numOfLines) {
						String[] cpyStr= new String[numOfLines];
						System.arraycopy(tempLines, 0, cpyStr, 0, numOfLines);
						numOfLines <<= 1;
						tempLines= new String[numOfLines];
						System.arraycopy(cpyStr, 0, tempLines, 0,
								cpyStr.length);
					}
					// Skips the space or '&' that separated this line from the next.
					start= ++end;
				}
			} while (end < strLen);
			// return them to an array with lines as size
			String[] tmp= new String[lines];

			System.arraycopy(tempLines, 0, tmp, 0, lines);

			wrappedLines= tmp;
			lineCount= wrappedLines.length;
			// For example, with screenWidth 240 and a 15 px font, (240 - 50 - 50)/15 = 9 rows.
			visibleRows= (screenWidth - 50 - 50)
					/ (font.getHeight());

			// Each line takes font height + 1 pixels, the same step drawLines uses, so scrollIndex
			// shifts the text by whole lines.
			int offset= scrollIndex * (font.getHeight() + 1);
			main.setFont(font);
			main.setColor(0xFFFFFF);
			drawLines(main, 50, screenWidth - 50, font, wrappedLines,
					x, 50 - offset, Graphics.TOP |
					Graphics.HCENTER);

		}

		/**
		 * Draws only the lines whose top lies in [clipTop, clipBottom). Skipped lines still
		 * advance y, and the return value is the y just below the last line.
		 */
		private static int drawLines(Graphics main, int clipTop,
				int clipBottom, Font font,
				String[] lines, int x,
				int y, int anchor) {
			final int aheight= font.getHeight() + 1;
			int offset= y;

			int i;
			main.setFont(font);
			for (i= 0; i < lines.length; i++ ) {
				if (clipTop <= offset && offset < clipBottom) {
					main.drawString(lines[i]+ "", x, offset, anchor);
				}
				offset+= aheight;
			}

			return offset;
		}

		/**
		 * Each arrow appears only when scrolling that way is possible, using the same tests the
		 * key and pointer handlers apply.
		 */
		private void drawScrollArrows(Graphics main, final int uX, final int uY,
				final int dX, final int dY) {
			try {

				if (scrollIndex > 0)
					main.drawImage(Image.createImage("/up.png"), screenHeight / 2,
							mediumFont.getHeight(),
							Graphics.TOP | Graphics.HCENTER);
				if (scrollIndex < lineCount - visibleRows)
					main.drawImage(Image.createImage("/down.png"), screenHeight / 2,
							screenWidth, Graphics.BOTTOM | Graphics.HCENTER);

			} catch (Exception e) {
			}

		}

		/**
		 * With sound off, any playing effect is stopped instead of started. A null player is
		 * ignored.
		 */
		public final void startSfx() {
			try {
				if (soundOn != true) {
					if (sfxPlayer != null) sfxPlayer.stop();
					return;
				}

				if (sfxPlayer == null) return;

				sfxPlayer.start();

				System.out.println("sonund onnnkldasnkldmnakls");

			} catch (MediaException me) {
				System.out.println("************2**************"+ me);
				me.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Resetting menuDrawn makes the menu music start again on the next menu paint.
		 */
		public final void stopMusic() {
			try {
				if (musicPlayer != null) musicPlayer.stop();
			} catch (MediaException me) {
				me.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			menuDrawn= 0;
		}

		public final void stopSfx() {
			try {

				if (sfxPlayer != null) sfxPlayer.stop();
			} catch (MediaException me) {
				me.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			menuDrawn= 0;
		}

		public abstract void startGame();

		public abstract void stopTimer();

		public abstract void loadScore();

		/**
		 * Paint procedure
		 */
		public void paint(Graphics g) {

			switch (state) {
			case 1:
				return;

			case 2: {
				if (!paused) {
					paintGame(g);
				}
				// stopMusic runs on every game frame and clears menuDrawn, so the menu sound starts
				// again the next time the menu is shown.
				stopMusic();

				// Pause overlay; the break skips the confirmExit block below.
				if (pauseRequested == true && paused == true && confirmExit
						== false) {
					try {
						Image bb= Image.createImage(getHeight(), getWidth());
						Graphics g2= bb.getGraphics();

						g2.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);

						g2.setFont(title);
						g2.setColor(255, 255, 255);
						// Appending "" turns a null entry into the text null instead of a
						// NullPointerException from drawString.
						g2.drawString(strings[8]+ "", screenHeight / 2,
								screenWidth / 2
								- title.getHeight(), Graphics.TOP | Graphics.HCENTER);
						// The play icon sits at layout bottom-right, which becomes physical
						// bottom-left. The home icon sits at layout bottom-left, which becomes
						// physical top-left. These match the x < 50 touch tests for resume and
						// menu.
						g2.drawImage(playIcon, screenHeight - playIcon.getHeight() - 7,
								screenWidth - playIcon.getHeight() - 5, 0);
						g2.drawImage(homeIcon, 10, screenWidth - homeIcon.getHeight()
								- 5, 0);
						g.drawRegion(bb, 0, 0, screenHeight, screenWidth,
								Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
								| Graphics.LEFT);
						break;
					} catch (Exception e) {
						return;
					}
				}

				// Reached after hideNotify. The timer is stopped again on every paint while the
				// prompt is up.
				if (confirmExit == true) {

					stopTimer();
					try {
						Image bb= Image.createImage(getHeight(), getWidth());
						Graphics g2= bb.getGraphics();

						g2.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);

						g2.setFont(title);
						g2.setColor(255, 255, 255);
						g2.drawString(strings[7]+ "",
								screenHeight / 2,
								screenWidth / 2
								- title.getHeight(), Graphics.TOP | Graphics.HCENTER);
						// The red box behind strings[12] ends up at physical bottom-left, where a
						// tap exits. The blue box behind strings[13] ends up at physical top-left,
						// where a tap resumes.
						g2.setColor(255, 0, 0);
						g2.fillRect(screenHeight
								- title.stringWidth(strings[12]) - 5,
								screenWidth - title.getHeight() - 5, screenWidth,
								screenHeight);
						g2.setColor(0, 0, 255);
						g2.fillRect(0, screenWidth - title.getHeight() - 5, title
								.stringWidth(strings[12]) + 5,
								screenHeight);
						g2.setColor(255, 255, 255);
						g2.drawString(strings[12]+ "", screenHeight,
								screenWidth,
								Graphics.BOTTOM | Graphics.RIGHT);
						g2.drawString(strings[13]+ "", 0,
								screenWidth,
								Graphics.BOTTOM | Graphics.LEFT);

						g.drawRegion(bb, 0, 0, screenHeight, screenWidth,
								Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
								| Graphics.LEFT);

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
			break;

			case 3: {

				try {
					Image bb= Image.createImage(getHeight(), getWidth());
					Graphics g2= bb.getGraphics();

					g2.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);
					// The text is wrapped again on every paint, which also refreshes lineCount and
					// visibleRows for the scroll handlers.
					drawWrappedText(g2, strings[10], textFont,
							screenHeight / 2, 50, 30, 0xffffff, Graphics.TOP |
							Graphics.HCENTER);
					drawScrollArrows(g2, screenHeight - 100,
							visibleRows * scrollIndex, visibleRows * scrollIndex
							+ visibleRows - 1, lineCount);
					g2.setFont(title);
					g2.drawString(strings[2], screenHeight / 2,
							2, Graphics.TOP | Graphics.HCENTER);
					g2.drawImage(homeIcon, screenHeight - homeIcon.getHeight()
							- 5, screenWidth - homeIcon.getHeight() - 5, 0);
					g.drawRegion(bb, 0, 0, screenHeight, screenWidth,
							Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
							| Graphics.LEFT);

				} catch (Exception e) {
					return;
				}

			}
			break;

			case 4: {
				try {
					Image bb= Image.createImage(getHeight(), getWidth());
					Graphics g2= bb.getGraphics();

					g2.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);

					g2.setColor(0xffffff);

					g2.setFont(title);

					g2.drawImage(homeIcon, screenHeight - homeIcon.getHeight()
							- 5, screenWidth - homeIcon.getHeight() - 5, 0);
					// The left and right arrows sit at the layout's left and right edges, which
					// become the physical top and bottom, where y < 50 lowers the volume and y >
					// screenHeight - 50 raises it.
					g2.drawImage(Image.createImage("/left.png"),
							Image.createImage("/right.png").getHeight(),
							screenWidth / 2, Graphics.VCENTER | Graphics.HCENTER);
					g2.drawImage(Image.createImage("/right.png"),
							screenHeight - Image.createImage("/right.png").getHeight()
							- 2,
							screenWidth / 2, Graphics.VCENTER | Graphics.HCENTER);
					g2.drawString(strings[4]+ "", screenHeight / 2, 0,
							Graphics.TOP | Graphics.HCENTER);
					g2.drawImage(Image.createImage("/vol.png"),
							screenHeight / 2 - volIcon0.getHeight() / 2
							- Image.createImage("/vol.png").getWidth(),
							screenWidth / 2, Graphics.VCENTER | Graphics.HCENTER);
					// The empty bar is drawn first; then the full bar is drawn over it through a
					// clip.
					g2.drawImage(volIcon0,
							screenHeight / 2 + volIcon0.getWidth() / 3,
							screenWidth / 2, Graphics.VCENTER | Graphics.HCENTER);
					// only the part of the full bar that matches the volume is drawn
					g2.setClip(screenHeight / 2 - volIcon0.getWidth() / 5,
							screenWidth / 2 - 25, 16 * volumeLevel, 55);

					g2.drawImage(volIcon1,
							screenHeight / 2 + volIcon0.getWidth() / 3,
							screenWidth / 2, Graphics.VCENTER | Graphics.HCENTER);
					g.drawRegion(bb, 0, 0, screenHeight, screenWidth,
							Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
							| Graphics.LEFT);
					// Repainting from inside paint keeps the volume screen redrawing continuously.
					repaint();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

			}
			break;

			case 5: {

				try {
					Image bb= Image.createImage(getHeight(), getWidth());
					Graphics g2= bb.getGraphics();

					g2.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);

					drawWrappedText(g2, strings[11],
							textFont,
							screenHeight / 2, 50, 30, 0xffffff, Graphics.TOP |
							Graphics.HCENTER);
					drawScrollArrows(g2, screenHeight - 100,
							visibleRows * scrollIndex, visibleRows * scrollIndex
							+ visibleRows - 1, lineCount);

					g2.setFont(title);
					g2.drawString(strings[5], screenHeight / 2,
							2,
							Graphics.TOP | Graphics.HCENTER);
					g2.drawImage(homeIcon, screenHeight - homeIcon.getHeight()
							- 5, screenWidth - homeIcon.getHeight() - 5, 0);
					g.drawRegion(bb, 0, 0, screenHeight, screenWidth,
							Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
							| Graphics.LEFT);

				} catch (Exception e) {
					return;
				}

			}
			break;

			case 6: {
				// Choosing this from the menu ends the level at once; exitGame also stops the
				// run loop.
				stopTimer();
				exitGame();
				return;
			}

			// The logo is drawn straight onto the screen, without the rotated layout.
			case 7: {
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, screenWidth, screenHeight);
				try {
					Image logo;
					logo= Image.createImage("/logo.png");
					g.drawImage(logo, screenWidth / 2, screenHeight / 2,
							Graphics.VCENTER | Graphics.HCENTER);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			break;

			case 8: {
				// The score is reloaded before drawing, so the menu shows the current value.
				loadScore();
				try {

					Image bb= Image.createImage(getHeight(), getWidth());
					Graphics g2= bb.getGraphics();

					g2.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);

					g2.drawImage(Image.createImage("/menu.png"), screenHeight / 2,
							-2,
							Graphics.HCENTER | Graphics.TOP);

					String[] items= {strings[0],
							strings[1], strings[2], strings[4],
							strings[5],
							strings[6]};

					menuItemCount= items.length;

					g2.setFont(textFont);

					g2.setColor(0xffffff);
					g2.setColor(0, 0, 0);
					// Icons 1 to 5 sit at layout x 0, 65, 130, 195 and 260. After rotation they
					// occupy the physical y bands tested in pointerPressed, just left of the
					// screen's horizontal centre.
					for (int i= 1; i < items.length; i++ ) {
						g2.drawImage(Image.createImage("/icon/icon"+ i +
								".png"),
								iconSpacing * i - iconSpacing, screenWidth / 2,
								Graphics.TOP | Graphics.LEFT);
					}

					loadScore();
					g2.setColor(255, 255, 255);
					g2.setFont(textFont);
					// The label's bottom sits on the y where the box begins, and the score is
					// drawn inside the box with its bottom at the box bottom. With screenHeight
					// 320, that y is 160 + 53 = 213.
					g2.drawString(strings[3]+ "", screenHeight / 2,
							screenHeight / 2
							+ screenHeight / 6,
							Graphics.BOTTOM
							| Graphics.HCENTER);
					g2.setColor(40, 7, 15);
					g2.fillRect(screenHeight / 2
							- infoFont.stringWidth(strings[3])
							/ 2,
							screenHeight / 2
							+ screenHeight / 6,
							infoFont.stringWidth(strings[3]),
							infoFont.getHeight());
					g2.setColor(255, 255, 255);
					g2.drawString(score+ "", screenHeight / 2
							- infoFont.stringWidth(Integer.toString(score))
							/ 2,
							screenHeight / 2 + infoFont.getHeight()
							+ screenHeight / 6, Graphics.BOTTOM
							| Graphics.LEFT);

					g2.setColor(255, 255, 255);
					g2.setStrokeStyle(Graphics.DOTTED);

					g2.drawRect(screenHeight / 2
							- infoFont.stringWidth(strings[3])
							/ 2,
							screenHeight / 2
							+ screenHeight / 6,
							infoFont.stringWidth(strings[3]),
							infoFont.getHeight());

					g.drawRegion(bb, 0, 0, screenHeight, screenWidth,
							Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
							| Graphics.LEFT);

				} catch (Exception e) {

					System.out.println("draw menu error");

				}
				// start the menu sound only once per visit of the menu
				if (menuDrawn == 0) {
					try {
						if (soundOn == true) {
							if (musicPlayer != null) musicPlayer.start();
						}
						else {
							if (musicPlayer != null) musicPlayer.stop();
						}

					} catch (MediaException me) {
						System.out.println("************2**************"+ me);

						me.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					stopSfx();

					// stopSfx clears menuDrawn, so this assignment must stay after it, or the
					// menu sound would start again on every repaint.
					menuDrawn= 1;
					return;
				}
			}
			break;

			case 9: {
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, screenWidth, screenHeight);
				try {
					g.drawImage(Image.createImage("/splash.png"), 0, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Clearing menuDrawn here makes the music start on the first menu paint after the
				// splash.
				menuDrawn= 0;
				return;
			}

			case 11: {
				drawLanguageMenu(g);
			}
			break;

			case 114: {
				Image bb= Image.createImage(getHeight(), getWidth());
				Graphics g2= bb.getGraphics();

				g2.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);
				g2.setColor(255, 255, 255);
				g2.setFont(title);
				g2.drawString(score + "", screenHeight / 2,
						screenWidth / 2,
						Graphics.TOP | Graphics.HCENTER);
				g.drawRegion(bb, 0, 0, screenHeight, screenWidth,
						Sprite.TRANS_ROT90, 0, 0, Graphics.TOP
						| Graphics.LEFT);
				return;
			}

			default:
				break;

			}
		}

		abstract void startTimer();

		abstract void loadMusic();

		abstract void saveScore();

		abstract void paintGame(Graphics g);

		/**
		 * currentLevel never drops below baseLevel. running is cleared only if saveScore
		 * returns normally, and quitGame is called either way.
		 */
		private void exitGame() {
			stopMusic();
			stopSfx();
			if (currentLevel < baseLevel) currentLevel= baseLevel;

			try {
				saveScore();
				running= false;
			} catch (Exception e) {

				e.printStackTrace();
			}

			quitGame();
		}

		abstract void quitGame();

		/**
		 * Reloads the score each time the canvas becomes visible.
		 */
		public void showNotify() {
			loadScore();
		}

		public void hideNotify() {
			try {

				stopTimer();
				stopMusic();
				stopSfx();

				// If the canvas is hidden mid-game, it comes back paused with the leave prompt,
				// where the two touch corners or the star and pound keys resume or exit.
				if (state == 2) {
					paused= true;
					confirmExit= true;
					saveScore();
				}

				menuDrawn= 0;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		protected void pointerPressed(int x, int y) {
			try {
				// Band n covers physical x from screenWidth - screenWidth/5 - 31(n+1) to
				// screenWidth - screenWidth/5 - 31n, matching entry n of the rotated language
				// list. Bands past the first two are tested only when that many languages exist.
				if (state == 11) {
					if (x > screenWidth - screenWidth / 5- 31 && x < screenWidth -
							screenWidth / 5  &&
							y > screenHeight / 2- 60 && y < screenHeight / 2+ 20) {
						selectedLang= 0;
						loadStrings(langPaths[langIndexes[selectedLang]]);
						state= 7;
						repaint();
						return;

					}

					if (x > screenWidth - screenWidth /5- 62 && x < screenWidth -
							screenWidth / 5 - 31  &&
							y > screenHeight / 2-60 && y < screenHeight / 2 + 20) {
						selectedLang= 1;
						loadStrings(langPaths[langIndexes[selectedLang]]);
						state= 7;
						repaint();
						return;
					}

					if (langCount > 2 && x > screenWidth - screenWidth /5- 93 && x < screenWidth -
							screenWidth / 5 - 62  &&
							y > screenHeight / 2-60 && y < screenHeight / 2 + 20) {
						selectedLang= 2;
						loadStrings(langPaths[langIndexes[selectedLang]]);
						state= 7;
						repaint();
						return;
					}

					if (langCount > 3 && x > screenWidth - screenWidth /5- 124 && x < screenWidth -
							screenWidth / 5 - 93  &&
							y > screenHeight / 2 - 60 && y < screenHeight / 2 + 20) {
						selectedLang= 3;
						loadStrings(langPaths[langIndexes[selectedLang]]);
						state= 7;
						repaint();
						return;
					}

					if (langCount > 4 && x > screenWidth - screenWidth /5- 155 && x < screenWidth -
							screenWidth / 5 - 124  &&
							y > screenHeight / 2 - 60 && y < screenHeight / 2 + 20) {
						selectedLang= 4;
						loadStrings(langPaths[langIndexes[selectedLang]]);
						state= 7;
						repaint();
						return;
					}

					if (langCount > 5 && x > screenWidth - screenWidth /5 - 186 && x < screenWidth
							- screenWidth / 5 - 155  &&
							y > screenHeight / 2 - 60 && y < screenHeight / 2 + 20) {
						selectedLang= 5;
						loadStrings(langPaths[langIndexes[selectedLang]]);
						state= 7;
						repaint();
					}
				}
				//MenuScreen

				else if (state == 8) {
					boolean flag= false;
					// Each band is 50 pixels tall at a 65 pixel step and maps the icon there to
					// states 4, 3, 2, 5 and 6.
					if (x < screenWidth / 2 && x > (screenWidth / 2) - 60
							&&
							y > 0 && y < 50) {
						nextState= 4;
						flag= true;
					}
					else if (x <
							screenWidth / 2 && x > (screenWidth / 2) -
							60 && y > 65 && y < 115) {
						nextState= 3;
						flag= true;
					}
					else if (x <
					screenWidth / 2 && x > (screenWidth / 2) -
					60 && y > 130 && y < 180) {
						nextState= 2;
						flag= true;
					}
					else if (x <
					screenWidth / 2 && x > (screenWidth / 2) -
					60 && y > 195 && y < 245) {
						nextState= 5;
						flag= true;
					}
					else if (x <
					screenWidth / 2 && x > (screenWidth / 2) -
					60 && y > 260 && y < 320) {
						nextState= 6;
						stopTimer();
						flag= true;
					}

					// Choosing the game clears paused and restarts the timer and the game. The
					// text, volume and score screens stop the menu music.
					if (flag == true) {
						state= nextState;
						if (state == 2) {
							if (paused == true) {
								paused= false;
							}
							startTimer();
							startGame();
						}
						else if (state == 3 || state ==
								5 || state == 114 || state == 4) {
							stopMusic();
						}
						repaint();
					}
				}

				else if (state == 5) {
					// The physical right edge is the rotated layout's top, where the up arrow
					// sits, so a tap there scrolls back.
					if (x > screenWidth - 50 && y >
							screenHeight / 2 - 25
							&& y < screenHeight / 2 +
							25) {
						// The product is positive only when both visibleRows and scrollIndex are,
						// so there is no scrolling back from the first line or before a paint.
						if (visibleRows * scrollIndex > 0) scrollIndex-- ;
						else return;

						repaint();
					}
					else if (x < 50 &&
							y > screenHeight / 2 - 25
							&& y < screenHeight / 2 +
							25) {
						// Scrolling forward stops once the last visibleRows lines are on screen.
						if (scrollIndex < lineCount - visibleRows) scrollIndex++ ;
						else return;

						repaint();
					}
					else if (x < 60 &&
							y > screenHeight - 60) {
						scrollIndex= 0;
						menuDrawn= 0;
						state= 8;
						repaint();

					}

					else return;

				}

				else if (state == 3) {
					if (x > screenWidth - 50 && y >
							screenHeight / 2 - 25
							&& y < screenHeight / 2 +
							25) {
						if (visibleRows * scrollIndex > 0) scrollIndex-- ;
						else return;

						repaint();
					}
					else if (x < 50 &&
							y > screenHeight / 2 - 25
							&& y < screenHeight / 2 +
							25) {
						if (scrollIndex < lineCount - visibleRows) scrollIndex++ ;
						else return;

						repaint();
					}
					else if (x < 60 &&
							y > screenHeight - 60) {
						scrollIndex= 0;
						menuDrawn= 0;
						state= 8;
						repaint();

					}
					else return;

				}

				else if (state == 4) {
					// Physical top is the layout's left arrow, so a tap there lowers the volume;
					// reaching 0 also turns sound off.
					if (x > screenWidth / 2 - 25 && x < screenWidth
							+ 25
							&& y < 50) {
						if (volumeLevel > 0) {
							volumeLevel-- ;
							if (musicPlayer != null) {
								sfxVolume.setLevel(volumeLevel*20);
							}

							if (sfxPlayer != null) {

								musicVolume.setLevel(volumeLevel*20);
							}
						}
						if (volumeLevel == 0) soundOn= false;

						state= 4;
						menuDrawn= 0;
						repaint();
					}
					else if (x > screenWidth / 2 - 25 && x < screenWidth
							+ 25
							&& y > screenHeight - 50) {
						if (volumeLevel < 5) {
							soundOn= true;
							volumeLevel++ ;
							if (musicPlayer != null)
								sfxVolume.setLevel(volumeLevel*20);
							if (sfxPlayer != null)
								musicVolume.setLevel(volumeLevel*20);
						}

						state= 4;
						menuDrawn= 0;
						repaint();

					}
					else if (x < 60 &&
							y > screenHeight - 60) {
						scrollIndex= 0;
						menuDrawn= 0;
						state= 8;
						repaint();

					}
					else return;

				}

				else if (state == 2) {
					// Pause overlay: bottom-left resumes and top-left saves and returns to the
					// menu, leaving paused set.
					if (pauseRequested == true && state == 2 &&
							gameOver == false && confirmExit == false) {
						if (x < 50 && y > screenHeight - 50) {
							System.out.println("here ererer");
							startTimer();

							pauseRequested= false;
							paused= false;
							confirmExit= false;
							menuDrawn= 0;
							repaint();
						}
						else if (x < 50 &&
								y < 50) {

							try {
								if (state == 2) {
									pauseRequested= false;
									paused= true;
									saveScore();

								}

								menuDrawn= 0;

								state= 8;
								repaint();

							} catch (Exception e) {
								System.out.println("here ererer");
							}
						}
						else return;

					}
					else if (confirmExit == true) {
						// Leave prompt: top-left resumes and restarts the timer; bottom-left stops
						// the timer and calls exitGame.
						if (state == 2 && paused == true) {
							if (x < 50 && y < 50) {
								startTimer();
								menuDrawn= 0;
								paused= false;
								confirmExit= false;
								repaint();
							}
							else if (x < 50 &&
									y > screenHeight - 50) {
								stopTimer();
								exitGame();
								repaint();
							}

						}
						else return;

					}
					else if (state == 2 && gameOver == true &&
							confirmExit == false) {
						// After game over, bottom-left restarts the game and top-left saves and
						// returns to the menu.
						if (x < 50 &&
								y > screenHeight - 50) {
							gameOver= false;
							state= 2;
							startTimer();
							startGame();
							repaint();
						}
						else if (x < 50 &&
								y < 50) {
							System.out.println("return to menu gameover     ");

							gameOver= false;
							paused= true;
							pauseRequested= false;
							confirmExit= false;

							saveScore();
							nextState= 2;
							state= 8;
							repaint();
						}
					}
					else if (x > screenWidth - 50 && y < 50) {
						if (paused == true) return;
						if (pauseRequested == false && state == 2 &&
								gameOver == false) {
							pauseRequested= true;
							paused= true;
							saveScore();
							repaint();
						}
						else return;
					}
					else if (x > 5 && y <
							320) {
						// Any other game-area touch flips toggled.
						if (toggled == false) toggled= true;
						else toggled= false;

					}
					else return;

				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("pointer presss isssssue");
			}
		}

		protected void pointerReleased(int x, int y) {

		}

		public void keyPressed(int keyCode) {

			// Game actions come from getGameAction, and most branches also accept the digit keys
			// directly by keyCode.
			int key= getGameAction(keyCode);
			try {
				if (state == 11) {
					if (key == Canvas.LEFT || keyCode == Canvas.KEY_NUM4){
						System.out.println("count:::"+selectedLang);
						// Advances with wraparound; with three languages the order is 0, 1, 2, 0.
						if (selectedLang > langCount - 2)
							selectedLang= 0;
						else selectedLang++;
					}
					// Steps back with wraparound, so from 0 it goes to langCount - 1.
					if (key == Canvas.RIGHT ||keyCode == Canvas.KEY_NUM6)if ((-- selectedLang)
							< 0)
						selectedLang= langCount - 1;
					// Loads the chosen strings and shows the logo. The switch below has no case
					// for 7 or 11, so it returns.
					if (key == Canvas.FIRE) {
						loadStrings(langPaths[langIndexes[selectedLang]]);
						state= 7;
					}
					repaint();
				}

				switch (state) {

				case 2: {

					// Game keys reach the subclass only when unpaused, but the pause and menu keys
					// below are still checked.
					if (!paused) {
						onKeyDown(keyCode);
					}

					// While the leave prompt is up, star resumes, pound exits, and every other key
					// is ignored.
					if (confirmExit == true) {
						if (state == 2 && keyCode == Canvas.KEY_STAR &&
								paused == true) {
							startTimer();
							menuDrawn= 0;
							paused= false;
							pauseRequested= false;
							confirmExit= false;
							repaint();
						}
						else if (keyCode == Canvas.KEY_POUND) {
							stopTimer();
							exitGame();
							repaint();

						}
						else return;

					}
					else if (paused == false && pauseRequested == false && state ==
							2 && keyCode == Canvas.KEY_STAR &&
							gameOver == false) {
						pauseRequested= true;
						paused= true;
						saveScore();
						repaint();
					}
					else if (pauseRequested == true && keyCode == Canvas.KEY_STAR &&
							state ==
							2 && gameOver == false) {
						startTimer();
						pauseRequested= false;
						paused= false;
						menuDrawn= 0;
						repaint();
					}
					else if (keyCode == Canvas.KEY_POUND && state == 2
							&&
							gameOver == false) {
						try {
							if (state == 2) {
								pauseRequested= false;
								paused= true;
								saveScore();

							}

							menuDrawn= 0;

							state= 8;
							repaint();

						} catch (Exception e) {
						}

					}

					else if ((key == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) &&
							state == 2 && gameOver == true &&
							confirmExit == false) {

						System.out.println("return to menu gameover     ");
						// Blocks the key event for 2 seconds before the game restarts.
						sleep(2000);

						gameOver= false;

						state= 2;
						startTimer();
						startGame();
						repaint();

					}

					else
						if (keyCode == Canvas.KEY_POUND && state == 2
							&&
							gameOver == true && confirmExit == false) {
						System.out.println("return to menu gameover     ");
						sleep(2000);

						gameOver= false;
						paused= true;
						pauseRequested= false;
						confirmExit= false;

						saveScore();
						nextState= 2;
						state= 8;
						repaint();
					}
				}
				break;
				case 8: {
					boolean flag= false;

					// The cursor cycles from 2 to menuItemCount: LEFT from 6 wraps to 2, and RIGHT
					// from 2 wraps to 6.
					if (key == Canvas.LEFT || keyCode == Canvas.KEY_NUM4){
						if (paused == true) {
							if (nextState > menuItemCount-1) nextState= 2;
							else nextState++;
						}
						else {
							if (nextState > menuItemCount-1) nextState= 2;
							else nextState++;
						}
						repaint();
					}

					if (key == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6){ nextState-- ;
					if (paused == true) {
						if (nextState < 2)
							nextState= menuItemCount;
					}
					else {
						if (nextState < 2)
							nextState= menuItemCount;
					}

					repaint();
					}
					// scrollIndex is reset, so a text page opens at its first line.
					if (key == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
						scrollIndex= 0;
						flag= true;
					}

					if (flag == true) {
						state= nextState;

						if (state == 2) {
							if (paused == true) {
								paused= false;
							}
							startTimer();
							startGame();
						}
						else if (state == 3 || state ==
								5 || state == 114 || state == 4) {
							stopMusic();
						}
						repaint();
					}

				}
				break;
				case 5: {
					boolean flag= false;

					if ((key == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) || (keyCode ==
							Canvas.KEY_POUND)) {
						flag= true;
					}

					if (flag == true) {
						state= 8;
						menuDrawn= 0;
						scrollIndex= 0;
						repaint();
					}

					if (key == Canvas.RIGHT && visibleRows * scrollIndex > 0) {
						scrollIndex-- ;
					}
					else if (key == Canvas.LEFT && scrollIndex < lineCount - visibleRows) {
						scrollIndex++ ;
					}
					repaint();

				}
				break;
				case 4: {

					boolean flag= false;

					if (key == Canvas.FIRE || keyCode ==
							Canvas.KEY_POUND) {
						flag= true;
					}

					if (flag == true) {
						state= 8;
						menuDrawn= 0;
						repaint();
					}

					// UP or 2 lowers the volume and DOWN or 6 raises it, in steps of 20 on the
					// player's scale.
					if (key == Canvas.UP || keyCode == Canvas.KEY_NUM2){
						if (volumeLevel > 0) {
							volumeLevel-- ;
							if (musicPlayer != null)sfxVolume.setLevel(volumeLevel*20);

							if (sfxPlayer != null)musicVolume.setLevel(volumeLevel*20);
						}
						if (volumeLevel == 0) soundOn= false;
						state= 4;
						menuDrawn= 0;
						repaint();

					}
					else if (key == Canvas.DOWN || keyCode == Canvas.KEY_NUM6) {
						if (volumeLevel < 5) {
							soundOn= true;
							volumeLevel++ ;
							if (musicPlayer != null)
								sfxVolume.setLevel(volumeLevel*20);
							if (sfxPlayer != null)
								musicVolume.setLevel(volumeLevel*20);
						}

						state= 4;
						menuDrawn= 0;
						repaint();

					}

				}
				break;

				case 114: {
					boolean flag= false;

					if ((key == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) || (keyCode ==
							Canvas.KEY_POUND))
						flag= true;

					if (flag == true) {
						state= 8;
						menuDrawn= 0;
						repaint();
					}

				}
				break;
				case 3: {

					boolean flag= false;

					if ((key == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) || (keyCode ==
							Canvas.KEY_POUND))
						flag= true;

					if (flag == true) {
						state= 8;
						menuDrawn= 0;
						scrollIndex= 0;
						repaint();
					}
					if (key == Canvas.RIGHT && visibleRows * scrollIndex > 0) {
						scrollIndex-- ;
					}
					else if (key == Canvas.LEFT && scrollIndex < lineCount - visibleRows) {
						scrollIndex++ ;
					}
					repaint();
				}
				break;

				default:
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		abstract void onKeyDown(int keyCode);

		/**
		 * An interrupt ends the wait early and is only printed.
		 */
		private static void sleep(int ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		public void run() {

			// Repeats the constructor's choice of first screen.
			if (langCount == 1)
				state= 7;
			else
				state= 11;

			// The loop ends when exitGame clears running. While paused no screen advances. The
			// logo and the splash each last 3 seconds before the menu appears.
			while (running) {
				// While paused, no screen advances and no repaint is requested.
				if (!paused) {

					// logo, then splash, then the main menu
					if (state == 7) {
						sleep(3000);
						state= 9;

						repaint();
					}
					else if (state == 9) {
						sleep(3000);
						state= 8;

						repaint();
					}
					else if (state == 8) {
						// The menu is repainted on every pass, which also lets its paint start the
						// menu music.
						repaint();
					}
					else if (state == 2 && pendingDraws > 0) {
						pendingDraws= 0;
						repaint();
					}

				}
			}
		}
		protected void keyReleased(int keyCode) {

			// Key releases reach the subclass only in the game while unpaused; keyRepeated below
			// uses the same test.
			if (state == 2 && !paused) {
				onKeyUp(keyCode);

			}
		}
		abstract void onKeyUp(int keyCode);
		protected void keyRepeated(int keyCode) {

			if (state == 2 && !paused) {
				onKeyHold(keyCode);
			}
		}

		abstract void onKeyHold(int keyCode);
}
