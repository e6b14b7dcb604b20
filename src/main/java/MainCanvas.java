/*
 * Implements a full-screen game canvas as a state machine over integer screen states: 11 language
 * choice, 7 logo, 9 splash, 8 main menu, 2 game, 3 and 5 scrolling text pages, 4 volume, 114 score
 * and 6 exit. The constructor finds the available languages, loads images and music, and starts a
 * thread on this object. The run loop moves from logo to splash to menu on three-second sleeps and
 * keeps requesting repaints in the menu and the game. paint picks a screen by state and draws most
 * screens into a landscape buffer that is copied onto the portrait screen rotated a quarter turn.
 * Touch and key handlers change state, the flags pause, pauseRequested, confirmExit and
 * isPlayerDead, the volume and the scroll offset, while subclasses supply game drawing, input,
 * timers, music loading, scores and quitting.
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

/**
 * Runnable is used for the loop thread the constructor starts; the same object also receives the
 * platform's paint and input callbacks, so fields such as state are shared between the two
 * threads.
 */
public abstract class MainCanvas extends GameCanvas implements Runnable {

    /**
     * Read once in the constructor after full-screen mode is set; the off-screen buffers use these
     * values swapped, screenHeight as width and screenWidth as height.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Holds the sixteen UTF entries of the chosen language file; the shown code uses 0 to 6 as
     * menu labels and page titles, 7 and 8 as the quit and pause captions, 10 and 11 as page
     * bodies, and 12 and 13 as quit-dialog buttons.
     */
    protected static final String[] strings= new String[16];
    /**
     * Probed in this order at startup; the position of each path is the number used by the
     * language labels in drawLanguageMenu and the langIcons file names.
     */
    private static String[] langFiles = {"/lan/lang.en","/lan/lang.de","/lan/lang.es", "/lan/lang.it","/lan/lang.fr","/lan/lang.pt"};

    /**
     * The first langCount entries are positions in langFiles of the files that were found, in
     * ascending order; the remaining entries stay -1.
     */
    private int langIndex[]={-1,-1,-1,-1,-1,-1};
    private int langCount=0;
	public Image homeIcon=null;
	public Image playIcon=null;
	public Image pauseIcon=null;
    Graphics g;
    /**
     * volatile because the run thread reads and writes it while the event handlers also change it.
     */
    public volatile int state;
    private Player player=null;
    Player trackPlayer =null;
    private Player introPlayer=null;
    Timer timer;
    TimerTask timerTask;
    private Image volOff;
    private Image volOn;
    private Image menubg;
    /**
     * startingState and currentState are read only in exitGame, which raises currentState to at
     * least startingState.
     */
    int startingState;
    private int currentState=1;
    /**
     * Holds the state number entered when the menu is confirmed, kept in the range 2 to menuItems
     * by the key handler.
     */
    int menuSelection;
    /**
     * Horizontal spacing between menu icons in buffer coordinates: icon i is drawn at x =
     * 65*(i-1), so 0, 65, 130, 195, 260.
     */
    private int yoffset=65;
    int pendingDraws;
    /**
     * Ranges 0 to 5; the player level is vol*20, so level 3 gives 60 and the "on" bar is 48 pixels
     * wide.
     */
    int vol=5;
    /**
     * Set to 6 by each main-menu paint; until the first menu paint it is 0.
     */
    private int menuItems=0;
    int points=0;
    private boolean isMusicOn=true;
    /**
     * pauseRequested with pause means the pause dialog is open; pause alone stops game drawing and
     * input; confirmExit shows the quit dialog.
     */
    private boolean pauseRequested;
    volatile boolean pause;
    private boolean confirmExit;
    /**
     * Cleared only in exitGame, and only after stopTimer returns normally; it ends the run loop.
     */
    private boolean running=true;
    boolean isPlayerDead=false;
    boolean isDone=false;
    boolean firstHeartColumn=false;
    /**
     * Toggled in turn by game-area taps so that exactly one of facingLeft and facingRight is set
     * after the first tap.
     */
    boolean facingRight=false;
    boolean facingLeft=false;
    Random random;
	Font largeFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	Font mediumFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public   Font  smallFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Font labelFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    VolumeControl vc;
    // 0 until the music has been synced after entering the menu
    private int menuChecked;
    GameModel gameModel;
    Vector records;
    int score=0;
	/**
	 * Landscape buffer that most screens draw into before it is copied rotated onto the canvas.
	 */
	Image imageScreen;
	Graphics imageScreenGraphics;
	 /**
	  * A second buffer, screenHeight wide and 50 pixels tall, made alongside imageScreen.
	  */
	 Image imageScreenTop;
	Graphics imageScreenTopGraphics;
	private int selectedLang;
	/**
	 * Filled by drawWrappedText on every text-page paint; rowCount is its length.
	 */
	private String[] wrappedLines;
	private int rowCount;
	/**
	 * Index of the first wrapped line shown; reset to 0 whenever a text page returns to the menu.
	 */
	private int scrollOffset;
	/**
	 * Number of wrapped lines that fit between y 50 and screenWidth-50 in the buffer.
	 */
	private int vis;

	
    /**
     * Order matters: full-screen mode comes before the size is read, detectLanguages runs before
     * the first state is picked because it sets langCount, and the loop thread starts last so it
     * sees every field already set.
     */
    public MainCanvas() {

		// false keeps key events flowing to keyPressed and the other key callbacks rather than
		// suppressing them.
		super(false);
        setFullScreenMode(true);

        // Graphics of the GameCanvas off-screen buffer.
        g=getGraphics();

		screenWidth=getWidth();
        screenHeight=getHeight();
         detectLanguages();
        gameModel=new GameModel();
        	// With exactly one language its strings are already loaded by detectLanguages, so the
        	// choice screen is skipped and the logo shows first.
        	if(langCount==1)
        	{
        		// logo screen
        		state= 7;
        	}
        	else
        	{
        		// language selection
        		state= 11;
        	}
        startingState=1;
        try {
        	
        	// A failure here stops loading at that image and leaves the later images null; the
        	// error is only printed.
        	volOff=Image.createImage("/vol0.png");
        	volOn=Image.createImage("/vol1.png");
        	Image home=Image.createImage("/home.png");
        	// Builds the icon from the full region of the loaded image with transform 0, meaning
        	// no rotation or mirroring.
        	homeIcon=Image.createImage(home, 0, 0, home.getWidth(), home.getHeight(), 0);
         	Image play=Image.createImage("/play.png");
        	playIcon=Image.createImage(play, 0, 0, play.getWidth(), play.getHeight(), 0);
         	Image pause=Image.createImage("/pause.png");
        	pauseIcon=Image.createImage(pause, 0, 0, pause.getWidth(), pause.getHeight(), 0);
        	
        		menubg=Image.createImage("/menubg.png");
				
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// the off-screen buffers are laid out in landscape and drawn rotated onto the screen
		imageScreen=Image.createImage(screenHeight, screenWidth);
		imageScreenGraphics=imageScreen.getGraphics();
		 imageScreenTop=Image.createImage(screenHeight,50);
		imageScreenTopGraphics=imageScreenTop.getGraphics();
		// Subclass hook, called before the thread starts so trackPlayer can exist by the time the
		// menu first syncs music.
		loadMusic();

		// The menu starts on the value 2, the game state.
		menuSelection=2;
		
		Thread init= new Thread(this);
		init.start();

    }
    /**
     * Reads exactly sixteen readUTF entries into strings; a missing resource or a short file ends
     * the loop through the swallowed exception, and entries not reached keep their earlier
     * contents, which are null the first time.
     */
    private void loadStrings(String path)
    {
    	InputStream is=null;
    	try {
			
			is=getClass().getResourceAsStream(path);
			DataInputStream dis=new DataInputStream(is);
			for(int i=0;i<16;i++)
			{
				strings[i]=dis.readUTF();
			}
			
		} catch (Exception e) {
		} finally {
			try {
				// Closing in finally releases the stream even when reading fails partway.
				if(is!=null) is.close();
			} catch (Exception e) {
			}
		}
    }
	/**
	 * A language counts as present when one byte can be read from its file; a missing resource
	 * makes read throw, which skips that file. For example, if only lang.en and lang.fr exist,
	 * langIndex becomes {0,4,-1,-1,-1,-1} and langCount is 2.
	 */
	private void detectLanguages() {
		for (int i=0;i<langFiles.length;i++)
		{
			try{
				
				InputStream is =getClass().getResourceAsStream(langFiles[i]);
				is.read();
				is.close();
				
			} catch(Exception e)
			{
				continue;
				
			}
			langIndex[langCount]=i;
			langCount++;
		}
		
		// The choice screen is skipped in this case, so the strings must be loaded here.
		if(langCount==1)
	{
			loadStrings(langFiles[langIndex[0]]);
	}
		
	}
	
	/**
	 * Rows are 31 buffer pixels apart starting at y = screenWidth/5, each with a label and its
	 * icon to the left; any failure, such as a missing icon, abandons the frame silently.
	 */
	private void drawLanguageMenu(Graphics g2) {

		
		try{
		imageScreenGraphics.setColor(206,42,72);
		imageScreenGraphics.fillRect(0, 0, screenHeight, screenWidth);
	imageScreenGraphics.setFont(labelFont);
	
	imageScreenGraphics.setColor(255, 255, 255);
	String[] langStr={"English","Deutsch","Español","Italiano","Français","Português"};
	
	Font mFont= Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM );
	
	imageScreenGraphics.setFont(labelFont);
	imageScreenGraphics.setColor(64,223, 64);
	for( int i=0;i<langCount;i++)
	{
		imageScreenGraphics.setFont(mFont);
		imageScreenGraphics.setColor(0xffffff);
			// Row i shows the language at langFiles position langIndex[i], so the labels keep
			// detection order.
			imageScreenGraphics.drawString(langStr[langIndex[i]]+"", screenHeight/2-15, screenWidth/5+i*31, Graphics.LEFT|Graphics.TOP);
			
			// The icon is created twice per row, once to draw it and once to measure its width for
			// the offset of twice that width.
			imageScreenGraphics.drawImage(Image.createImage("/langIcons/icon"+langIndex[i]+".png"), screenHeight/2-(Image.createImage("/langIcons/icon"+langIndex[i]+".png").getWidth()*2), screenWidth/5+i*31, Graphics.LEFT|Graphics.TOP);
	}
	
	imageScreenGraphics.setColor(0, 200, 30);
	
	// Redraws the selected row's label in green over the white one; 31*selectedLang matches the y
	// used for row selectedLang in the loop.
	imageScreenGraphics.drawString(langStr[langIndex[selectedLang]]+"", screenHeight/2-15, screenWidth/5+31*selectedLang, Graphics.LEFT|Graphics.TOP);

	// The buffer is screenHeight wide and screenWidth tall, and is turned a quarter turn so it
	// fills the portrait screen. Every screen below draws into a buffer in this layout and then
	// copies it the same way.
	g2.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);

		}catch(Exception e)  
		{

		}
	}
	
	 /**
	  * Breaks text into lines at spaces and at '&' markers, stores them in wrappedLines, sets
	  * rowCount and vis, then draws the lines shifted by scrollOffset. The wrap width is always
	  * screenHeight-30, the buffer width less a margin, whatever maxWidth is passed.
	  */
	 private void drawWrappedText(Graphics g,String text, Font font,int startX, int startY, int maxWidth, int textColor,int anchor) {
		    maxWidth=screenHeight-30;
		    String[] dest = null;
		    String[] tempDest = null;

			// Try to allocate enough space to optimize this method
			int estimatedSize = (int) ((font.stringWidth(text) / maxWidth) * 3);
			if (estimatedSize < 5) {
				estimatedSize = 5;
			}

			tempDest = new String[estimatedSize];

			boolean forceNewLine = false;

			int counter = 0;

			int indexStart = 0;
			int indexFind = 0;
			int maxIndex = 0;
			int indexRN = 0;


			// Stores the position of the first '&' line break marker
			indexRN = text.indexOf('&');
			if (-1 == indexRN) {
				indexRN = text.length();
			}


			// Search for the next space, if there's none set the index to the
			// end of the text

			do {
				// indexFind moves to the next space, the end of the current word; maxIndex below
				// becomes the end of the following word, cut short at an earlier '&'.
				indexFind = text.indexOf(' ', indexFind+1);
				if (-1 == indexFind) {
					// deal with last word
					indexFind = text.length();
				} else {

					
					maxIndex=text.indexOf(' ', indexFind+1);

					if(maxIndex==-1)
					{
						maxIndex=text.length();
					}
					// The '&' check is skipped once no markers remain, since indexRN then equals
					// the text length.
					if(indexRN!=text.length())
					{
						int temp= text.indexOf('&',indexFind+1);
						if(temp<maxIndex)
						{
							maxIndex=temp;
						}
					}

				}

				// A marker at or before the current word end ends the line at the marker. At the
				// end of the text indexFind equals text.length(), which equals indexRN once no
				// marker remains, so the last line is always flushed this way; an empty text
				// yields one empty line.
				if (indexRN <= indexFind) {

					forceNewLine = true;
					indexFind = indexRN;
					indexRN = text.indexOf('&', indexRN+1);
					if (-1 == indexRN) {

						// Reached the end of the text
						indexRN = text.length();
					}

				}

				/*
				 * a forced break, or the next word no longer fits:
				 * store the current line
				 */
				if (true==forceNewLine||(maxWidth < font.substringWidth(text,
							indexStart, maxIndex-indexStart))) {

					// The flag is consumed here so only one line is closed per marker.
					forceNewLine = false;
					/*
					 * if it's a big word that doesn't fit the screen..
					 */
					if (maxWidth < font.substringWidth(text,
							indexStart, indexFind-indexStart)) {

						do {
							indexFind--;
						} while (maxWidth -10< font.substringWidth(
								text, indexStart, indexFind-indexStart));

						tempDest[counter] = text.substring(indexStart,
								indexFind);

						tempDest[counter] = tempDest[counter].concat("-");
							// This decrement is undone by the increment below, so the next line
							// starts at the first character left off this one.
							indexFind--;

					} else
					{
						// indexFind points at the separating space or '&', which the increment
						// below skips so it is not carried into the next line.
						tempDest[counter] = text.substring(indexStart,
								indexFind);
					}

					counter++;
					/*
					 * if the array of strings is full, create an array
					 * twice as big to be able to store more strings
					 */
					if (counter >= tempDest.length) {

						// Doubles capacity by copying through a temporary array; e.g. 5 slots
						// become 10 once the fifth line is stored.
						String[] dummy = new String[tempDest.length];
						System.arraycopy(tempDest, 0, dummy, 0,
								tempDest.length);

						tempDest = new String[tempDest.length
						                       * 2];
						System.arraycopy(dummy, 0, tempDest, 0,
								dummy.length);

					}
					indexFind++;
					indexStart = indexFind;

				}

			} while (indexFind < text.length());

			// Create the destination string with the exact size
			dest = new String[counter];
			// Trims to the exact line count so rowCount reflects real lines only.
			System.arraycopy(tempDest, 0, dest, 0, counter);

			 this.wrappedLines = dest;
			rowCount=this.wrappedLines.length;
			// Example: screenWidth 240 and a 14-pixel font give (240-100)/14 = 10 visible lines.
			vis=(screenWidth-50-50)/font.getHeight();

			// Each line steps font height plus 1, so scrollOffset 2 with a 14-pixel font moves the
			// text up 30 pixels; drawLines hides lines outside y 50 to screenWidth-50.
			int dy=scrollOffset*(font.getHeight()+1);
		g.setFont(font);

			g.setColor(0xffffff);
			// 17 is Graphics.HCENTER (1) plus Graphics.TOP (16).
			drawLines(g,50,screenWidth-50,font,this.wrappedLines, startX, 50-dy, 17);

	}
	// draw the lines starting at yCoord within the clip range, return the y coord after the last line
	private static int drawLines( Graphics g, int clipY, int clipY2,Font font,String [] lines, int startX, int yCoord, int align ) {
		// Must match the step used for dy in drawWrappedText so scrolling moves by whole lines.
		int lineStep = font.getHeight()+1;
		
		 g.setFont(font);
		
		for( int dex=0; dex<lines.length;dex++ ) {
			// A line is drawn only when its top is inside [clipY, clipY2), but y still advances
			// for every line so later lines keep their places.
			if( clipY<=yCoord && yCoord<clipY2 )
				g.drawString( lines[dex]+"", startX, yCoord, align );
			yCoord += lineStep;
		}
		return yCoord;
	}
	/**
	 * The arrows depend only on scrollOffset, rowCount and vis from the last drawWrappedText: up
	 * shows when scrolled down, down shows while rows remain below the visible ones.
	 */
	private void drawScrollArrows(Graphics g,int posX,int b,int c,int max) {
		try {
			if(scrollOffset>0)
			{
			g.drawImage(Image.createImage("/up.png"), screenHeight/2, mediumFont.getHeight(), Graphics.HCENTER|Graphics.TOP);
			}
			if(scrollOffset<rowCount-vis)
			{
			g.drawImage(Image.createImage("/down.png"), screenHeight/2, screenWidth, Graphics.HCENTER|Graphics.BOTTOM);
			}
		
	}catch(Exception ex)
	{}
	}
    /**
     * With music off it stops the track and returns; otherwise it starts trackPlayer if one
     * exists. vol reaching 0 is what turns isMusicOn off.
     */
    private void syncMusic() {
		try {
			if(!isMusicOn)
			{
				if(trackPlayer!=null)
				{
					trackPlayer.stop ();

				}

				
				return;
			}
			
			if(trackPlayer==null)
			{
				return;
			}
	        		trackPlayer.start();
	        		
	
	         } catch (MediaException me) {
		System.out.println("************2**************"+me);
	me.printStackTrace();    } 
            catch (Exception ex) {
           	ex.printStackTrace();
        }

    }
    
	/**
	 * Clearing menuChecked makes the next main-menu paint call syncMusic again, so leaving a
	 * silent screen for the menu restores the music.
	 */
	public final void stopMusic() {

		try {
			if(trackPlayer!=null)
			{

				trackPlayer.stop ();
			}
		} catch (MediaException me) {
	me.printStackTrace();    } catch (Exception ex) {
           	ex.printStackTrace();
        }
		menuChecked=0;

	}


	public abstract void startGame();

    public abstract void saveScore();
    
	public abstract void loadScore();
    /**
     * Only states 3, 5, 8, 11, 114 and the game dialogs use the rotated buffer; logo and splash
     * draw straight onto the screen.
     */
    public void paint(Graphics g) {

    	switch(state) {
    	// State 1 draws nothing.
    	case 1:
    		return;
        case 2: // game
            // While paused drawGame is not called, so the dialogs below draw over whatever
            // imageScreen already holds.
            if(!pause)
            	drawGame(g);
            // pauseRequested together with pause means the pause dialog is showing. confirmExit
            // takes priority and draws the quit dialog instead.
            if(pauseRequested&&pause&&!confirmExit)
            {
            	// paused dialog
            	try{
            		imageScreenGraphics.drawImage(menubg, screenHeight/2, 0, Graphics.HCENTER|Graphics.TOP);
            		imageScreenGraphics.setFont(largeFont);
            		imageScreenGraphics.setColor(255, 255, 255);
            		imageScreenGraphics.drawString(strings[8]+"", screenHeight/2, screenWidth/2-largeFont.getHeight(), Graphics.HCENTER|Graphics.TOP);
            		// After the quarter turn the buffer's bottom-right corner lands at the
            		// screen's bottom-left and its bottom-left at the top-left, which is why
            		// pointerPressed resumes on taps near the bottom-left and goes home on taps
            		// near the top-left.
            		imageScreenGraphics.drawImage(playIcon, screenHeight-playIcon.getHeight()-7, screenWidth-playIcon.getHeight()-5, 0);
            		imageScreenGraphics.drawImage(homeIcon, 10, screenWidth-homeIcon.getHeight()-5, 0);
            		g.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);
            	}catch(Exception e)
            	{
            		return;
            	}
            }
            if(confirmExit)
        	{
            	// quit dialog
            	try{
            		
            		imageScreenGraphics.drawImage(menubg, screenHeight/2, 0, Graphics.HCENTER|Graphics.TOP);
            			imageScreenGraphics.setFont(largeFont);
    			
            			imageScreenGraphics.setColor(255, 255, 255);
    			imageScreenGraphics.drawString(strings[7]+"", screenHeight/2, screenWidth/2-largeFont.getHeight(), Graphics.HCENTER|Graphics.TOP);
    			
    			imageScreenGraphics.setColor(255,0,0);
    			// strings[12] sits at the buffer's bottom-right, which is the screen's bottom-left
    			// where a tap calls exitGame; strings[13] at the buffer's bottom-left becomes the
    			// screen's top-left, the resume tap.
    			imageScreenGraphics.fillRect(screenHeight-largeFont.stringWidth(strings[12])-5,screenWidth-largeFont.getHeight()-5, screenWidth, screenHeight);
    			imageScreenGraphics.setColor(0,0,255);
    			imageScreenGraphics.fillRect(0,screenWidth-largeFont.getHeight()-5,largeFont.stringWidth(strings[12])+5,screenHeight);
          		imageScreenGraphics.setColor(255, 255, 255);
          		imageScreenGraphics.drawString(strings[12]+"", screenHeight, screenWidth, Graphics.BOTTOM|Graphics.RIGHT);
    			imageScreenGraphics.drawString(strings[13]+"", 0, screenWidth, Graphics.BOTTOM|Graphics.LEFT);
        		g.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);

            	}catch(Exception e)
            	{
            		e.printStackTrace();
            		return;
            	}
        	}
    		break;
    	case 3: // text page (strings[10])

    		try {
    		imageScreenGraphics.drawImage(menubg, screenHeight/2, 0, Graphics.HCENTER|Graphics.TOP);
    		// The width argument 30 has no effect because drawWrappedText sets its own width; this
    		// call also refreshes vis and rowCount before the arrows are drawn.
    		drawWrappedText(imageScreenGraphics, strings[10], smallFont, screenHeight/2, 50, 30, 0xffffff, Graphics.HCENTER|Graphics.TOP);
    		drawScrollArrows(imageScreenGraphics,screenHeight-100, vis*scrollOffset,vis*scrollOffset+vis-1,rowCount);
    		imageScreenGraphics.setFont(largeFont);
		imageScreenGraphics.drawString(strings[2], screenHeight/2, 2, Graphics.HCENTER|Graphics.TOP);
    			imageScreenGraphics.drawImage(homeIcon, screenHeight-homeIcon.getHeight()-5, screenWidth-homeIcon.getHeight()-5, 0);

				g.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);
			}catch(Exception e)
			{
				return;
			}
    		
    		break;
		case 4: // volume controls
		
			try{
				
			// A fresh layer is made on every paint so the clip set below never affects the shared
			// buffer.
			Image volLayer=Image.createImage(screenHeight,screenWidth);
			Graphics vg=volLayer.getGraphics();
		vg.setColor(206,42,72);
			vg.fillRect(0, 0, screenHeight, screenWidth);
			vg.drawImage(menubg, screenHeight/2, 0, Graphics.HCENTER|Graphics.TOP);		
		vg.setColor(0xffffff);
			vg.setFont(largeFont);
			vg.drawImage(homeIcon, screenHeight-homeIcon.getHeight()-5, screenWidth-homeIcon.getHeight()-5, 0);
			// The arrows sit at the buffer's left and right edges, which become the screen's top
			// and bottom, the bands pointerPressed uses to lower and raise the volume.
			vg.drawImage(Image.createImage("/left.png"), Image.createImage("/right.png").getHeight(),screenWidth/2, Graphics.HCENTER|Graphics.VCENTER);
			vg.drawImage(Image.createImage("/right.png"), screenHeight-Image.createImage("/right.png").getHeight()-2, screenWidth/2, Graphics.HCENTER|Graphics.VCENTER);
			vg.drawString(strings[4]+"", screenHeight/2, 0,	Graphics.HCENTER|Graphics.TOP);
				vg.drawImage(Image.createImage("/vol.png"), screenHeight/2-( volOff.getHeight()/2)- Image.createImage("/vol.png").getWidth(), screenWidth/2, Graphics.HCENTER|Graphics.VCENTER);

				vg.drawImage(volOff, screenHeight/2+volOff.getWidth()/3, screenWidth/2, Graphics.HCENTER|Graphics.VCENTER);
				// the clip width shows as much of the "on" bar as the volume level
				vg.setClip(screenHeight/2-volOff.getWidth()/5, screenWidth/2-25, 16*vol, 55);
				vg.drawImage(volOn, screenHeight/2+volOff.getWidth()/3, screenWidth/2, Graphics.HCENTER|Graphics.VCENTER);
				g.drawRegion(volLayer, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);
				
				// Requesting another repaint from inside paint keeps the volume screen redrawing
				// for as long as state stays 4.
				repaint();

			}catch(Exception e)
			{
				e.printStackTrace();
				return;
			}
			break;
		case 5: // text page (strings[11])
    		try {
    		imageScreenGraphics.drawImage(menubg, screenHeight/2, 0, Graphics.HCENTER|Graphics.TOP);
    		drawWrappedText(imageScreenGraphics, strings[11], smallFont, screenHeight/2, 50, 30, 0xffffff, Graphics.HCENTER|Graphics.TOP);
    		drawScrollArrows(imageScreenGraphics,screenHeight-100, vis*scrollOffset,vis*scrollOffset+vis-1,rowCount);
    		imageScreenGraphics.setFont(largeFont);
		imageScreenGraphics.drawString(strings[5], screenHeight/2, 2, Graphics.HCENTER|Graphics.TOP);
    			imageScreenGraphics.drawImage(homeIcon, screenHeight-homeIcon.getHeight()-5, screenWidth-homeIcon.getHeight()-5, 0);

				g.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);
			}catch(Exception e)
			{
				return;
			}
	break;
		case 6: // exit
			// Exit happens on the paint that follows a switch to state 6.
			exitGame();
			return;
		case 7: // logo

			// The logo is drawn unrotated, centred on the real screen size.
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			try
			{

				Image logo=Image.createImage("/logo.png");
				g.drawImage(logo, screenWidth/2,screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
			} catch (Exception exe) {
				exe.printStackTrace();
				return;
			}

			break;
		case 8: // main menu
		{
			// loadScore runs before every menu draw. The menu items are rebuilt each paint, and
			// menuItems is updated to their count, which is 6.
			loadScore();
			try {
			imageScreenGraphics.setColor(206,42,72);
			imageScreenGraphics.fillRect(0, 0, screenHeight, screenWidth);

			imageScreenGraphics.setFont(smallFont);

			imageScreenGraphics.drawImage(menubg, screenHeight/2, 0, Graphics.HCENTER|Graphics.TOP);	
			
			imageScreenGraphics.drawImage(Image.createImage("/menu.png"), screenHeight/2, -2, Graphics.HCENTER|Graphics.TOP);	
			String[] subItems ={
					strings[0],
							strings[1],
							strings[2],strings[4],strings[5],strings[6]};

					menuItems = subItems.length;


			
					imageScreenGraphics.setFont(smallFont);


					imageScreenGraphics.setColor(0xffffff);
					


					imageScreenGraphics.setColor(0x000000);
					for( int i=1;i<subItems.length;i++)
					{
						// Icons 1 to 5 are drawn; subItems[0] has no icon in this loop.
						imageScreenGraphics.drawImage(Image.createImage("/icon/icon"+(i)+".png"), yoffset*i-yoffset, screenWidth/2, Graphics.LEFT|Graphics.TOP);
					}
					imageScreenGraphics.setColor(0xffffff);
					
					imageScreenGraphics.setFont(smallFont);
					imageScreenGraphics.drawString(strings[3]+"", screenHeight/2, screenHeight/2+screenHeight/6, Graphics.BOTTOM|Graphics.HCENTER);
					
					imageScreenGraphics.setColor(40,7,15);
					// The score box sits under the label, centred on the buffer width using
					// labelFont widths.
					imageScreenGraphics.fillRect(screenHeight/2-labelFont.stringWidth(strings[3])/2, screenHeight/2+screenHeight/6, labelFont.stringWidth(strings[3]), labelFont.getHeight());
					
					imageScreenGraphics.setColor(0xffffff);
					imageScreenGraphics.drawString(score+"", screenHeight/2-labelFont.stringWidth(Integer.toString(score))/2, screenHeight/2+labelFont.getHeight()+screenHeight/6, Graphics.BOTTOM|Graphics.LEFT);
				
					imageScreenGraphics.setColor(0xffffff);
					imageScreenGraphics.setStrokeStyle(Graphics.DOTTED);
					imageScreenGraphics.drawRect(screenHeight/2-labelFont.stringWidth(strings[3])/2, screenHeight/2+screenHeight/6, labelFont.stringWidth(strings[3]), labelFont.getHeight());
					g.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);
			}catch(Exception e)
			{
				System.out.println("draw menu error");
			}
		// menuChecked makes syncMusic run once per entry to the menu instead of on every menu
		// repaint.
		if(menuChecked==0) {
			syncMusic();
			menuChecked=1;
			return;
		}
    break;
		}
		case 9: // splash
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			try {
				g.drawImage(Image.createImage("/splash.png"),0,0,0);
			} catch (Exception exe) {
				exe.printStackTrace();
				
			}
			// Ensures the first menu paint after the splash syncs the music.
			menuChecked=0;
			return;
		case 11: // language selection
			drawLanguageMenu(g);

		break;
		case 114: // score
			// The score screen does not clear the buffer first, so menubg is drawn over its
			// previous contents.
			imageScreenGraphics.drawImage(menubg, screenHeight/2, 0, Graphics.HCENTER|Graphics.TOP);
			imageScreenGraphics.setColor(255, 255, 255);
			imageScreenGraphics.setFont(largeFont);
			imageScreenGraphics.drawString(score+"", screenHeight/2, screenWidth/2, Graphics.HCENTER|Graphics.TOP);
			g.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP|Graphics.LEFT);
			return;
		default:
    		break;

    	}
    	}

    /**
     * Subclass hooks: startTimer and stopTimer bracket play and pause, drawGame is called only
     * while not paused, and the handle methods receive keys only in an unpaused game.
     */
    abstract void startTimer();
    abstract void loadMusic();
    abstract void stopTimer();
    abstract void drawGame(Graphics g);

	/**
	 * currentState is raised to at least startingState. stopTimer must succeed before running is
	 * cleared, which is what stops the run loop.
	 */
	private void exitGame() {
        stopMusic();
        if( currentState < startingState ) {

            currentState = startingState;

        }
        try{
        	stopTimer();

            running = false;
        } catch(Exception ex){
            ex.printStackTrace();
        }

        // quitGame runs even when stopTimer throws, but running stays true in that case.
        quitGame();

    }

    abstract void quitGame();

    /**
     * Called when the canvas is hidden: the score is saved and music stopped, and a game in
     * progress is left paused with the quit dialog showing, so returning needs a star tap or key
     * to resume.
     */
    public void hideNotify() {
    	try{
    		
    		saveScore();
    		stopMusic();
   			if(state==2)
    			{
    				pause=true;
    				confirmExit=true;
    				stopTimer();
    			}
   			// Cleared so music is synced again on the next menu paint.
   			menuChecked=0;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    /**
     * Screen taps are compared against screen coordinates, while drawing uses buffer coordinates;
     * a buffer point (bx, by) appears at screen (screenWidth-1-by, bx), so buffer rows become
     * screen columns running right to left.
     */
    protected void pointerPressed(int x, int y) {
    	try{
		if(state==11)
    		{
			// Row i of the language list lands in the screen column between
			// screenWidth-screenWidth/5-31*(i+1) and screenWidth-screenWidth/5-31*i; for
			// screenWidth 240 row 0 is x 161 to 192.
			if(x>screenWidth-screenWidth/5-31&&x<screenWidth-screenWidth/5&&y>screenHeight/2-60&&y<screenHeight/2+20)
			{
				selectedLang=0;
				
				loadStrings(langFiles[langIndex[selectedLang]]);
				state=7;
				repaint();
			}
			else if(x>screenWidth-screenWidth/5-62&&x<screenWidth-screenWidth/5-31&&y>screenHeight/2-60&&y<screenHeight/2+20)
			{
				selectedLang=1;
				
				loadStrings(langFiles[langIndex[selectedLang]]);
				state=7;
				repaint();

			}
			else if(langCount>2&&x>screenWidth-screenWidth/5-93&&x<screenWidth-screenWidth/5-62&&y>screenHeight/2-60&&y<screenHeight/2+20)
			{
				selectedLang=2;
				
				loadStrings(langFiles[langIndex[selectedLang]]);
				state=7;
				repaint();

			}
			else if(langCount>3&&x>screenWidth-screenWidth/5-124&&x<screenWidth-screenWidth/5-93&&y>screenHeight/2-60&&y<screenHeight/2+20)
			{
				selectedLang=3;
				
				loadStrings(langFiles[langIndex[selectedLang]]);
				state=7;
				repaint();

			}
			else if(langCount>4&&x>screenWidth-screenWidth/5-155&&x<screenWidth-screenWidth/5-124&&y>screenHeight/2-60&&y<screenHeight/2+20)
			{
				selectedLang=4;
				
				loadStrings(langFiles[langIndex[selectedLang]]);
				state=7;
				repaint();

			}
			else if(langCount>5&&x>screenWidth-screenWidth/5-186&&x<screenWidth-screenWidth/5-155&&y>screenHeight/2-60&&y<screenHeight/2+20)
			{
				selectedLang=5;
				
				loadStrings(langFiles[langIndex[selectedLang]]);
				state=7;
				repaint();

			}
			
			}
    		else if(state==8)
    		{
    			boolean isPressed=false;
    			// Menu icons sit at buffer y = screenWidth/2 and below, so they appear just left
    			// of the screen's centre line; the y bands follow the 65-pixel icon spacing along
    			// the screen height.
    			if(x<screenWidth/2 && x>screenWidth/2-60&&y>0&&y<50)
    			{
    				menuSelection=4;
    				isPressed=true;
    			}
    			else if(x<screenWidth/2 && x>screenWidth/2-60&&y>70&&y<120)
    			{
    				menuSelection=3;
    				isPressed=true;
    			}
    			else if(x<screenWidth/2 && x>screenWidth/2-60&&y>140&&y<190)
    			{
    				menuSelection=2;
    				isPressed=true;
    			}else if(x<screenWidth/2 && x>screenWidth/2-60&&y>210&&y<260)
    			{
    				menuSelection=5;
    				isPressed=true;
    			}else if(x<screenWidth/2 && x>screenWidth/2-60&&y>280&&y<320)
    			{
    				menuSelection=6;
    				isPressed=true;
    			}
    			if(true==isPressed)
    			{
    				   // The chosen band's state number becomes the new state directly.
    				   state =menuSelection;
    		    	  
    		    	  if(state == 2) {
    		    		  if(pause) {
								pause=false;
    		    		  }
    		    		  // Music is synced and the timer started before startGame resets the
    		    		  // game.
    		    		  syncMusic();
    		    		  startTimer();
    		                                                    
    		    		  startGame();    
    			          }
    		    	  else if(state == 3 || state == 5 || state == 114 || state==4) {

    		    		  // Text, score and volume screens play no music; the menu restarts it
    		    		  // through menuChecked.
    		    		  stopMusic();
    		    	  }
    		    	   repaint();

    		     }
    	
    		}
    		else if( state== 5 )
    		{
    			// The up arrow is drawn near the buffer's top, which is the screen's right edge,
    			// hence the x>screenWidth-50 band.
    			if( x>screenWidth-50&&y>screenHeight/2-25&&y<screenHeight/2+25) {
        			// scroll up
        			if(vis*scrollOffset>0)
        			{
            			scrollOffset--;
            			repaint();
        			}
        		
    			} else if( x<50&&y>screenHeight/2-25&&y<screenHeight/2+25) {
    	    			// scroll down
        			if(scrollOffset<rowCount-vis)
        			{
            			scrollOffset++;
            			repaint();
        			}
    				
    			}else if(x<60&&y>screenHeight-60)
    			{
        			// The home icon at the buffer's bottom-right maps to the screen's bottom-left,
        			// this band.
        			scrollOffset = 0;

    				menuChecked = 0;
					state =8;
					repaint();

    			}
    		}
    		else if( state== 3 )
    		{
    			if( x>screenWidth-50&&y>screenHeight/2-25&&y<screenHeight/2+25) {
        			// scroll up
        			if(vis*scrollOffset>0)
        			{
            			scrollOffset--;
            			repaint();
        			}
        		
    			} else if( x<50&&y>screenHeight/2-25&&y<screenHeight/2+25) {
    	    			// scroll down
        			if(scrollOffset<rowCount-vis)
        			{
            			scrollOffset++;
            			repaint();
        			}
    				
    			}else if(x<60&&y>screenHeight-60)
    			{
					scrollOffset = 0;

    				menuChecked = 0;
    				state =8;
					repaint();

    			}
    		}
    		else if( state== 4 )
    		{
    			 // Taps at the top of the screen hit the left arrow drawn at the buffer's left
    			 // edge and lower the volume.
    			 if(x>screenWidth/2-25&&x<screenWidth+25&&y<50)
                 {
                 	
                 	// Example: vol 5 becomes 4 and the level 80; reaching 0 marks music off so
                 	// syncMusic stops the track instead of starting it.
                 	if(vol>0)
                 	{
                 		vol--;
                 		if(trackPlayer!=null)
                 		{
                         vc.setLevel(vol*20);
                 			
                 		}
                 	}
                 	if(vol==0)
                 	{
                 		isMusicOn=false;
                 		
                 	}
                 	state=4;
    					menuChecked=0;
	    	              repaint();

                 	}
                 else if(x>screenWidth/2-25&&x<screenWidth+25&&y>screenHeight-50)
                 {                 	
                 	if(vol<5)
                 	{
                 		// Any rise turns music back on; the level for vol 1 is 20.
                 		isMusicOn=true;
                 		vol++;
                 		if(trackPlayer!=null)
                 		{
                         vc.setLevel(vol*20);
                 			
                 		}
                 	}                 	
                 	state=4;
    					menuChecked=0;
	    	              repaint();

                 	}
                 else if(x<60&&y>screenHeight-60)
                 {
                 	scrollOffset = 0;
                 	menuChecked=0;
    				state =8;
    				repaint();

    			}
    	    		
    		}
    		else if(state==2){

            // Game taps are checked in priority order: pause dialog, quit dialog, game over, pause
            // button, then lane switch.
            if(pauseRequested&&state==2&&!isPlayerDead&&!confirmExit)
            {
            	// Bottom-left is the play icon of the pause dialog: resumes play.
            	if(x<50&&y>screenHeight-50)
                {
                	System.out.println("here ererer");
                	syncMusic();
                	startTimer();
                	pauseRequested=false;
                	pause=false;
                	confirmExit=false;
					menuChecked=0;
                	repaint();
                	}
                	else if(x<50&&y<50)
                	{
                		try{
                			if(state==2)
                				{
                				pauseRequested=false;
                				pause=true;
                				stopTimer();
                				stopMusic();
                				}
							menuChecked=0;
							state=8;
							repaint();

                		}
                		catch(Exception e)
						{
                		System.out.println("here ererer");

						}
                	}

            }
            else if(confirmExit) {
    			// The quit dialog only acts while the game is paused.
    			if(state!=2||!pause)
					return;
                	
		          	if(x<50&&y<50)
                	{
		          		startTimer();
      				  	menuChecked=0;
		          		pause=false;
		          		confirmExit=false;
						  syncMusic();

                		repaint();				
		          	}
                	else if(x<50&&y>screenHeight-50)
                	{
                		
                		// exitGame ends the loop and calls quitGame; the repaint after it may draw
                		// a canvas that is already closing.
                		exitGame();    		
                		repaint();				}
            	
            }
            else if(state==2&&isPlayerDead&&!confirmExit) {
            
					// After a game over, the bottom-left tap starts a new game and the top-left
					// tap returns to the menu.
					if (x < 50 && y > screenHeight - 50) {
						isPlayerDead = false;
						state = 2;

						syncMusic();
						startTimer();
						startGame();
						repaint();
					} else if (x < 50 && y < 50) {
						System.out.println("return to menu gameover     ");
						isPlayerDead = false;
						pause = true;
						pauseRequested = false;
						confirmExit = false;
						stopTimer();
						menuSelection = 2;
						state = 8;
						repaint();
					}
            }

           else if(x>screenWidth-50&&y<50)
            {
            	if(!pause&&!pauseRequested&&state==2&&!isPlayerDead)
            	{
                	// Music stops twice; the second call has no further effect on the player.
                	stopMusic();
                	pauseRequested=true;
                	pause=true;
                	stopMusic();

                	stopTimer();
					repaint();

				}

            }
            else if(x>5&&y<screenHeight)
            {
            	// switches the player between the two lanes on successive taps
            	if(!facingLeft)
            	{
            		facingLeft=true;
            		facingRight=false;

            		return;
            	}
            	else
            	{
            	   facingRight=true;
            		
            		facingLeft=false;
            	}

        	}
			}
		
	}catch(Exception e)
    	{
    		e.printStackTrace();
    		System.out.println("pointer presss isssssue");

    	}

    }
    
 
    protected void pointerReleased(int x, int y) {

    }

    public void keyPressed(int keyCode ) {

    	// Keys and the four-way actions are read in screen orientation, so on the rotated screens
    	// LEFT and RIGHT move along the buffer's vertical axis.
    	int gameAction = getGameAction(keyCode);
        try{
        if(state==11)
        {
        	if(gameAction == Canvas.LEFT||keyCode == KEY_NUM4){
	        		System.out.println("count:::"+selectedLang);

	        		// LEFT or 4 moves to the next row, wrapping: with langCount 3, row 2 goes to
	        		// 0.
	        		if(selectedLang>langCount-2)
	        		{
	        			selectedLang=0;
	        		}
	        		else
	        		{
	        			selectedLang=selectedLang+1;
	        		}
	        	}
	        	if(gameAction == Canvas.RIGHT ||keyCode == KEY_NUM6)
	        	{
	        		// RIGHT or 6 moves to the previous row, wrapping 0 to langCount-1.
	        		selectedLang--;	
	        		if(selectedLang<0)
	        		{
	        			selectedLang=langCount-1;
	        		}
	        	}
	        	if(gameAction==Canvas.FIRE)
	        	{
	        		loadStrings(langFiles[langIndex[selectedLang]]);
	        		// The logo state is then picked up by the run loop, which continues to splash
	        		// and menu.
	        		state=7;
	        	}
        	repaint();
	        }
		switch(state){
    	case 2:
    	if(!pause)
    		handleKeyPress(keyCode);
    	// In the quit dialog only star (resume) and pound (exit) act; other keys return without
    	// effect.
    	if(confirmExit)
		{
    		if (state==2&&keyCode == KEY_STAR&&pause)
    		{
    			startTimer();
    			menuChecked=0;
				pause=false;
				pauseRequested=false;
    			confirmExit=false;
			    syncMusic();

    			repaint();
    			break;
    		}
    		if(keyCode ==KEY_POUND)
			{
				exitGame();    		
				repaint();
				break;
			}
    		return;
		}
    	// Star in live play opens the pause dialog; star again, below, resumes.
    	if(!pause&&!pauseRequested&&state==2&&keyCode==KEY_STAR&&!isPlayerDead)
    	{
    		stopMusic();
            	pauseRequested=true;
            	pause=true;
            	stopMusic();

            	stopTimer();
				repaint();
				break;
    	}
       	if(pauseRequested&&keyCode==KEY_STAR&&state==2&&!isPlayerDead) {
            		syncMusic();
        			startTimer();
                	pauseRequested=false;
                	pause=false;
				menuChecked=0;

            		repaint();
            		break;
            		}
    	// Pound during live play goes straight to the menu, leaving pause set.
    	if(keyCode == KEY_POUND&&state==2&&!isPlayerDead)
    	{
				try{

					if(state==2)
					{
						pause=true;

						stopTimer();
						stopMusic();

					}
					menuChecked=0;
    		state =8;
    		repaint();	
    		break;
			}catch(Exception e )
			{
				break;
			}
    		
    	}
    	
    	if((gameAction == Canvas.FIRE ||keyCode == KEY_NUM5)&&state==2&&isPlayerDead&&!confirmExit)
    	{
    		System.out.println("return to menu gameover     ");
			// The 2000 ms sleep runs on the thread that delivered the key before the game
			// restarts.
			sleepThread(2000);
			isPlayerDead = false;
			state = 2;

			syncMusic();
				startTimer();
				startGame();

				repaint();
				break;

			}
    	
    	// Pound after a game over returns to the menu with the selection back on the game entry.
    	if(keyCode == KEY_POUND&&state==2&&isPlayerDead&&!confirmExit)
    	{
    		System.out.println("return to menu gameover     ");
			sleepThread(2000);
    		isPlayerDead=false;
            	pause=true;	
            	pauseRequested=false;
            	confirmExit=false;
            	stopTimer();
            	menuSelection=2;
            	state =8;    
            	repaint();

            	}
    	return;
    	
    	case 3:
              		if( gameAction == Canvas.FIRE||keyCode == KEY_NUM5||keyCode == KEY_POUND ) {
    					state = 8;
						menuChecked=0;
    					scrollOffset=0;
    					repaint();
        			}
                  	// RIGHT scrolls up and LEFT scrolls down because the page is turned a quarter
                  	// turn.
                  	if( gameAction == Canvas.RIGHT && vis*scrollOffset>0 ) {
                  		// scroll up
                    	scrollOffset--;
                  	}
                  	else if( gameAction == Canvas.LEFT && scrollOffset<rowCount-vis ) {
                  		// scroll down
                    	scrollOffset++;
                  	}
                  	repaint();
    		break;

    	case 4:
    		if(gameAction==Canvas.FIRE||keyCode == KEY_POUND)
    		{
    			state=8;
    			menuChecked=0;
    			repaint();
    		}
    		// UP or 2 lowers the volume; DOWN or 6 raises it; other keys return after any FIRE
    		// handling above.
    		if(gameAction!=Canvas.UP&&keyCode!=KEY_NUM2)
    		{
    			if(gameAction!=Canvas.DOWN&&keyCode!=KEY_NUM6)
    				return;
             	if(vol<5)
             	{
             		isMusicOn=true;
             		vol++;
             		if(trackPlayer!=null)
             		{
                     vc.setLevel(vol*20);
             		}
             	}
             	state=4;
             	menuChecked=0;
             	repaint();
             	break;
    		}
         	if(vol>0)
         	{
         		vol--;
         		if(trackPlayer!=null)
         		{
                 vc.setLevel(vol*20);
         		}
         	}
         	state=4;
         	menuChecked=0;
         	repaint();
    		break;
    		
    	case 5:
			if( gameAction == Canvas.FIRE||keyCode == KEY_NUM5||keyCode == KEY_POUND ) {
				state = 8;
				menuChecked=0;
				scrollOffset=0;
				repaint();
    			}
          	if( gameAction == Canvas.RIGHT && vis*scrollOffset>0 ) {
          		// scroll up
            	scrollOffset--;
          	}
          	else if( gameAction == Canvas.LEFT && scrollOffset<rowCount-vis ) {
          		// scroll down
            	scrollOffset++;
          	}
          	repaint();
    	break;

    	case 8:
	        	if(gameAction == Canvas.LEFT||keyCode == KEY_NUM4){
	        		if(pause)
	        		{
		        		// LEFT or 4 moves forward, wrapping from menuItems back to 2: with
		        		// menuItems 6, selection 6 becomes 2.
		        		if(menuSelection>menuItems-1)
		        		{
		        			menuSelection=2;
		        		}
		        		else
		        		{
		        			menuSelection=menuSelection+1;
		        		}
	        		} 
	        		else{
		        		if(menuSelection>menuItems-1)
		        		{
		        			menuSelection=2;
		        		}
		        		else
		        		{
		        			menuSelection=menuSelection+1;
		        		}

	        		}
	        		repaint();
	        	}

	        	if(gameAction == Canvas.RIGHT ||keyCode == KEY_NUM6)
	        	{
        			// RIGHT or 6 moves back, wrapping from 2 to menuItems: selection 2 becomes 6.
        			menuSelection=menuSelection-1;
	        		if(pause)
	        		{
	        			if(menuSelection<2)
	        			{
	        				menuSelection=menuItems;
	        			}
	        		}
	        		else
	        		{
	        		if(menuSelection<2)
	        		{
	        			menuSelection=menuItems;

	        		}
	        	}
	repaint();	
	}
	        	if(gameAction!=Canvas.FIRE&&keyCode != KEY_NUM5)
	        		return;
	        		scrollOffset=0;
	        		 // FIRE or 5 enters the selected state with scrollOffset reset so text pages
	        		 // start at their top.
	        		 state =menuSelection;
	        		    	  
	        		    	  if(state == 2) {
	        		    		  if(pause) {
										pause=false;
	        		    		  }
	        		    		  syncMusic();
	        		    		  startTimer();
	        		                                                    
	        		    		  startGame();    
	        			          }
	        		    	  else if(state == 3 || state == 5 || state == 114) {

	        		    		  stopMusic();
	        		    	  }
	        		    	   repaint();
	        	break;

    		case 114:
    			// Only FIRE, 5 or pound leave the score screen.
    			if( gameAction != Canvas.FIRE&&keyCode != KEY_NUM5&&keyCode != KEY_POUND )
    				return;
        			state = 8;
					menuChecked=0;
    		 		repaint();
    			break;

    		default:
    			return;
    	}
    	}
        catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    }
  
    abstract void handleKeyPress(int keyCode);

	/**
	 * An interruption ends the sleep early and is only printed.
	 */
	private static void sleepThread(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public void run()
    {
     // Repeats the constructor's choice of first state before the loop starts.
     if(langCount==1)
 	{
    	 state= 7;
 	}
 	else
 	{
 		state= 11;

 	}
    	// Nothing happens while pause is set; otherwise logo and splash each last three seconds,
    	// and the menu and game request a repaint on every pass.
    	while(running){
	
	        if(!pause)
	    		{
	    		if(state == 7 ) {
	    			sleepThread(3000);

	    			state = 9;
	    			
	    			repaint();
	    			continue;
	    		}
	    		if(state == 9 ) {
	    			sleepThread(3000);

	    			state = 8;
	    			
	    			repaint();
	    			continue;
	    		}
	    		if(state==8)
	    		{
		    			repaint();
		    			continue;
	    		}
	    		if(state == 2 ) {  
	  	    		   repaint();
	    		}
	    		}	
    	}
    }

    /**
     * Releases and repeats reach the subclass only during unpaused play, matching keyPressed.
     */
    protected void keyReleased(int keyCode) {
	    if(state== 2 && !pause)
	       handleKeyRelease(keyCode);

    }
    abstract void handleKeyRelease(int keyCode);
    
    
    protected void keyRepeated(int keyCode) {
	    if(state== 2 && !pause)
	       handleKeyRepeat(keyCode);

    }
    abstract void handleKeyRepeat(int keyCode);
}
