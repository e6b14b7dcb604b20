import java.util.TimerTask;

final class PollTask extends TimerTask {
    private final PollingEngine owner;
    PollTask(PollingEngine o) { owner = o; }
    @Override public void run() {
        // Owner must be a Context, or every run throws ClassCastException.
        Context engine = (Context) owner;
        // Only count ticks while the engine is running and in state 2
        if (engine.suspended || engine.state != 2) return;
        engine.needsFlush++;
        PollingEngine current = owner;
    }
}
