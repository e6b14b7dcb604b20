import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the real EMidlet in MicroEmulator, headless and in-process, and drives its canvas the
 * way the emulator does: key and pointer events go through the display's event queue.
 */
final class Emulator {

    private Emulator() {
    }

    /** Starts EMidlet and returns its canvas, which opens on the language screen. */
    static GameScreen start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--resizableDevice", "240", "320", "EMidlet"});
        return current();
    }

    /** Starts EMidlet again in the same emulator, which keeps its record stores. */
    static GameScreen restart() throws Exception {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return current();
    }

    /** Starts EMidlet, picks English with FIRE and waits for the main menu. */
    static GameScreen toMenu() throws Exception {
        GameScreen screen = start();
        action(screen, Canvas.FIRE);
        waitFor("main menu", 10000, () -> screen.state == 8);
        return screen;
    }

    static GameScreen current() throws Exception {
        waitFor("EMidlet's GameScreen", 10000, () -> MIDletBridge.getCurrentMIDlet() instanceof EMidlet
            && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameScreen);
        Displayable current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        return (GameScreen) current;
    }

    static boolean running(EMidlet midlet) {
        return MIDletBridge.getCurrentMIDlet() == midlet;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    /** Presses and releases each key by its device key code, then waits until all are handled. */
    static void key(int... keyCodes) throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        for (int keyCode : keyCodes) {
            display().keyPressed(keyCode);
            display().keyReleased(keyCode);
        }
        run(midlet, () -> null);
    }

    static void action(GameScreen screen, int gameAction) throws Exception {
        key(screen.getKeyCode(gameAction));
    }

    /** Taps each x, y pair in turn, then waits until all are handled. */
    static void tap(int... points) throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < points.length; i += 2) {
            display().pointerPressed(points[i], points[i + 1]);
            display().pointerReleased(points[i], points[i + 1]);
        }
        run(midlet, () -> null);
    }

    /** Runs the task on the event thread, between two frames, and returns its result. */
    static <T> T onEventThread(Callable<T> task) throws Exception {
        return run(MIDletBridge.getCurrentMIDlet(), task);
    }

    /** Runs the task on the MIDlet's event queue; if the MIDlet ends first, returns null. */
    private static <T> T run(MIDlet midlet, Callable<T> task) throws Exception {
        Object[] result = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                result[0] = task.call();
            } catch (Throwable e) {
                result[1] = e;
            }
            done.countDown();
        });
        waitFor("the event thread", 20000, () -> done.await(20, TimeUnit.MILLISECONDS)
            || MIDletBridge.getCurrentMIDlet() != midlet);
        if (result[1] != null) {
            throw new AssertionError("task failed", (Throwable) result[1]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Waits until the events queued so far are handled. */
    static void sync() throws Exception {
        onEventThread(() -> null);
    }

    static void waitFor(String what, long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Reads a field of the object, private or inherited. */
    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Wraps the object so that each call on the interface is written to calls, then passed on. */
    static <T> T record(T target, Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (proxy, method, args) -> {
                calls.add(method.getName() + (args != null && args.length == 1 ? " " + args[0] : ""));
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }));
    }

    static List<String> calls() {
        return new Vector<String>();
    }
}
