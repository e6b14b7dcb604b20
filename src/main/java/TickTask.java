/*
 * Timer callback that raises the owning screen's pending-draw count on each tick its state allows.
 */
import java.util.TimerTask;

final class TickTask extends TimerTask {
    private final GameScreen owner;
    TickTask(GameScreen owner) {
       this.owner = owner;
    }
    public final void run() {
       // Counts only unpaused state-2 ticks.
       if (!owner.paused && owner.state == 2) {
          // Increments rather than sets, so successive qualifying ticks add up.
          owner.pendingDraws++;
       }
    }
 }
