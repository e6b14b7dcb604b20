import java.util.TimerTask;

final class TickTask extends TimerTask {
    private final GameScreen owner;
    TickTask(GameScreen owner) {
       this.owner = owner;
    }
    public final void run() {
       // Owner must be a GameCanvas; counts only unpaused state-2 ticks.
       if (!((GameCanvas) owner).paused && ((GameCanvas) owner).state == 2) {
          ((GameCanvas) owner).unusedCounter++;
          GameScreen screen = owner;
       }
    }
 }
