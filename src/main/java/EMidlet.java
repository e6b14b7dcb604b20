import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: makes the game screen once and shows it.
 */
public final class EMidlet extends MIDlet {

    private GameScreen gameScreen;

    public void startApp() {
        if (gameScreen == null) {
            gameScreen = new GameScreen(this);
        }
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
