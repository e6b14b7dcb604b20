import java.util.TimerTask;

final class PollTask extends TimerTask {
    private final PollingEngine owner;
    PollTask(PollingEngine o) { owner = o; }
    @Override public void run() {
        // Only count ticks while the engine is running and in state 2
        if (owner.suspended || owner.state != 2) return;
        owner.pendingDraws++;
    }
}
