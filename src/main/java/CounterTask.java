import java.util.TimerTask;

final class CounterTask extends TimerTask {
    private final GameMenuCanvas owner;

    CounterTask(GameMenuCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        // Counts a pending repaint only while unpaused and in state 2; the owner must be a
        // RoadGameCanvas or the cast throws.
        if (!((RoadGameCanvas) owner).paused && ((RoadGameCanvas) owner).state == 2) {
            ++((RoadGameCanvas) owner).pendingPaints;
            GameMenuCanvas canvas = owner;
        }
    }
}
