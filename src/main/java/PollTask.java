import java.util.TimerTask;

final class PollTask extends TimerTask {
    private final PollingEngine owner;
    PollTask(PollingEngine o) { owner = o; }
    @Override public void run() {
        // Owner must be a DefaultPollingEngine, or every run throws ClassCastException.
        DefaultPollingEngine engine = (DefaultPollingEngine) owner;
        // Only count ticks while the engine is running and in state 2
        if (engine.stopped || engine.state != 2) return;
        engine.ticks++;
        PollingEngine current = owner;
    }
}
