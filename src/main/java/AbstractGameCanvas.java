/*
 * Runs a full-screen MIDP game shell: a background thread moves from splash to title to menu on
 * three-second sleeps, and during play it draws frames through the subclass's drawGame whenever
 * pendingDraws is positive. paint draws each non-game screen based on the volatile state field,
 * and keyPressed moves between states, scrolls the help and info text, changes the volume, and
 * handles pause, resume and the exit prompt. Localised text sits in the shared strings array,
 * loaded from one language resource. Subclasses supply game logic, timers, scoring and music
 * loading through abstract hooks that this class calls when the state changes.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public abstract class AbstractGameCanvas extends GameCanvas implements
		Runnable {
	/**
	 * Screen size cached once in the constructor; text wrapping and centring use these values
	 * rather than asking the canvas again.
	 */
	private int width;

	private int height;

	/**
	 * States 2 to 6 equal the menu index values, so selecting a menu entry copies menuIndex
	 * straight into state: 2 starts play, 3 help, 4 settings, 5 info, 6 restart.
	 */
	public static final int STATE_GAMEINGAME = 2;

	public static final int STATE_HELP = 3;

	public static final int STATE_SETTINGS = 4;

	public static final int STATE_INFO = 5;

	public static final int STATE_SPLASH = 7;

	public static final int STATE_MENU = 8;

	public static final int STATE_TITLE = 9;

	public static final int STATE_LANGUAGE = 11;

	public static final int STATE_RESTART = 6;

	public static final int STATE_GAMEOVER = 114;

	/**
	 * Filled in order with 16 UTF entries from one language file. The indexes used here are 0 to 8
	 * for labels and titles, 10 for help text, 11 for info text, and 12 and 13 for the exit-prompt
	 * key labels.
	 */
	protected static final String[] strings = new String[16];

	
	 /**
	  * A language's position in this array is its id; drawLanguageMenu uses that id to pick the
	  * language tag and the icon file name.
	  */
	 private static String[] langPaths = {
	          "/lan/lang.en",
	          "/lan/lang.de",
	          "/lan/lang.es",
	          "/lan/lang.it",
	          "/lan/lang.fr",
	          "/lan/lang.pt"
	      };
	      
	      /**
	       * Holds, in order, the langPaths positions whose resource could be opened; only the
	       * first langCount entries are meaningful.
	       */
	      private int[] langIndexes = {-1, -1, -1, -1, -1, -1};
	      private int langCount = 0;

	Graphics gfx;

	/**
	 * Volatile because the run thread and the key and paint callbacks all read and write it.
	 */
	public volatile int state;

	/**
	 * Created lazily by playMusic; stopMusic closes it and sets it back to null so that the next
	 * playMusic builds a fresh player.
	 */
	private Player musicPlayer = null;
	private Player secondaryPlayer = null;
	private Player tertiaryPlayer = null;

	Timer timer;

	TimerTask timerTask;

	private Image volumeOffIcon;

	private Image volumeOnIcon;

	Image menuBackground;

	int minLevel;

	private int currentLevel = 1;

	/**
	 * One-based position of the highlighted menu entry; key handling keeps it between 2 and
	 * menuItemCount.
	 */
	int menuIndex;

	private int menuTop = 50;

	private int menuItemHeight = 20;

	/**
	 * The run loop draws a game frame only while this is above zero and then clears it to 0;
	 * nothing in this class raises it.
	 */
	volatile int pendingDraws;

	/**
	 * Volume in steps from 0 to 5; the player gets volumeLevel*20, so step 5 sets level 100 and
	 * step 0 mutes.
	 */
	private int volumeLevel = 5;

	private int menuItemCount = 0;

	int points = 0;

	private boolean musicEnabled = true;

	/**
	 * Set when the star key pauses play; it tells the second star press to resume rather than
	 * pause.
	 */
	private boolean pauseRequested;

	/**
	 * Stops the run loop's work and blocks forwarding of key release and repeat events while set.
	 */
	volatile boolean paused;

	/**
	 * Set by hideNotify during play; the resume-or-quit overlay and its key handling apply only
	 * while it is true.
	 */
	private boolean exitPrompt;

	/**
	 * Cleared only by exitGame, which ends the run loop.
	 */
	private boolean running = true;

	boolean gameOver = false;

	public Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);

	private Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);

	public Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	private VolumeControl volumeControl;

	/**
	 * 0 means menu music has not been started since the last reset; the menu paint starts music
	 * once and then sets it to 1.
	 */
	private int menuSetupDone;

	GameModel dataStore;

	Vector items;

	int score = 0;

	/**
	 * Offscreen image that the menu is composed into and then copied to the screen with a single
	 * drawRegion call.
	 */
	private Image backBuffer;

	private Graphics backGraphics;
	
	 private int selectedLanguage;
	  
	  /**
	   * Layout results from the most recent text-block draw; keyPressed uses lineCount and
	   * linesPerPage from the previous paint to bound scrolling.
	   */
	  private String[] wrappedLines;
	  private int lineCount;
	  private int scrollOffset;
	  private int linesPerPage;


	public AbstractGameCanvas() {
		// false leaves key events delivered to keyPressed and related callbacks instead of
		// suppressing them.
		super(false);
		this.setFullScreenMode(true);
		this.gfx = getGraphics();
		width = getWidth();
		height = getHeight();
		  // Must run before the start state is chosen, because it sets langCount.
		  detectLanguages();
		     
		dataStore = new GameModel();
		items = new Vector();
		// With exactly one language found, the picker is skipped and strings are already loaded;
		// otherwise the player chooses a language first.
		if (langCount == 1) {
			this.state = STATE_SPLASH;	
			 } else {
			  this.state = STATE_LANGUAGE;
			  }

		minLevel = 1;

		/*
		 * Import images from resource. The createImage(String) method returns a
		 * image at given Resource String createImage(path). The returned image
		 * is by Default IMMUTABLE. So objects of the returned image cannot be
		 * alter at a later time.
		 * 
		 */
		try {
			// If any image fails to load, that image and every later one in this block stay null.
			volumeOffIcon = Image.createImage("/vol0.png");
			volumeOnIcon = Image.createImage("/vol1.png");
			menuBackground = Image.createImage("/menubg.png");

		} catch (Exception e) {

			e.printStackTrace();
		}

		/*
		 * create an offscreen back buffer
		 */
		backBuffer = Image.createImage(getWidth(), getHeight());
		backGraphics = backBuffer.getGraphics();

		/*
		 * initialise game called at initial state
		 */
		loadMusic();
		// 2 is the first selectable entry and maps to STATE_GAMEINGAME.
		menuIndex = 2;

		/*
		 * Start the game's thread to run the game.
		 */
		Thread thread = new Thread(this);
		// The thread is started last, after every field is set, because run reads state and
		// graphics immediately.
		thread.start();
	}

	/**
	 * Reads exactly strings.length UTF entries with readUTF; a missing or short file ends the loop
	 * by exception, and entries not yet reached keep their previous values.
	 */
	private void loadStrings(String langPath) {
        InputStream stream = null;
        try {
            stream = getClass().getResourceAsStream(langPath);
            DataInputStream dataInput = new DataInputStream(stream);
            for (int i = 0; i < strings.length; i++) {
                strings[i] = dataInput.readUTF();
           
            }
           
        } catch (Exception ex) {
        	return;
            
        } finally {
            // The stream is closed on both the normal path and the failing path.
            try {
                if (stream != null) stream.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Probes each language resource by opening it and reading one byte; a missing resource gives a
     * null stream, and the read then throws, so that index is skipped.
     */
    private void detectLanguages() {
        for (int i = 0; i < langPaths.length; i++) {
            try {
                InputStream stream = getClass().getResourceAsStream(langPaths[i]);
                stream.read(); // Test if the file contains any data.
                stream.close();
            } catch (Exception ex) {
                continue; // No file or problem loading it.
            }
            // Reached only when the probe did not throw, so langCount counts the resources that
            // could be opened.
            langIndexes[langCount++] = i;
        }
        
        //if only one language, use it
        if (langCount == 1) {
            // Loaded here because the language screen that would otherwise load them is skipped.
            loadStrings(langPaths[langIndexes[0]]);
        }
    }

    /**
     * Draws one row per available language, 25 px apart from a fifth of the height down: with
     * height 320 the rows fall at y 64, 89 and 114. Each row shows an icon to the left of its tag,
     * and the selected row's tag is then drawn again in green. Any exception, such as a missing
     * icon, stops the remaining drawing.
     */
    private void drawLanguageMenu(Graphics g) {
    	try {
        g.setColor(206, 42, 72);
		g.fillRect(0, 0, getWidth(), getHeight());

        g.setFont(smallFont);
        g.setColor(0xffffff);
        String[] tags = {"English", "Deutsch", "Español", "Italiano", "Français", "Português"};
        Font font = Font.getFont(
                Font.FACE_SYSTEM,
                Font.STYLE_BOLD,
                Font.SIZE_MEDIUM);
        	g.setFont(smallFont);
            g.setColor(0x40df40);
            for (int i = 0; i < langCount; i++) {
            
                g.setFont(font);
                g.setColor(0x00ffffff);
                
                g.drawString(tags[langIndexes[i]] ,width/2 - 15,(getHeight()/5) + (i*25),Graphics.TOP|Graphics.LEFT);
                g.drawImage(Image.createImage("/langIcons/icon" + langIndexes[i] + ".png"),width/2 - 2*Image.createImage("/langIcons/icon" + langIndexes[i] + ".png").getWidth(),getHeight()/5 + (i*25),Graphics.TOP|Graphics.LEFT);
                
               
            }
            g.setColor(0x00c81e);
            g.drawString(tags[langIndexes[selectedLanguage]] ,width/2 - 15,(getHeight()/5) + (25 * selectedLanguage),Graphics.TOP|Graphics.LEFT);
            }catch (Exception ex) {
            	return;
                
            }
        }

	/*
	 * playMusic can be called to set the midi file
	 */
	public final void playMusic(String fileName) {

		// A player is built only when none exists, so a call made while one is alive is ignored
		// whatever file it names.
		if (this.musicPlayer == null) {

			/*
			 * The getResourceAsStream() method will help read input content
			 * from the original midi file.
			 */
			InputStream stream = getClass().getResourceAsStream(
					"/sound/" + fileName);

			try {
				/*
				 * Creating a player by passing the stream.
				 */
				musicPlayer = Manager.createPlayer(stream, "audio/midi");
				
				/*
				 * Realizing player's resources
				 */
				musicPlayer.realize();

				/*
				 * Setting loop counts
				 */
				musicPlayer.setLoopCount(-1);
				
				/*
				 * Setting the volume control to the Player volume control by its type
				 * 0 - mute .....  5 -max
				 */
				volumeControl = (VolumeControl) musicPlayer.getControl("VolumeControl");
				// Converts the 0 to 5 step into the 0 to 100 scale used by VolumeControl, for
				// example step 3 to level 60.
				volumeControl.setLevel(volumeLevel*20);

			} catch (MediaException me) {
				me.printStackTrace();
				
			} catch (Exception ex) {

				ex.printStackTrace();
			}
		}
	}

	/**
	 * Wraps the text to width-5 and shifts the whole block up by scrollOffset lines of font height
	 * plus one pixel, for example 3 × (14+1) = 45 px for a 14 px font. drawLines then skips the
	 * lines that fall outside the band it is given.
	 */
	public final void drawTextBlock(Graphics g, String text, Font font,
			int x, int top, int offsetY, int color, int anchor) {

		wrappedLines = wrapText (font, text, width-5);
		lineCount = wrappedLines.length;
		
		 linesPerPage = (height - top -50) / font.getHeight();
		
			
		int offset = scrollOffset * (font.getHeight() + 1);
		
		g.setFont(font);
		g.setColor(0x00ffffff);
		 drawLines(g, top, width - 50, font, wrappedLines, x, top - offset, Graphics.BOTTOM | Graphics.HCENTER);
	}
	/**
	 * Like drawTextBlock, but wraps to width-30 and keeps a 10 px bottom margin. With height 320,
	 * top 50 and a 15 px font, linesPerPage is 260/15 = 17.
	 */
	private void drawTextBlockBottom(Graphics g, String text, Font font,
			int x, int top, int offsetY, int color, int anchor) {

		wrappedLines = wrapText (font, text, width - 30);
		lineCount = wrappedLines.length;
			
		linesPerPage = (height - top -10) / font.getHeight();
			
		int offset = scrollOffset * (font.getHeight() + 1);
		
		g.setFont(font);
		g.setColor(0x00ffffff);
		 drawLines(g, top, height - 10, font, wrappedLines, x, top - offset, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Breaks text greedily at spaces, and '&' forces a break. w0 is the start of the current line,
	 * w1 the candidate break and sp1 the next break after it, and a line is emitted when text
	 * through sp1 would overflow. For example, "ab cd&ef" at a wide width gives "ab cd" and "ef".
	 * Empty text gives one empty line.
	 */
	private static String[] wrapText(Font f, String text, int width) {
        int linelen = text.length();
        int cap = (f.stringWidth (text) / width) * 3;
        if (cap < 5)
            cap = 5;
        String[] lines = new String[cap];
        boolean force = false;    // force indicates that a forced break ('&' or end of text) was reached
        int linenum = 0;
        int w0 = 0, w1 = 0;    // w0 is the start of this line; w1 is the candidate break
        int sp1 = 0;     // sp1 is the break after w1
        int amp = text.indexOf(38);   // next '&', which forces a line break
        if (-1 == amp) {
            amp = linelen;
        }
        do {
            w1 = text.indexOf(32, w1+1);    //get us a new space to look at
            if (-1 == w1) {    //we hit the end
                w1 = linelen;
            } else {
                sp1 = text.indexOf(32, w1+1);
                if (-1 == sp1) {
                    sp1 = linelen;
                }
                int nextAmp;
                // When a '&' remains and the next one comes before sp1, the overflow test measures
                // only up to that forced break.
                if ((amp != linelen) && ((nextAmp = text.indexOf (38, w1+1)) < sp1)) {
                    sp1 = nextAmp;
                }
            }

            // When the pending '&' lies at or before the candidate break, the break moves to it
            // and is forced, and amp advances to the following '&', or to the text length if there
            // is none.
            if ((amp <= w1)) {
                force = true;
                w1 = amp;
                amp = text.indexOf(38, amp+1);
                if (-1 == amp) {
                    amp = linelen;
                }
            }

            if ((true == force) || (width < f.substringWidth (text, w0, sp1 - w0)))
            {
                force = false;
                // A single word wider than the line is cut back until it fits within width minus
                // 10, leaving room for the appended hyphen.
                if (width < f.substringWidth (text, w0, w1 - w0)) {    // ie the text up to the current break won't fit
                    do {
                        w1--;    //cut the word and hyphenate it
                    } while (width - 10 < f.substringWidth (text, w0, w1 - w0));
                    lines[linenum] = text.substring (w0, w1) + "-";
                    // Paired with the w1++ below, this starts the next line at the first character
                    // that was not emitted rather than skipping it.
                    w1--;
                } else {
                    lines[linenum] = (text.substring (w0, w1));
                }
                linenum++;
                if (linenum >= cap) {
                    String[] tmp = new String[cap];
                    System.arraycopy(lines, 0, tmp, 0, cap);
                    cap = cap << 1;   //cap *= 2;
                    lines = new String[cap];
                    System.arraycopy(tmp, 0, lines, 0, tmp.length);
                }
                // In the normal case w1 sits on the space or '&', so this step drops that
                // separator from the next line.
                w1++;    //shift to start of next line
                w0 = w1;
            }
        } while (linelen > w1);

        // Copies exactly linenum lines, so callers can use length as the line count.
        String[] trimmed = new String[linenum];
        System.arraycopy (lines, 0, trimmed, 0, linenum);
        return trimmed;
    }

    /**
     * Advances y by the font height plus 1 for every line and draws only lines whose y lies in
     * [topy, bottomy). Scrolled-off lines still move y, and the returned y lies just below the
     * last line.
     */
    private static int drawLines(Graphics g, int topy, int bottomy, Font f, String[] lines, int x, int y, int anchor) {
        int fheight = f.getHeight() + 1;
        g.setFont(f);
        for (int i = 0; i < lines.length; i++) {
            if ((topy <= y) && (y < bottomy)) {
            	   g.drawString(lines[i], x, y, anchor);            
            }
            y += fheight;
        }
       return y;
    }
    
    
    /**
     * Shows an up arrow while scrolled down and a down arrow while lines remain below the page.
     * With lineCount 30 and linesPerPage 17, the down arrow shows for offsets 0 to 12; these are
     * the same bounds that keyPressed enforces.
     */
    private void drawScrollArrows(Graphics g, int x1, int topy, int bottomy, int lines)
    {
    	try {
            if (scrollOffset > 0)
                g.drawImage(Image.createImage("/up.png"), getWidth()/2 , menuFont.getHeight(),Graphics.TOP|Graphics.HCENTER);
            if (scrollOffset < (lineCount - linesPerPage))
                g.drawImage(Image.createImage("/down.png"), getWidth()/2, getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
            	
        } catch (Exception ex) {
        	return;
            
        }
    }
	
	 
	/**
	 * Makes sure the in-game tune's player exists, then starts it only when music is enabled. When
	 * music has been disabled by lowering the volume to 0, an existing player is stopped instead.
	 */
	private void startGameMusic() {
		try {
			
					playMusic("Ingame.mid");
			
			if (!musicEnabled) {
				if (musicPlayer != null) {
					musicPlayer.stop();
				}
				return;
			}
			if (musicPlayer == null){
				return;
			}
			/*
			 * Start the player to invoke music
			 */
			musicPlayer.start();
				
		} catch (MediaException me) {
			System.out.println("************2**************" + me);
			me.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Releases the player fully so that the next playMusic can build a new one. Clearing
	 * menuSetupDone makes the next menu paint start music again.
	 */
	public final void stopMusic() {
		try {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.deallocate();
				musicPlayer.close();
				musicPlayer = null;
			}
		} catch (MediaException me) {
			me.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		menuSetupDone = 0;
	}

	/**
	 * Called when play starts from the menu or restarts after game over, always after startTimer.
	 */
	public abstract void onStartGame();

	public abstract void saveScore();

	/**
	 * Called on every menu paint, so the score shown there is refreshed each frame.
	 */
	public abstract void loadScore();

	/**
	 * Dispatches on state. For STATE_GAMEINGAME it draws only the pause and exit overlays; game
	 * frames come from run through drawGame and flushGraphics.
	 */
	public void paint(Graphics g) {
		switch (state) {

		case STATE_INFO:
			try {
				g.setColor(0, 0, 0);
				g.setColor(206, 42, 72);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.drawImage(menuBackground, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(0);
				g.setFont(menuFont);
				g.setColor(0x00ffffff);
				g.drawString(strings[5] + "", width / 2,
						2, Graphics.TOP | Graphics.HCENTER);
				g.setFont(textFont);
				// Body text is strings[11], laid out from y=15 so it sits under the title; the
				// arrows that follow rely on lineCount and linesPerPage just computed.
				drawTextBlockBottom(g, strings[11], textFont, 10, 15, 30, 0x00ffffff, Graphics.TOP | Graphics.LEFT);
				drawScrollArrows(g, height - 100, linesPerPage * scrollOffset, linesPerPage *scrollOffset + linesPerPage - 1, lineCount);
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("dfh453434");
			}
			break;

		case STATE_SETTINGS:

			g.setColor(0);
			g.setColor(206, 42, 72);
			g.fillRect(0, 0, getWidth(), getHeight());
			try {
				g.drawImage(menuBackground, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(0x00ffffff);
				g.setFont(menuFont);
				g.setColor(0x00ffffff);
				// Generates a text string onto the screen with x, and y
				// coordinates set in the center
				g.drawString(strings[4] + "", width / 2,
						2, Graphics.TOP | Graphics.HCENTER);

				// The muted bar is drawn in full; the lit bar below is then drawn through a clip
				// 16*volumeLevel px wide, so it shows 0 px at step 0 and 80 px at step 5.
				g.drawImage(Image.createImage("/vol.png"), getWidth() / 2 - volumeOffIcon.getWidth()/2,
						getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

				g.drawImage(volumeOffIcon, getWidth() / 2 + volumeOffIcon.getWidth()/3,
						getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

				/*
				 * A clipping region is a rectangular area of the screen
				 * into which drawing can occur. Drawing outside the clipping
				 * region is not permitted. Regions outside the clipping
				 * region are not effected changed. Setting the clip region
				 * restricts future drawing so it is only shown if it falls
				 * within the clip region.
				 * 
				 * The Clip region determines the volume level UI we will
				 * show.
				 */
				g.setClip(getWidth() / 2 - volumeOffIcon.getWidth()/5, getHeight() / 2 - 25,
						16 * volumeLevel, 55);

				g.drawImage(volumeOnIcon, getWidth() / 2 + volumeOffIcon.getWidth()/3,
						getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

				// Requests another paint, so the settings screen keeps repainting while it is
				// shown.
				this.repaint();
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("dfh453434");
			}

			break;
		case STATE_RESTART:
			// Selecting menu entry 6 leads here, so painting this state shuts the game down.
			exitGame();
			break;

		case STATE_HELP:
			try {
				g.setColor(0, 0, 0);
				g.setColor(206, 42, 72);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.drawImage(menuBackground, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setFont(textFont);
				g.setColor(0);
				// Help body is strings[10], starting at y=50 and x=5.
				drawTextBlockBottom(g, strings[10], textFont, 5, 50, 30, 0x00ffffff, Graphics.TOP | Graphics.LEFT);
				drawScrollArrows(g, height - 100, linesPerPage * scrollOffset, linesPerPage *scrollOffset + linesPerPage - 1, lineCount);

				g.setColor(0x00ffffff);
				g.drawString(strings[2], width / 2, 2,
						Graphics.TOP | Graphics.HCENTER);
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("dfh453434");
			}
			break;

		case STATE_LANGUAGE:
            drawLanguageMenu(g);
           
            break;

		case STATE_SPLASH:
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, getWidth(), getHeight());

			try {
				// run replaces this screen with the title after three seconds.
				g.drawImage(Image.createImage("/logo.png"), getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
			break;

		case STATE_TITLE:
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, getWidth(), getHeight());

			try {
				g.drawImage(Image.createImage("/splash.png"), 0, 0, 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Resetting here makes the first menu paint start the music.
			menuSetupDone = 0;
			break;

		case STATE_MENU:

			loadScore();

			try {
				backGraphics.setColor(206, 42, 72);
				backGraphics.fillRect(0, 0, getWidth(), getHeight());
				backGraphics.setFont(menuFont);
				backGraphics.drawImage(menuBackground, getWidth() / 2,
						getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				backGraphics.drawImage(Image.createImage("/menu.png"), getWidth() / 2, 0 , Graphics.HCENTER | Graphics.TOP);
				// Only entries 1 to 5 are drawn as rows; contents[menuIndex-1] is the highlighted
				// label, so index 2 shows strings[1].
				String[] contents = { strings[0], strings[1], 
						strings[2], strings[4], strings[5], strings[6], };

				menuItemCount = contents.length;
				
				Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

				g.setFont(font);
				// Places the rows at the bottom: with height 320, menuTop is 320 − (5×20 + 10) =
				// 210, and row i's text bottom is menuTop + 20i − 2, so row 1 is at 228.
				menuTop = getHeight() - (((contents.length - 1) * menuItemHeight) + 10);
				g.setColor(0x00ffffff);
				backGraphics.setColor(0x00000000);
				// Highlight bar for the selected row: its top is menuTop + 20(menuIndex−1) − 16
				// and it is 16 px tall, for example 214 to 230 for menuIndex 2.
				backGraphics.fillRect(0, menuTop + (menuIndex - 1)
						* menuItemHeight - menuItemHeight + 4,
						smallFont.stringWidth(contents[menuIndex - 1]) + 30,
						(menuItemHeight - 4));

				backGraphics.setColor(0xd1d1d1);
				backGraphics.fillRect(20, menuTop + (menuIndex - 1)
						* menuItemHeight - menuItemHeight + 4,
						smallFont.stringWidth(contents[menuIndex - 1])+10,
						(menuItemHeight - 4));
				//menu items
				backGraphics.setColor(0x0000ff);
				for (int i = 1; i < contents.length; i++) {	
					//draw icon
					backGraphics.drawImage(Image.createImage("/icon/icon" + i + ".png"),0,menuTop
					+ (i * menuItemHeight),(Graphics.BOTTOM| Graphics.LEFT));
					backGraphics.drawString(contents[i] + "", 30, menuTop
							+ (i * menuItemHeight) - (menuItemHeight / 2) + menuItemHeight/3 + 2,
							Graphics.BOTTOM | Graphics.LEFT);
				}
				
				//current menu item
				backGraphics.setColor(0xff0000);
				backGraphics.drawString(contents[(menuIndex - 1)] + "", 30, menuTop
						+ ((menuIndex - 1) * menuItemHeight) - (menuItemHeight / 2) + menuItemHeight/3 + 2, (Graphics.BOTTOM
						| Graphics.LEFT));
				
				//score box
				backGraphics.setColor(0x00ffff00);
				backGraphics.drawString(strings[3] + "", width - 2 , height - (2 * menuFont.getHeight()) + 5,
					Graphics.BOTTOM | Graphics.RIGHT);
				backGraphics.setColor(229,243,123);
				backGraphics.fillRect(width - 2 - menuFont.stringWidth(strings[3]), height - menuFont.getHeight() - 6, menuFont.stringWidth(strings[3]), menuFont.getHeight());
				backGraphics.setColor(24,0,255);
				// Places the right edge of the score about half a label width left of the screen
				// edge, plus half the score's own width, which roughly centres the digits under
				// the label.
				backGraphics.drawString(Integer.toString(score), ((width - 2)- menuFont.stringWidth(strings[3])/2) + menuFont.stringWidth(Integer.toString(score))/2, (height - menuFont.getHeight()) + 10,
						Graphics.BOTTOM | Graphics.RIGHT);
				backGraphics.setColor(0xff0000);
				backGraphics.setStrokeStyle(Graphics.DOTTED);
				backGraphics.drawRect(width - 2 - menuFont.stringWidth(strings[3]), height - menuFont.getHeight() - 6, menuFont.stringWidth(strings[3]), menuFont.getHeight());
				backGraphics.setColor(0x00ffff00);
				backGraphics.setStrokeStyle(Graphics.DOTTED);
				backGraphics.drawRect(0, menuTop + (menuIndex - 1)
				* menuItemHeight - menuItemHeight + 4,
				smallFont.stringWidth(contents[menuIndex - 1]) + 30,
				(menuItemHeight - 4));
				backGraphics.drawLine(20, menuTop + (menuIndex - 1)
				* menuItemHeight - menuItemHeight + 4, 20, menuTop + (menuIndex - 1)
				* menuItemHeight - menuItemHeight + 4 + (menuItemHeight - 4));

				
				// The composed menu is copied to the screen in one call, so a half-drawn menu is
				// never visible.
				g.drawRegion(backBuffer, 0, 0, getWidth(), getHeight(),
						Sprite.TRANS_NONE, 0, 0,
						Graphics.TOP | Graphics.LEFT);

				this.repaint();
			} catch (Exception ex) {
				System.out.println("draw menu error");
			}

			// The menu repaints continuously, so this flag keeps startGameMusic to one call per
			// menu visit.
			if (menuSetupDone == 0) {
				startGameMusic();
				menuSetupDone = 1;
			}
			break;

		case STATE_GAMEOVER:
			g.setColor(206, 42, 72);
			g.fillRect(0, 0, getWidth(), getHeight());
			
			g.drawImage(menuBackground, getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
			
			g.setColor(0xffffff);
			g.setFont(smallFont);
			g.drawString(Integer.toString(score), (width/2), (height/2), Graphics.HCENTER | Graphics.TOP);
			break;
		
		case STATE_GAMEINGAME:
			// Pause overlay showing strings[8], drawn only for a star-key pause and not while the
			// exit prompt is shown.
			if (pauseRequested && paused && !exitPrompt) {
					try{
						g.drawImage(menuBackground, getWidth() / 2, (getHeight()/2), Graphics.HCENTER | Graphics.VCENTER);
						
						g.setFont(smallFont);
						g.setColor(255,255, 255);
						g.drawString(strings[8] + "", getWidth() / 2, (getHeight()/2)-smallFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
						}catch (Exception ex) {
							return;
					}
				}

				// Exit prompt showing strings[7], with a red left box labelled strings[12] and a
				// blue right box labelled strings[13]; star resumes and pound quits.
				if (exitPrompt) {

				try {
					
					g.drawImage(menuBackground, getWidth() / 2, getHeight() / 2,Graphics.HCENTER | Graphics.VCENTER);
					
					g.setFont(smallFont);
					g.setColor(255,255, 255);
					g.drawString(strings[7] + "", getWidth() / 2, (getHeight()/2)-smallFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
				   g.setColor(0xff0000);
				   g.fillRect(0, getHeight() - smallFont.getHeight(),
				   smallFont.stringWidth(strings[12]) + 5, getHeight());
				   g.setColor(0x0000ff);
				   g.fillRect(getWidth() - smallFont.stringWidth(strings[12]) - 1,
				   getHeight() - smallFont.getHeight(), getWidth(),
				   getHeight());
				   g.setColor(0xffffff);
				   g.drawString(strings[12] + "", 1, getHeight(), Graphics.LEFT
				   | Graphics.BOTTOM);
				   g.drawString(strings[13] + "", getWidth() - 1, getHeight(), Graphics.RIGHT |
				   Graphics.BOTTOM);
				} catch (Exception ex) {
                    ex.printStackTrace();
                }
				}

			break;
		default:
			break;
		}
	}

	abstract void startTimer();

	abstract void loadMusic();

	abstract void stopTimer();

	abstract void drawGame(Graphics g);

	/**
	 * Stops music, raises currentLevel to at least minLevel, stops the timer and clears running so
	 * the run loop ends, then hands over to quitGame.
	 */
	private void exitGame() {
		stopMusic();
		if (currentLevel < minLevel) {
			currentLevel = minLevel;
		}

		try {
			stopTimer();
			running = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		quitGame();

	}

	abstract void quitGame();

	/**
	 * Called when the canvas is hidden. It saves the score and stops music, and during play it
	 * pauses and raises the exit prompt so the player must choose to resume with star or quit with
	 * pound.
	 */
	public void hideNotify() {
		try {
			saveScore();
			stopMusic();
			if (state == STATE_GAMEINGAME) {
				paused = true;
				exitPrompt = true;
				stopTimer();
			}
	     
			// Lets the menu start its music again when it is next painted.
			menuSetupDone = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void keyPressed(int keyCode) {
		int gameAction = this.getGameAction(keyCode);
		
		try {

			
			// The language picker is handled before the switch; its case inside the switch does
			// nothing.
			if (state == STATE_LANGUAGE) {
				
				if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
					System.out.println("count:::" + selectedLanguage);
		            	// True only at the last index, so DOWN wraps from there to 0; with
		            	// langCount 3, index 2 is greater than 1 and wraps.
		            	if (selectedLanguage > (langCount-2)){
		            		selectedLanguage = 0;
		            	}
				
					else{
		            	selectedLanguage++;
		            }
				}

				if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
					selectedLanguage--;
					

	            // UP wraps from the first entry to the last.
	            if (selectedLanguage < 0) {
	            	selectedLanguage = langCount-1;
	            }
	        	}
				if (gameAction == Canvas.FIRE || (char) keyCode == 'g') {
	            // Applies the chosen file and moves on; run then takes the splash through the
	            // title to the menu.
	            loadStrings(langPaths[langIndexes[selectedLanguage]]);
	            state = STATE_SPLASH;
	        }
			
				repaint();
			}
				 
			switch (state) {

			
			case STATE_GAMEOVER:
			
				// any confirming key returns to the menu
				if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5
						|| keyCode == Canvas.KEY_POUND || (char) keyCode == 'g') {
					state = STATE_MENU;
					menuSetupDone = 0;
					repaint();
				}
				 break;
				
				
			case STATE_LANGUAGE:
				
				break;
				
			case STATE_HELP:
				if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5
						|| keyCode == Canvas.KEY_POUND || (char) keyCode == 'g') {
					state = STATE_MENU;
					menuSetupDone = 0;
					scrollOffset = 0;
					repaint();
				}
				// UP is allowed while scrolled down and DOWN until scrollOffset reaches lineCount
				// − linesPerPage, the same bounds drawScrollArrows uses.
				if (gameAction == Canvas.UP && linesPerPage * scrollOffset  > 0) {
					scrollOffset--;
					
				} else if (gameAction == Canvas.DOWN
						&& scrollOffset < lineCount - linesPerPage) {
					scrollOffset++;
					
				}
				repaint();

				break;
				
			case STATE_SETTINGS:

				// KEY_NUM5 is not a confirm key on this screen because 4 and 6 adjust the volume.
				if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_POUND
						|| (char) keyCode == 'g') {
					state = STATE_MENU;
					menuSetupDone = 0;
					repaint();
				}

				if ((gameAction == Canvas.LEFT) || keyCode == Canvas.KEY_NUM4) {					
		
					// Volume bottoms out at 0, and reaching 0 also disables music so
					// startGameMusic stops rather than plays.
					if (volumeLevel >0) {			

					volumeLevel--;
					// volumeControl exists only after a player has been built, so it is touched
					// only when one is present.
					if (musicPlayer != null) {
						volumeControl.setLevel(volumeLevel*20);				
					}
				}
					if (volumeLevel == 0) {
						musicEnabled = false;
					}
					state = STATE_SETTINGS;
					menuSetupDone = 0;
					repaint();

				} else if ((gameAction == Canvas.RIGHT)
						|| keyCode == Canvas.KEY_NUM6) {

					// Volume tops out at 5, and any raise turns music back on.
					if (volumeLevel < 5) {
						musicEnabled = true;

						volumeLevel++;
						if (musicPlayer != null) {
							volumeControl.setLevel(volumeLevel*20);				
						}
					}
					state = STATE_SETTINGS;
					menuSetupDone = 0;
					repaint();
				}
				break;

			case STATE_RESTART:
				break;

			case STATE_INFO:
				if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5
						|| keyCode == Canvas.KEY_POUND || (char) keyCode == 'g') {
					state = STATE_MENU;
					menuSetupDone = 0;
					scrollOffset = 0;
					repaint();
				}
				if (gameAction == Canvas.UP && linesPerPage * scrollOffset  > 0) {
					scrollOffset--;
					
				} else if (gameAction == Canvas.DOWN
						&& scrollOffset < lineCount - linesPerPage) {
					scrollOffset++;
					
				}
				repaint();

				break;

			case STATE_SPLASH:
				break;

			case STATE_MENU:
				if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
					if (paused == true) {
						// DOWN wraps from the last entry, menuItemCount (6 once the menu has been
						// painted), back to 2. UP below wraps from 2 to the last entry.
						if (menuIndex > menuItemCount - 1) {
							menuIndex = 2;
						} else {
							menuIndex++;
						}
					} else {
						if (menuIndex > menuItemCount - 1) {
							menuIndex = 2;
						} else {
							menuIndex++;
						}
					}
					repaint();
				}

				if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
					menuIndex--;
					if (paused == true) {
						if (menuIndex < 2) {
							menuIndex = menuItemCount;
						}
					} else {
						if (menuIndex < 2) {
							menuIndex = menuItemCount ;
						}
					}

					repaint();
				}

				if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5
						|| (char) keyCode == 'g') {
					scrollOffset = 0;
					// Copies the menu position into state; see the state constants for the
					// mapping.
					state = menuIndex;
					if (state == STATE_GAMEINGAME) {
						if (paused == true) {
							paused = false;
						}
						startTimer();
						onStartGame();
					} else if (state == STATE_HELP || state == STATE_INFO
							|| state == STATE_GAMEOVER || state == STATE_SETTINGS) {
						stopMusic();
					}

					repaint();
				}

				break;

			case STATE_GAMEINGAME:
				if (!paused) {
					// While play is running, every key is passed to the subclass as a raw key code
					// before pause handling.
					onKeyAction(keyCode);
				}
				
				if (exitPrompt) {
					// resume the game
					if (state == STATE_GAMEINGAME
							&& keyCode == Canvas.KEY_STAR && paused) {

						startTimer();
						menuSetupDone = 0;

						paused = false;
						pauseRequested = false;
						exitPrompt = false;
						startGameMusic();
						repaint();

					}

					// restart game from 0
					else if (keyCode == Canvas.KEY_POUND) {
						
						exitGame();
						repaint();
					}
					// While the exit prompt is up, keys other than star and pound are ignored, and
					// nothing below runs.
					return;
				}
				
				// requesting to switch to paused state
				if (!paused && !pauseRequested && state == STATE_GAMEINGAME
						&& keyCode == Canvas.KEY_STAR && !gameOver) {
					// The first star press pauses: it stops music and the timer and sets both
					// flags, and the next star press reaches the resume branch.
					stopMusic();
					pauseRequested = true;
					paused = true;
					stopMusic();
				    stopTimer();
					repaint();
				}

				// requesting the resuming of the
				// game once paused
				else if (pauseRequested && keyCode == Canvas.KEY_STAR
						&& state == STATE_GAMEINGAME && !gameOver) {

				    startGameMusic();
					startTimer();

					pauseRequested = false;
					paused = false;
					menuSetupDone = 0;
					
					repaint();

				} else if (keyCode == Canvas.KEY_POUND
						&& state == STATE_GAMEINGAME && !gameOver) {

					// Pound during play goes to the menu with paused left true; choosing play from
					// the menu clears it again.
					try {
						if (state == STATE_GAMEINGAME) {
							paused = true;
							
							stopTimer();
						}
						menuSetupDone = 0;
						state = STATE_MENU;
						repaint();
					} catch (Exception ex) {
						// the switch to the menu is dropped
					}
				}
				 else if ((keyCode == Canvas.KEY_NUM5 || (char) keyCode == 'g')
							&& state == STATE_GAMEINGAME && gameOver && !exitPrompt) {			
					 System.out.println("return to menu gameover     " );
					    gameOver = false;
					    state = STATE_GAMEINGAME;
					    startGameMusic();
					    startTimer();
					    onStartGame();
				}
				 else if (keyCode == Canvas.KEY_POUND && state == STATE_GAMEINGAME && gameOver && !exitPrompt) {

					 System.out.println("return to menu gameover     " );
					   sleepMillis(1000);
					    gameOver = false;
				     
					    paused = true;
					    pauseRequested = false;
					    exitPrompt = false;
					    stopTimer();
						menuIndex = 2;
						state = STATE_MENU;
						repaint();
					}
				
				break;

			default: {
				break;
			}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	abstract void onKeyAction(int actionCode);

	/**
	 * An interruption is only logged, so the sleep can end early.
	 */
	private static void sleepMillis(int timeMillis) {
        try {
            Thread.sleep(timeMillis);
        } catch (InterruptedException ex) {
        
            ex.printStackTrace();
        }
    }
	
	public void run() {
		// The GameCanvas graphics draw into its own buffer, and flushGraphics below copies that
		// buffer to the screen.
		Graphics g = getGraphics();		
		
	    if (langCount == 1) {
	        state = STATE_SPLASH;	
	        } else {
	         state = STATE_LANGUAGE;
	         }
		while (running) {
			if (!paused) {
				// Splash and title each last three seconds of this thread's time before the state
				// advances.
				if (state == STATE_SPLASH) {
					sleepMillis(3000);
					this.state = STATE_TITLE;
					this.repaint();
				} else if (state == STATE_TITLE) {
					sleepMillis(3000);
					this.state = STATE_MENU;
					this.repaint();
				} else if (state == STATE_MENU) {
					/*
					 * Calling the repaint method on the canvas instance results
					 * in the canvas paint() method being called. In practice,
					 * the system might achieve this by calling an internal
					 * method that in turn calls the paint calls. We need to be
					 * aware that as soon as this internal method is called the
					 * current graphics context becomes active and any graphics
					 * calls made until the paint method returns will be
					 * accessing this graphics context. This is one reason we
					 * want to minimize the number of calls to repaint() and
					 * leave as more time for the game to perform more
					 * important task.
					 */
					this.repaint();
				} else if (state == STATE_GAMEINGAME && !paused) {
					// A frame is drawn only when requested through pendingDraws; clearing the
					// count before the flush lets one draw cover several requests.
					if (pendingDraws > 0) {
						drawGame(g);
						pendingDraws = 0;
						flushGraphics();
					}
				}
			}
		}
	}

	protected void keyReleased(int keyCode) {

		// Releases and repeats reach the subclass only during unpaused play.
		if (state == STATE_GAMEINGAME && !paused) {
			handleKeyRelease(keyCode);
		}
	}

	abstract void handleKeyRelease(int keyCode);

	protected void keyRepeated(int keyCode) {

		if (state == STATE_GAMEINGAME && !paused) {


			handleKeyRepeat(keyCode);
		}
	}

	abstract void handleKeyRepeat(int keyCode);

}
