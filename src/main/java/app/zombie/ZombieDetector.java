package app.zombie;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import app.environment.ProviderService;
import app.environment.ProviderServiceManager;
import app.update.ExceptionParcelable;
import kotlin.ExceptionsKt;
import kotlin.io.ByteStreamsKt;
import top.lanmetor.webackup.R;

/**
 * Lost-friend detection as the privileged service runs it. It works the chat app's screens the
 * way a person would, with the device's own commands: {@code uiautomator dump} reads the screen,
 * {@code input} taps, types and swipes. It starts on the chat app's contact list, whose rows lie
 * between the two points: each friend's chat is opened and the text sent; a notice that the chat
 * app puts below the sent text means the friend has removed the account. A swipe from the start
 * point to the end point brings the next rows; the list has ended when a swipe leaves at least
 * {@code threshold} of the names in place.
 */
public final class ZombieDetector extends ZombieDetectionAutomator.Stub {

    /** Reported by onError: the screen shows no names between the two points. */
    public static final int ERROR_NO_LIST = 1;

    private ZombieDetectorListener listener;
    private final ArrayList<String> checkedNames = new ArrayList<>();
    private final ArrayList<String> zombieNames = new ArrayList<>();
    private Thread worker;
    private long startTime;
    private long endTime;

    /**
     * The detection of the privileged service, for the app's side.
     */
    public static ZombieDetectionAutomator getRemoteAutomator() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            ProviderServiceManager.requireService().asBinder().transact(R.id.code_get_zombie_automator, data, reply, 0);
            reply.readException();
            return new ZombieDetectionAutomator.Stub.Proxy(reply.readStrongBinder());
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public synchronized void startDetection(String text, Point startPoint, Point endPoint, float threshold, int intervalInMinutes) {
        if (worker != null && worker.isAlive()) {
            throw new IllegalStateException("A detection is running");
        }
        checkedNames.clear();
        zombieNames.clear();
        startTime = System.currentTimeMillis();
        endTime = 0;
        ZombieDetectorListener listener = this.listener;
        worker = new Thread(() -> run(listener, text, startPoint, endPoint, threshold, intervalInMinutes), "zombie-detector");
        worker.start();
    }

    @Override
    public synchronized void setListener(ZombieDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
        }
    }

    @Override
    public synchronized long getElapsed() {
        if (startTime == 0) {
            return 0;
        }
        return (endTime != 0 ? endTime : System.currentTimeMillis()) - startTime;
    }

    @Override
    public synchronized List<String> getCheckedNames() {
        return new ArrayList<>(checkedNames);
    }

    @Override
    public synchronized ArrayList getZombieNames() {
        return new ArrayList<>(zombieNames);
    }

    private void run(ZombieDetectorListener listener, String text, Point startPoint, Point endPoint, float threshold, int intervalInMinutes) {
        try {
            try {
                listener.onDetectionStarted();
                List<Node> rows = rows(startPoint, endPoint);
                if (rows.isEmpty()) {
                    finish();
                    listener.onError(ERROR_NO_LIST);
                    return;
                }
                while (true) {
                    for (Node row : rows) {
                        synchronized (this) {
                            if (checkedNames.contains(row.text)) {
                                continue;
                            }
                        }
                        boolean lost = check(row, text);
                        synchronized (this) {
                            checkedNames.add(row.text);
                            if (lost) {
                                zombieNames.add(row.text);
                            }
                        }
                        Thread.sleep(intervalInMinutes * 60_000L);
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    shell("input swipe " + startPoint.x + " " + startPoint.y + " " + endPoint.x + " " + endPoint.y);
                    List<Node> next = rows(startPoint, endPoint);
                    int kept = 0;
                    for (Node row : next) {
                        for (Node old : rows) {
                            if (old.text.equals(row.text) && old.bounds.equals(row.bounds)) {
                                kept++;
                            }
                        }
                    }
                    if (next.isEmpty() || kept >= threshold * next.size()) {
                        break;
                    }
                    rows = next;
                }
                finish();
                listener.onDetectionComplete();
            } catch (InterruptedException e) {
                finish();
                listener.onDetectionStopped();
            } catch (Exception e) {
                finish();
                // The run failed: the exception goes to the client, which shows it.
                listener.onDetectionFailed(new ExceptionParcelable(e.getClass().getName(), ExceptionsKt.stackTraceToString(e), e.getMessage()));
            }
        } catch (RemoteException | RuntimeException e) {
            // The client has gone; the run is over anyway.
            finish();
        }
    }

    private synchronized void finish() {
        endTime = System.currentTimeMillis();
    }

    /**
     * Opens the friend's chat from its row, sends the text and goes back to the list; true when
     * the chat app answers the text with a notice.
     */
    private static boolean check(Node row, String text) throws Exception {
        tap(row.bounds);
        Node input = null;
        Node send = null;
        for (Node node : dump()) {
            if (node.className.equals("android.widget.EditText")) {
                input = node;
            } else if (node.className.equals("android.widget.Button")) {
                send = node;
            }
        }
        if (input == null || send == null) {
            throw new IllegalStateException("The chat of " + row.text + " shows no input box");
        }
        tap(input.bounds);
        shell("input text '" + text.replace("'", "'\\''").replace(" ", "%s") + "'");
        tap(send.bounds);
        // The lowest text above the input box is the sent text, or the notice below it.
        Node last = null;
        for (Node node : dump()) {
            if (node.className.equals("android.widget.TextView") && node.bounds.bottom <= input.bounds.top
                    && (last == null || node.bounds.bottom >= last.bounds.bottom)) {
                last = node;
            }
        }
        shell("input keyevent 4");
        return last != null && !last.text.equals(text);
    }

    private static List<Node> rows(Point startPoint, Point endPoint) throws Exception {
        List<Node> rows = new ArrayList<>();
        int top = Math.min(startPoint.y, endPoint.y);
        int bottom = Math.max(startPoint.y, endPoint.y);
        for (Node node : dump()) {
            if (!node.text.isEmpty() && node.bounds.top >= top && node.bounds.bottom <= bottom) {
                rows.add(node);
            }
        }
        return rows;
    }

    private static void tap(Rect bounds) throws IOException {
        shell("input tap " + bounds.centerX() + " " + bounds.centerY());
    }

    /** The views on the screen, as uiautomator lists them. */
    private static List<Node> dump() throws Exception {
        File file = new File(ProviderService.workDir, "window_dump.xml");
        shell("uiautomator dump " + file.getPath());
        List<Node> nodes = new ArrayList<>();
        try (Reader reader = new FileReader(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("node")) {
                    String[] bounds = parser.getAttributeValue(null, "bounds").split("[\\[\\],]+");
                    nodes.add(new Node(parser.getAttributeValue(null, "text"), parser.getAttributeValue(null, "class"),
                            new Rect(Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]),
                                    Integer.parseInt(bounds[3]), Integer.parseInt(bounds[4]))));
                }
            }
        }
        return nodes;
    }

    /**
     * Runs a device command to its end, also when the run is stopped meanwhile (the stop is kept
     * for the next friend), so that no command is cut off halfway. A command that fails throws
     * with what it printed. The service's one-shot commands run through it too.
     */
    public static String shell(String command) throws IOException {
        Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
        String output = new String(ByteStreamsKt.readBytes(process.getInputStream()));
        boolean stopped = false;
        while (true) {
            try {
                if (process.waitFor() != 0) {
                    throw new IOException(command + ": " + output);
                }
                break;
            } catch (InterruptedException e) {
                stopped = true;
            }
        }
        if (stopped) {
            Thread.currentThread().interrupt();
        }
        return output;
    }

    private static final class Node {
        final String text;
        final String className;
        final Rect bounds;

        Node(String text, String className, Rect bounds) {
            this.text = text == null ? "" : text;
            this.className = className == null ? "" : className;
            this.bounds = bounds;
        }
    }
}
