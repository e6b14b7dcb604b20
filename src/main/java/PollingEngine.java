/*
 * A game shell on a MIDP GameCanvas that draws most screens into an off-screen image whose width
 * is the canvas height. That image is then blitted with a 90-degree clockwise rotation, so the
 * interface appears turned on a portrait display. The integer field state selects the screen, and
 * paint, keyPressed and the background run loop all switch on it: language choice (11), logo (7),
 * splash (9), main menu (8), text pages (3, 5), volume (4), play (2) and new game (6). Localised
 * text is read by loadStrings from one lang resource into the shared menuStrings table, and paint
 * reads it back at fixed positions. A subclass supplies the game itself through the abstract
 * hooks, which run on pause, resume, start and key events, and it draws frames in drawGame
 * whenever the run loop sees pendingDraws set.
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
import javax.microedition.media.Player;

public abstract class PollingEngine extends GameCanvas 
			implements Runnable 
	{  
	
	/**
	 * Captured once in the constructor, after full-screen mode is set. On the rotated drawing
	 * surfaces canvasHeight serves as the width and canvasWidth as the height.
	 */
	private int canvasWidth; 
	private int canvasHeight;

    /**
     * Sixteen localised strings, filled by loadStrings in file order. Paint reads them by fixed
     * index: 7 is drawn on the game-over screen, 8 on the pause screen, 10 and 11 are the two
     * scrolling pages, and 12 and 13 are the game-over corner labels.
     */
    protected static final String[] menuStrings = new String[16];
    /**
     * Candidate resource paths, in the same order as the language names in drawLanguageMenu;
     * detectLanguages probes each one.
     */
    private static String[] langFiles = {"/lan/lang.en", "/lan/lang.de", "/lan/lang.es", "/lan/lang.it", "/lan/lang.fr", "/lan/lang.pt"};
    /**
     * Compacted list of langFiles indexes for the files that opened, filled from the front, so
     * only the first langCount entries count. For example, with only the English and Spanish files
     * present it becomes {0, 2, -1, -1, -1, -1}.
     */
    private int[] langIndexes = {-1, -1, -1, -1, -1, -1};      
    private int langCount = 0;               // No of available languages    

    Graphics gfx ;	

	/**
	 * Screen selector shared by paint, keyPressed and run; the case labels in paint show which
	 * screen each value draws.
	 */
	public volatile int  state;

	private Player musicPlayer = null;
	private Player soundPlayer = null;
		
	Timer timer;		

	TimerTask timerTask; 

	private javax.microedition.lcdui.Image volIconOn;
	private javax.microedition.lcdui.Image volIconOff;
	private javax.microedition.lcdui.Image menuBackground;


    /**
     * exitGame raises minLevel to this value when this value is higher.
     */
    int startLevel;		

	private int minLevel = 1; 										

	/**
	 * Selected main-menu entry, kept in 2..menuItemCount. On FIRE it becomes the new state
	 * directly: entry 2 starts play, 3 and 5 open text pages, 4 opens the volume screen and 6
	 * starts a new game.
	 */
	int menuIndex; 		

	private int menuTop,menuSpacing; 

	/**
	 * Set positive to ask the run loop to draw one game frame; the loop clears it after
	 * flushGraphics.
	 */
	volatile int pendingDraws; 

	/**
	 * Ranges 0..5. The volume screen clips the second icon to volumeLevel * 16 pixels, so level 3
	 * exposes 48 pixels.
	 */
	private int volumeLevel;

	/**
	 * Zero until the main menu is painted once, after which it is 6; the menu cursor wrapping in
	 * keyPressed depends on that first paint.
	 */
	private int menuItemCount = 0;
	
	int points = 0;
	
	/**
	 * Set together with suspended when STAR pauses play; the two flags together select the pause
	 * overlay in paint.
	 */
	private boolean pauseRequested;	 

	/**
	 * While true, the run loop draws nothing and key events are not forwarded to the subclass.
	 */
	volatile boolean suspended; 
			   
	/**
	 * Set by hideNotify during play. Paint then shows the game-over overlay, where STAR resumes
	 * and POUND restarts.
	 */
	private boolean gameOver;

	/**
	 * Loop flag for run; exitGame clears it, which ends that loop.
	 */
	private boolean running;

	/**
	 * Guards the pause and menu branches in keyPressed; nothing in this class sets it to true.
	 */
	boolean gameOverMenu; 

	private Font smallFont;

	public Font 	menuFont;  

	public Font 	textFont;  

	/**
	 * Cleared on screen changes and set by the first main-menu paint after one.
	 */
	private int redrawDone;

	GameModel model; 

	Vector items;  

	int score = 0; 

    private int  langIndex;

    /**
     * Results of the last wrapped-text paint. keyPressed reads lineCount and linesPerPage to bound
     * scrolling, and scrollLine counts the lines scrolled off the top.
     */
    private String[] wrappedLines;
    private int   lineCount,
    			  scrollLine,
                  linesPerPage;
    

	/**
	 * Order matters here. Full-screen mode is set before the size is read, so the size covers the
	 * whole display. Languages are detected before the first state is picked, because a single
	 * language skips the selection screen (11) and goes straight to the logo (7). The background
	 * thread starts last, once every field it reads is set.
	 */
	public PollingEngine() {
		super(false);

		running     		= true;
		menuSpacing 		= 17;
		menuTop     		= 140;
		gameOverMenu 		= false;
		volumeLevel 		= 5;
        smallFont   = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        menuFont    = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        textFont 			= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		setFullScreenMode(true);
		
		gfx = getGraphics();
        canvasWidth		= getWidth();
        canvasHeight	= getHeight();

        detectLanguages();

		
		model = new GameModel();
		items = new Vector();
		if(langCount==1){
	        state	= 7; 
		}
		else{
	        	state	= 11; 
		}
        startLevel	= 1; 

		// Load failures are printed and leave the image fields null.
		try {
        volIconOn = Image.createImage("/vol0.png");				
		volIconOff = Image.createImage("/vol1.png");
		menuBackground = Image.createImage("/menubg.png");
		} 
		catch (Exception e){
			e.printStackTrace();
		}

        // Start the cursor on entry 2, the first one the menu offers; entry 1 is never selectable.
        menuIndex	= 2; 

		Thread thr = new Thread(this);		
		thr.start();
	} 






    // Load all strings from specified language file
    private void loadStrings( String file ) {
        // Reads exactly 16 DataInputStream UTF records (each a two-byte length, then modified
        // UTF-8) into menuStrings. Any failure, including a missing resource, is swallowed:
        // entries already read are replaced and the rest keep their old values.
        InputStream in = null;
        try {
            in = getClass().getResourceAsStream( file );
            DataInputStream ds = new DataInputStream( in );

            for ( int i = 0; i < 16; i++ ) {
                menuStrings[i] = ds.readUTF();
            }
        } catch ( Exception e ) {
        } finally {
            try {
                if ( in != null ) in.close();
            } catch ( Exception e ) {
            }
        }

    }

    // Check which language files exist
    private void detectLanguages() {
        InputStream in;

        // A file counts as present when one byte can be read. getResourceAsStream returns null for
        // a missing resource, so read throws, the catch skips it, and langCount does not advance.
        for ( int i = 0; i < langFiles.length; i++ ) {
            try {
                in = getClass().getResourceAsStream( langFiles[i] );
                in.read();  // Try to read 1 byte
                in.close();
                langIndexes[langCount++] = i; // ...succeeded!
            } catch ( Exception e ) {
            }
        }

        // If only one language file exists, get all strings from that file
        if ( langCount == 1 ) {
            loadStrings( langFiles[langIndexes[0]] );
        }
    }

    // Draw the menu used for language selection
    private void drawLanguageMenu( Graphics g ) {

        try
        {
        // The image is canvasHeight wide and canvasWidth tall, the landscape layout every rotated
        // screen uses. drawRegion at the end turns it 90 degrees clockwise onto the canvas.
        Image img=Image.createImage(getHeight(),getWidth());
        Graphics g1=img.getGraphics();
        g1.drawImage(menuBackground,getHeight()/2,0,Graphics.TOP|Graphics.HCENTER);
        g1.setFont(smallFont);
        g1.setColor(255,255,255);
        String[] languages = {"English", "Deutsch", "Español", "Italiano", "Français", "Português"};
        Font f =Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);

        g1.setFont(smallFont);
            g1.setColor(64, 223, 64);
                    
		// Entry i is drawn at y = getWidth()/5 + 15i, so a 240-pixel-wide canvas puts the rows at
		// 48, 63 and 78. Each name is looked up through langIndexes, so only detected languages
		// appear.
		for(int i=0;i<langCount;i++){	
			g1.setFont(f);
			g1.setColor(0xffffff);
  			g1.drawString(languages[langIndexes[i]],canvasHeight/2-15,getWidth()/5+i*15,Graphics.LEFT|Graphics.TOP);

    		Image img1=Image.createImage("/langIcons/icon"+langIndexes[i]+".png");
  			g1.drawImage(img1,canvasHeight/2-15-2*img1.getWidth(),getWidth()/5+i*15,Graphics.LEFT|Graphics.TOP);

		}
		// Redraws the selected row in green over its white copy, so the highlight follows
		// langIndex.
		g1.setColor(0,200,30);
  		g1.drawString(languages[langIndexes[langIndex]],canvasHeight/2-15,getWidth()/5+15*langIndex,Graphics.LEFT|Graphics.TOP);
  		// Anchor 20 is TOP|LEFT; after rotation the image exactly fills the portrait canvas.
  		g.drawRegion(img,0,0,getHeight(),getWidth(),Sprite.TRANS_ROT90,0,0,20);
	}
        catch(Exception e){

        }
    	}
    
    
    
    
    // Word-wrapped text drawing
    public final void drawWrappedText(
    		Graphics g, String text, Font f,
            int x, int y, int width1, int col, int anchor) {

        // Wraps to the full canvas width less 5 and pages against the canvas height, drawing only
        // lines from y down to 50 pixels above the bottom. With y = 30, a 320-pixel canvas and a
        // 13-pixel font, linesPerPage is (320 - 30 - 50) / 13 = 18. Every line is shifted up by
        // scrollLine line heights.
        wrappedLines = wrapText(f, text, canvasWidth - 5);
        lineCount = wrappedLines.length;
        linesPerPage = (canvasHeight - y - 50) / f.getHeight();
        int offsY = scrollLine * (f.getHeight() + 1); // Line offset
        g.setFont(f);
        g.setColor(0xFFFFFF);
        drawLines(g, y, canvasHeight - 50, f, wrappedLines, x, y - offsY, Graphics.BOTTOM|Graphics.HCENTER);
    }

    private void drawWrappedTextSide(
    		Graphics g, String text, Font f,
            int x, int y, int width1, int col, int anchor) {

        // Counterpart for the rotated surface: text wraps to canvasHeight - 10, the image width,
        // and lines are shown from y = 30 to canvasWidth - 50. With a 240-pixel-wide canvas and a
        // 13-pixel font, linesPerPage is (240 - 80) / 13 = 12. The results stay in wrappedLines,
        // lineCount and linesPerPage for the scroll arrows and keyPressed.
        wrappedLines = wrapText(f, text, canvasHeight-10);
        lineCount = wrappedLines.length;
        linesPerPage = ((canvasWidth - 30 - 50) / f.getHeight());
        int offsY = scrollLine * (f.getHeight() + 1); // Line offset
        g.setFont(f);
        g.setColor( 0xffffff);
        drawLines(g, 30, canvasWidth-50, f, wrappedLines, x, 30 - offsY, Graphics.TOP|Graphics.HCENTER);
    }

    

    /**
     * Perform word-wrapping. Returns an array of strings, each representing
     * a single line. An '&' in the text forces a line break.
     */
    private static String[] wrapText(Font f, String inputText, int pixWidth) {

        int len = inputText.length();
        // The first capacity guesses three lines per full line width of text, with a minimum of
        // five. For example, 600 pixels of text at a 200-pixel width gives 9 slots.
        int buflen = f.stringWidth( inputText ) / pixWidth * 3;
        if ( buflen < 5 )
        {
              buflen = 5;
        }
        String[] res = new String[buflen];
        int bufi = 0;
        int cpos = 0;
        int ipos = 0;
        int epos = 0;
        boolean doubleSpace = false;

		// ia tracks the next '&'. When none remains it is set to len, so the last pass treats the
		// end of the string as a forced break and the final line is always stored.
		int ia = inputText.indexOf( '&' );
        if ( -1 == ia )
        {
              ia = len;
        }

        // Trace for "ab&cd" with a wide width. The first pass finds no space, so ipos = 5, but ia
        // = 2 is closer, so the break falls at the '&' and "ab" is stored. ipos++ then skips the
        // '&', so the next line starts at "cd", which is stored when the end of the text acts as
        // the next break. The result is {"ab", "cd"}.
        do
        {

              // Find the next delimiter, either a space, '&', or the end of string
              ipos = inputText.indexOf( ' ', ipos + 1 );
              if ( -1 == ipos )
              {
                    ipos = len;
              }
              else
              {
                    // epos is the end of the word after ipos, cut short at a '&' if one comes
                    // first; it is used to test whether that next word would still fit on the
                    // current line.
                    epos = inputText.indexOf( ' ', ipos + 1 );
                    if ( -1 == epos )
                    {
                          epos = len;
                    }
                    if ( ia != len )
                    {
                          int idelta = inputText.indexOf( '&', ipos + 1 );
                          if ( idelta < epos )
                          {
                                epos = idelta;
                          }
                    }
              }

              // if '&' position is the closest, then break at it
              if ( ia <= ipos )
              {
                    ipos = ia;
                    doubleSpace = true;
                    ia = inputText.indexOf( '&', ia + 1 );
                    if ( -1 == ia )
                    {
                          ia = len;
                    }
              }

              // See if we can fit the next line into the output array in terms
              // of pixel width.
              if (  true == doubleSpace ||
                          ( pixWidth < f.substringWidth( inputText, cpos, epos - cpos ) ))
              {

                    doubleSpace = false;

                    // String is too long. Truncate at the previous word
                    if ( pixWidth < f.substringWidth( inputText, cpos, ipos - cpos ))
                    {
                          do
                          {
                                ipos--;
                          }
                          while (( pixWidth - 10 ) <
                               f.substringWidth( inputText, cpos, ipos - cpos ));

                          res[bufi] = inputText.substring( cpos, ipos ) + "-";
                          ipos--; // earlier break point, so ipos must be earlier, too.
                    }
                    else
                    {
                          res[bufi] = inputText.substring( cpos, ipos );
                    }

                    // If result array is full, then dynamically enlarge it.
                    bufi++;
                    // Growth copies through a temporary array. Slots past bufi stay null and are
                    // dropped by the final trim.
                    if ( bufi >= buflen )
                    {
                          String[] result2 = new String[buflen];
                          System.arraycopy( res, 0, result2, 0, buflen );
                          buflen <<= 1;
                          res = new String[buflen];
                          System.arraycopy( result2, 0, res, 0, result2.length );
                    }
                    ipos++; // skip the space
                    cpos = ipos;
              }

        }

        while ( ipos < len );

        // We now have a dynamically allocated array, most probably bigger than we need.
        // Copy it to a correctly size array and return it to the calling function.
        String[] res2 = new String[bufi];
        System.arraycopy( res, 0, res2, 0, bufi );
        return res2;
    }

    /**
     * Draw an array of strings (ie lines) to Canvas 'g'.
     *
     * Lines are anchored at the x coordinate. y is top (most likely
     * first line) y coordinate.
     *
     * @param g     A Canvas object to draw to
     * @param y1    Lowest Y coordinate that lines can be drawn to. Lower-than-y1
     *              lines are not drawn.
     * @param y2    Highest Y coordinate that lines can be drawn to. Higher-than-y2
     *              lines are not drawn.
     * @param f     Font for drawing text.
     * @param lines Lines of text to draw.
     * @param x     X coordinate each line is anchored at.
     * @param y     Y coordinate of first line
     * @param anchor Anchor value for lines (eg top-right, top-left, top-centre etc)
     * @return Y pixel position of last printed line plus one.
     *
     */
    private static int drawLines(
          Graphics g, int y1, int y2, Font f, String[] lines,
          int x, int y, int anchor)
    {
          // Each line advances by the font height plus one pixel, the same step the callers use
          // for scroll offsets. Lines outside [y1, y2) still advance y, so hidden lines keep their
          // places. For example, with a 13-pixel font, y1 = 30 and scrollLine 2, drawing starts at
          // y = 2: the first two lines fall above 30 and are skipped, and the third is drawn at
          // 30.
          int lineHeight = f.getHeight() + 1;

          g.setFont(f);
          for ( int i = 0; i < lines.length; i++ )
          {
                if ( y1 <= y && y < y2 )
                {
                      g.drawString( lines[i], x, y, anchor);
                }
                y += lineHeight;
          }
          return y;
    }

    // Draw the up and down scroll arrows
    private void drawScrollArrows(Graphics g, int y1, int y2, int y3, int lineCount) {

        try {
            // The up arrow shows once the text has scrolled, and the down arrow while more lines
            // remain below the page: with 20 lines at 12 per page it shows for scrollLine 0 to 7.
            // Both arrows are centred at getHeight()/2, the horizontal centre of the rotated
            // image. If an arrow image fails to load, the arrows are simply left out.
            if ( scrollLine > 0 ) {
                Image up = Image.createImage( "/up.png" );
                
                g.drawImage( up, getHeight() / 2, menuFont.getHeight(), Graphics.TOP | Graphics.HCENTER );

            }
            if ( scrollLine < lineCount - linesPerPage ) {
                Image down = Image.createImage( "/down.png" );
                g.drawImage( down, getHeight()/2, getWidth(), Graphics.BOTTOM | Graphics.HCENTER);
            }
        } catch ( Exception e ) {
        }

    }








	//===============================================================
	//Abstract methods to be Implemented by Derived Game Class
	//===============================================================
	public abstract void resetGame();
	public abstract void saveScore();

	// Redrawn on screen update
	public void paint(Graphics g) {
		// Each rotated screen builds a fresh image on every paint and catches its own exceptions,
		// so a missing resource leaves that screen partly drawn instead of stopping painting.
		switch (state) {
		case 1: //waiting
			return;

		case 2: //control game		

			// Pause overlay, shown only while paused by STAR and not in the game-over condition,
			// which has its own overlay below.
			if (pauseRequested && suspended && !gameOver) {
                            Graphics g1 = g;
                            try {
                                Image img = Image.createImage(getHeight(), getWidth());
                                Graphics g11=img.getGraphics();
                                g11.drawImage(menuBackground, getHeight() / 2,0,Graphics.TOP|Graphics.HCENTER);
                                g11.setFont(smallFont);
                                g11.setColor(255, 255, 255);
                                g11.drawString("" + menuStrings[8], getHeight() / 2, getWidth() / 2 - smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
                                 g1.drawRegion(img, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                            } catch (Exception e) {
                        }
				
			}if (gameOver) {
                            // Game-over overlay with two coloured corner labels; in keyPressed,
                            // STAR resumes a suspended game and POUND quits through exitGame.
                            Graphics g1 = g;
                            try {
                                Image img = Image.createImage(getHeight(), getWidth());
                                Graphics g11=img.getGraphics();
                                g11.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);
                                g11.setFont(smallFont);
                                g11.setColor(255, 255, 255);
                                g11.drawString("" + menuStrings[7], getHeight() / 2, getWidth() / 2 - smallFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
                                g11.setColor(255,0,0);
                                g11.fillRect(getHeight()-smallFont.stringWidth(menuStrings[12])-5,getWidth()-smallFont.getHeight()-5, getWidth(),  getHeight());
                                g11.setColor(0,0,255);
                                g11.fillRect(0,getWidth()-smallFont.getHeight()-5, smallFont.stringWidth(menuStrings[13])+5,  getHeight());
                                g11.setColor(255,255,255);
                                g11.drawString("" + menuStrings[12],getHeight(),getWidth(), Graphics.RIGHT|Graphics.BOTTOM);
                                g11.drawString("" + menuStrings[13],0,getWidth(), Graphics.LEFT|Graphics.BOTTOM);
                                g1.drawRegion(img, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                            } catch (Exception e) {
                                e.printStackTrace();
                        }
				}

			break;

		case 3: //scrolling text page
		{
                    Graphics g1 = g;
                    try {
                         Image img = Image.createImage(getHeight(), getWidth());
                         Graphics g11=img.getGraphics();
                         g11.drawImage(menuBackground,getHeight()/2,0,Graphics.TOP|Graphics.HCENTER);
                    	// Fills wrappedLines, lineCount and linesPerPage before drawScrollArrows
                    	// reads them, so the arrows always match this paint.
                    	drawWrappedTextSide(g11, menuStrings[10], this.textFont, getHeight() / 2, 30, 10, 16777215, Graphics.TOP|Graphics.HCENTER);
                    	drawScrollArrows(g11, canvasHeight-100, linesPerPage * scrollLine, linesPerPage * scrollLine + linesPerPage - 1,lineCount);
                        g11.setFont(smallFont);
                        g11.drawString(menuStrings[2],canvasHeight/2,4, Graphics.TOP | Graphics.HCENTER);
                        g1.drawRegion(img, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                        }catch (Exception e) {
                    }
	
		}
		break;

		// Same layout as state 3, using menuStrings[11] as the body and menuStrings[5] as the
		// title.
		case 5: //scrolling text page
		{
                    	Graphics g1 = g;
                        try {
                                Image img = Image.createImage(getHeight(), getWidth());
                                Graphics g11=img.getGraphics();
                                g11.drawImage(menuBackground,getHeight()/2,0,Graphics.TOP|Graphics.HCENTER);
                        
                        
                        g11.setFont(smallFont);
                    	drawWrappedTextSide(g11, menuStrings[11], this.textFont, getHeight() / 2, 30, 10, 16777215, Graphics.TOP|Graphics.HCENTER);
                    	drawScrollArrows(g11, canvasHeight-100, linesPerPage * scrollLine, linesPerPage * scrollLine + linesPerPage - 1,lineCount);
                        g11.setFont(smallFont);
                        g11.drawString(menuStrings[5],canvasHeight/2,4, Graphics.TOP | Graphics.HCENTER);
                        g1.drawRegion(img, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                        }catch (Exception e) {
                    }
		}
		break;

		case 4: //volume settings
		{	Graphics g1 = g;
		
                        try {
                            Image img = Image.createImage(getHeight(), getWidth());
                            Graphics g11=img.getGraphics();
                            g11.setColor(206, 42, 72);
                            g11.fillRect(0, 0, getHeight(), getWidth());
                            g11.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);
                            g11.setColor(0xffffff);
                            g11.setFont(smallFont);
                            g11.drawString("" + menuStrings[4], canvasHeight / 2, 4, Graphics.TOP | Graphics.HCENTER);
                            // A speaker icon sits left of volIconOn. volIconOff is then drawn over
                            // volIconOn through a clip volumeLevel * 16 pixels wide, starting just
                            // left of the centre, so the covered share grows with the level.
                            g11.drawImage(Image.createImage("/vol.png"), getHeight() / 2 - volIconOn.getHeight() / 2 - Image.createImage("/vol.png").getWidth(), getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
                            g11.drawImage(volIconOn, getHeight() / 2 + volIconOn.getWidth() / 3, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
                            g11.setClip(getHeight() / 2 - volIconOn.getWidth() / 5, getWidth() / 2 - 25, volumeLevel * 16, 55);
                            g11.drawImage(volIconOff, getHeight() / 2 + volIconOn.getWidth() / 3, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
                            g1.drawRegion(img, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                            // Calling repaint from paint keeps this screen redrawing for as long
                            // as state stays 4.
                            repaint();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

		}
		break;

		case 6: //start new game
			// Ends the game: exitGame pauses the subclass and calls quitGame, then saveScore is
			// called, and paint returns without drawing anything itself.
			exitGame();
			saveScore();
			return;

		case 7: //logo
		{
                    Graphics g1=g;            
					g1.setColor(0xffffff);
					// Logo and splash are drawn directly in portrait, not through the rotated
					// image.
					g1.fillRect(0,0,this.getWidth(),this.getHeight());
                    try {
                            g1.drawImage(Image.createImage("/logo.png"),this.getWidth()/2, this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                    	} catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
		break;

        case 8: //main menu
		{
                        Graphics g1 = g;
                        try {
                        Image img = Image.createImage(getHeight(), getWidth());
                        Graphics g11 = img.getGraphics();
                        g11.setFont(menuFont);
                        g11.drawImage(menuBackground, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        Image image1 = Image.createImage("/menu.png");
                        g11.drawImage(image1, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);

                        // options[0] is never listed, because the loop starts at 1, and
                        // options[menuIndex - 1] is highlighted. So menuIndex 2..6 selects
                        // menuStrings 1, 2, 4, 5 and 6, which match the titles drawn by states 3,
                        // 4 and 5.
                        String[] options = {menuStrings[0],menuStrings[1], menuStrings[2], menuStrings[4], menuStrings[5],menuStrings[6]};
                        menuItemCount = options.length;
                        g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        // menuTop puts the last entry's bottom edge 2 pixels above the image
                        // bottom. With a 240-pixel-wide canvas it is 240 - 5 * 17 - 2 = 153, so
                        // entry i ends at 153 + 17i and, for menuIndex 2, the highlight bar spans
                        // y 155 to 171.
                        menuTop = getWidth() - (options.length - 1) * menuSpacing - 2;
                        g1.setColor(255,255,255);
                        g11.setColor(0, 0, 0);
                        g11.fillRect(0,menuTop + menuSpacing * (menuIndex-1) - menuSpacing + 2, smallFont.stringWidth(options[menuIndex-1]) + 30, 16);
                        g11.setColor(209, 209, 209);
                        g11.fillRect(20,menuTop + menuSpacing * (menuIndex-1) - menuSpacing + 2, smallFont.stringWidth(options[menuIndex-1]) + 10, 16);
                        g11.setColor(0,0,255);
                        for (int i = 1; i < options.length; i++) {
                                Image img1=Image.createImage("/icon/icon"+i+".png");
                                g11.drawImage(img1, 0, menuTop + menuSpacing * i, Graphics.BOTTOM|Graphics.LEFT);
                                g11.drawString("" + options[i], 22, menuTop + menuSpacing * i - menuSpacing / 2 + menuSpacing / 3 + 2, Graphics.BOTTOM | Graphics.LEFT);
                        }
                        g11.setColor(255, 0, 0);
                        g11.drawString("" + options[menuIndex-1], 22, menuTop + menuSpacing*(menuIndex-1) - menuSpacing / 2 + menuSpacing / 3 + 2, Graphics.BOTTOM | Graphics.LEFT);
                        g11.setColor(255,255,0);
                        g11.setColor(0xE5F37B);
                        g11.drawString("" + menuStrings[3], canvasHeight-6, canvasHeight / 2 + canvasHeight/6+8, Graphics.BOTTOM|Graphics.RIGHT);
                        g11.fillRect(canvasHeight / 2 + 10, canvasWidth - menuFont.getHeight(), canvasHeight / 2 - 2 - 10, menuFont.getHeight());
                        g11.setColor(24, 0, 255);
                        g11.drawString("" + score, canvasHeight / 2 + canvasHeight / 3 - 8, canvasWidth, Graphics.BOTTOM | Graphics.HCENTER);

                        g11.setColor(255,255,0);
                        g11.setStrokeStyle(Graphics.DOTTED);
                        g11.drawRect(0, menuTop + menuSpacing * (menuIndex-1) - menuSpacing + 2, smallFont.stringWidth(options[menuIndex-1]) + 30, 16);
                        g11.drawLine(20, menuTop + menuSpacing*(menuIndex-1)  - menuSpacing + 2, 20, menuTop + menuSpacing * (menuIndex-1) - menuSpacing + 4 + 16);
                        g1.drawRegion(img, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                    } catch (Exception e) {
                            System.out.println("draw menu error");
                        }
                        // Requesting another repaint keeps the menu redrawing; the run loop also
                        // repaints it on every pass while the state is 8.
                        repaint();
			// redrawDone records that the menu has been painted since the last screen change; both
			// branches end the paint.
			if (redrawDone == 0){
				redrawDone = 1;
				return;
			}
			break;
		}
		case 9: //splash screen
		{
			Graphics g1=g;            
                        
                        g1.setColor(0xffffff);
						g1.fillRect(0,0,this.getWidth(),this.getHeight());
                         try{
                          
                        g1.drawImage(Image.createImage("/splash.png"),0,0,0);
                         }
                         catch (Exception e) {
                            e.printStackTrace();
                        }
                    // Clearing redrawDone lets the next main-menu paint count as its first.
                    redrawDone=0;
                    return;                
		}				

		case 11: // Language selection
    		drawLanguageMenu( g );
   		 	break;

		// Score screen: only the score value, centred on the rotated background. keyPressed has no
		// case for this state, so keys are ignored here.
		case 114: //score screen		
			Graphics g1=g;
			Image img=Image.createImage(getHeight(),getWidth());
			Graphics g11=img.getGraphics();
			g11.setColor(255,255,255);
			g11.setFont(smallFont);
			g11.drawImage(menuBackground,getHeight()/2,0,Graphics.TOP|Graphics.HCENTER);
			g11.drawString(""+score,canvasHeight/2,canvasWidth/2,Graphics.TOP|Graphics.HCENTER);
			g1.drawRegion(img,0,0,getHeight(),getWidth(),Sprite.TRANS_ROT90,0,0,20);
			break;
		}
	}

	abstract void onResume();
	
	/**
	 * Called on every exit from active play: STAR pause, POUND to menu, hideNotify and exitGame.
	 */
	abstract void onPause();

	/**
	 * Called from the run loop with the canvas's off-screen Graphics whenever pendingDraws is
	 * positive.
	 */
	abstract void drawGame(Graphics g);

	private void exitGame()
	{
		// Raises the floor level before restarting, then pauses the subclass and clears running,
		// which ends the loop in run on its next pass so drawGame is no longer called from there.
		// quitGame runs even if onPause throws.
		if (minLevel < startLevel)
			minLevel = startLevel;
		
		try {
            		onPause();
			running = false;
            	} catch (Exception e) {
        	        e.printStackTrace();
        	}
        	
			quitGame();

	}

	abstract void quitGame();

	public void hideNotify() {
                // MIDP calls this when the canvas leaves the screen. During play it marks the game
                // suspended and over, so on return paint shows the game-over overlay and STAR
                // resumes. redrawDone is cleared so the menu counts its next paint as its first.
                try {
                    saveScore();
                    if (state==2) {
                            suspended = true;
                            gameOver=true;
                            onPause();
                    }
                    redrawDone = 0;
                } catch (Exception e) {
                            e.printStackTrace();
                }
	}
	
	public void keyPressed(int keyCode){
		// Screens are laid out rotated 90 degrees clockwise, so moving down a list on the image
		// looks like moving left on the device. That is why LEFT/NUM4 advances the language, menu
		// and scroll position, and RIGHT/NUM6 steps back.
		int action = getGameAction(keyCode);
		
		try {
                    // Language selection wraps both ways: with three languages, LEFT cycles 0, 1,
                    // 2, 0. FIRE loads the chosen file and moves to the logo, which the run loop
                    // is waiting for; the switch below then finds state 7 and does nothing.
                    if(state==11){
                        if(action ==Canvas.LEFT || keyCode == Canvas.KEY_NUM4 ){
                                System.out.println("count:::" + langIndex);

                                if(langIndex > langCount-2){
                                        langIndex = 0;
                                    }
                                else {
                                        langIndex++;
                                    }

                            }
                            if(action ==Canvas.RIGHT || keyCode == Canvas.KEY_NUM6){
                                    langIndex--;
                                    if(langIndex<0){
                                            langIndex = langCount-1;
                                        }
                                }
                                if(action ==Canvas.FIRE){

                                    loadStrings( langFiles[langIndexes[langIndex]] );
                                    state = 7;
                                }
                                    repaint();
                        }
			
                        switch(state) {																				     

			case 2:  //controlling game
				// During active play every key goes to the subclass first; STAR and POUND are then
				// interpreted below as well.
				if (!suspended){
					onKeyPressedGame(keyCode);
				}
	    		// While the game-over overlay shows, STAR resumes a suspended game and clears all
	    		// pause flags, and POUND quits through exitGame. Either way, the pause checks
	    		// below are skipped.
	    		if (gameOver)
				{
					if(state==2 && keyCode == Canvas.KEY_STAR && suspended)
					{
						onResume();
						redrawDone=0;
						suspended=false;
						pauseRequested=false;
						gameOver=false;
						repaint();
						
					}
					else if (keyCode == Canvas.KEY_POUND)
					{	
						exitGame();
        					saveScore();
						repaint();
					}
					
					break;
				}if (!suspended && !pauseRequested && state == 2 && keyCode == Canvas.KEY_STAR && !gameOverMenu) 
				{
					// STAR toggles pause; the overlay appears on the following repaint.
					pauseRequested = true;
					suspended      = true;		
					onPause();
					repaint();
				}
				else if 
				(pauseRequested && keyCode == Canvas.KEY_STAR && state == 2 && !gameOverMenu) {
					onResume();
					pauseRequested 	= false;
					suspended      	= false;
					redrawDone		= 0;
					repaint();
				}
				else if
				(keyCode == Canvas.KEY_POUND && state == 2 && !gameOverMenu) {
					
					// POUND leaves play for the main menu with the game suspended. Choosing entry
					// 2 there clears suspended, resumes the subclass and calls resetGame.
					try {
                                            if (state==2) {
                                                    suspended = true;
                                                    onPause();
                                            }
                                            redrawDone = 0;
                                            state   = 8;
                                            repaint();
                            } catch (Exception e) {
                                }
				}
				else if (keyCode == Canvas.KEY_POUND && state == 2 && gameOverMenu && !gameOver) {
					System.out.println("return to menu gameover   robin  ");
					gameOverMenu   = false;
                    suspended      = true;
                    pauseRequested = false;
                    gameOver       = false;
					onPause();    
					menuIndex		= 2;
					state			= 8;
					repaint();
				}
				else if (keyCode == Canvas.KEY_NUM5 && state == 2 && gameOverMenu && !gameOver) {
					System.out.println("return to menu gameover     ");					
					gameOverMenu = false;
					state=2;
					onResume();
					resetGame();
					repaint();
				}
			break;

		case 3:
			//quick return control
	    	
			if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode ==Canvas.KEY_POUND) 
			{ 
				// Leaving a text page resets scrollLine, so the next page opens at the top.
				state	    = 8;
				redrawDone  = 0;
				scrollLine  = 0;
				repaint();
			}
			// Scroll limits use lineCount and linesPerPage from the last paint, and the page is
			// repainted after every key.
			if (action == Canvas.RIGHT) {
				if ((linesPerPage * scrollLine)>0)
					scrollLine--;
				}
			else if (action == Canvas.LEFT) {
				if (scrollLine < lineCount-linesPerPage)
					scrollLine++;
			}
			repaint();
			break;

		case 5:
			//quick return control
	    	
			if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode ==Canvas.KEY_POUND) 
			{ 
				state	    = 8;
				redrawDone  = 0;
				scrollLine  = 0;
				repaint();
			}
			if (action == Canvas.RIGHT) {
				if ((linesPerPage * scrollLine)>0)
					scrollLine--;
				}
			else if (action == Canvas.LEFT) {
				if (scrollLine < lineCount-linesPerPage)
					scrollLine++;
			}
			repaint();
			break;

		case 4:
			//Volume control
			if (action == Canvas.FIRE || keyCode ==Canvas.KEY_POUND) { 
				state	    = 8;
				redrawDone  = 0;
				repaint();
				}
			
			if (action == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
				if (volumeLevel > 0) {
					volumeLevel--;
					}
					state		= 4;
					redrawDone	= 0;
					repaint();
					
				return;
			}
			
			if (action == Canvas.DOWN || keyCode == Canvas.KEY_NUM6) {
				if (volumeLevel < 5) {
					volumeLevel++;
					}				
					state 		= 4;
					redrawDone  = 0;
					repaint();
				}
		return;

		case 8:
			//Main menu control
			if (action == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
				if(suspended){
				if	(menuIndex > menuItemCount-1) {
                                        menuIndex = 2;
                                }
                                else {
                                        menuIndex++;
                                }
				}else{
					if	(menuIndex > menuItemCount-1) {
			 				menuIndex = 2;
			 	} else {
						menuIndex++;
			 	}
                       			
				}
				repaint();
			}
			if (action == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
				menuIndex--;
					if(suspended){
					if (menuIndex < 2) {
		 				menuIndex = menuItemCount;
		 				}
					}
					else{
						if (menuIndex < 2) {
			 				menuIndex = menuItemCount;
			 				}
						}
				repaint();
				}
			// FIRE turns the cursor straight into the next state. Entry 2 continues play:
			// suspended is cleared, and the subclass is resumed and reset. Entry 6 calls saveScore
			// here and again in paint, where exitGame runs.
			if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 ) {
				scrollLine = 0;
				state = menuIndex;
				if (state == 6) 
					saveScore();
				if (state == 2) {
					if (suspended) {
						suspended       = false;
					}
					onResume();
					resetGame();
				}
                                repaint();
				}
			return;
		default:
			return;
		}
		  }
			catch (Exception e) {
  		e.printStackTrace();
  	  }
	}
	
	/**
	 * Receives every key pressed while play is active and not suspended, before STAR and POUND are
	 * handled.
	 */
	abstract void onKeyPressedGame(int keyCode);
	
	private static void delayMillis(int milliseconds)
	{
		// Blocks the calling thread with Thread.sleep; an interrupt is printed and ends the wait
		// early.
		try
        	{
        		Thread.sleep(3000);
        	} catch (InterruptedException e)
        	{
        		e.printStackTrace();
        	}
	}

	public void run(){

		// Repeats the constructor's choice of first screen, then loops. The logo and splash each
		// wait in delayMillis before advancing (7 to 9 to 8), the menu is repainted on every pass,
		// and during play a frame is drawn only when pendingDraws is positive. Other states, and
		// any suspended state, loop without work until keyPressed changes state.
		Graphics g = getGraphics();	
		if(langCount==1){
	        state	= 7; 
		}
		else{
	        	state	= 11; 
		}
       
		while (running) {
			if (!suspended) {
				if (state == 7) {
					delayMillis(3000);
					state = 9;
					repaint();
					continue;
					} 
					else if (state == 9) {
						delayMillis(3000);
						state = 8;
						repaint();
					} else if (state == 8) {
						repaint();
						continue;
					}
				else if (state == 2 && !suspended && pendingDraws > 0) {
					// Frames are drawn into the GameCanvas off-screen buffer from getGraphics and
					// become visible only at flushGraphics.
					drawGame(g) ;
					pendingDraws = 0;
					flushGraphics();
				}
			}
		}
	}
	
	protected void keyReleased(int keyCode) {
		// Releases reach the subclass only during unpaused play; every other screen ignores them.
		if (state == 2 && !suspended) {
			onKeyReleased(keyCode);
			return;
		}
	}
	
	abstract void onKeyReleased(int keyCode);
	
	protected void keyRepeated(int keyCode) {
		// Auto-repeat events pass the same gate as keyReleased.
		if (state == 2 && !suspended) {
			onKeyRepeated(keyCode);
			return;
		}
	}
	
	abstract void onKeyRepeated(int keyCode);
}
