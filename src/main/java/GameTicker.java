import java.util.TimerTask;

final class GameTicker extends TimerTask {
    private final RoadGame owner;
    GameTicker(RoadGame owner) {
       this.owner = owner;
    }
    public final void run() {
       // Counts a pending draw only while unpaused and in state 2; the run loop draws on it.
       if (!owner.paused && owner.state == 2) {
          owner.pendingDraws++;
       }
    }
 }
