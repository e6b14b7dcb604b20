import java.util.TimerTask;

final class CounterTask extends TimerTask {
    private final MainCanvas owner;

    CounterTask(MainCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        // Counts a pending repaint only while unpaused and in state 2.
        if (!owner.pause && owner.state == 2) {
            ++owner.pendingDraws;
        }
    }
}
