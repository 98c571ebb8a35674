/*
 * Runs the app under Robolectric and drives it as a phone would, but unlike Android it shows no
 * permission or system dialog, hands no intent to another app, and keeps the app's activities in
 * one stack that ignores launch modes.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.VpnService;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone around the app (the start command, README "Start the app"). Robolectric plays
 * Android; this class plays the device: it launches the manifest's launcher activity, follows every
 * activity and service the app starts, answers the permission requests and the system screens (battery
 * exemption, VPN consent) as a user who agrees would, keeps the app's storage between starts, and reads
 * commands from standard input, one a line, printing the screen after each:
 * tap ID|TEXT[#N], hold ID|TEXT[#N] (long press), type ID TEXT, swipe ID up|down (a finger drag over the view: up scrolls
 * a list on, down at its top pulls to refresh), back, wait SECONDS, screen, shot FILE.png, quit.
 */
public class Phone {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads behind
    }

    /** Runs inside Robolectric; not a test (Surefire runs only *Test classes). */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public static class Session {
        private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        private final List<Object> answered = new ArrayList<>();
        private Application app;
        private File storage;
        private int toastsShown;

        @Test
        public void run() throws Exception {
            storage = new File(System.getProperty("phone.storage", "target/phone/app")).getAbsoluteFile();
            if (!storage.exists()) new File(storage + ".old").renameTo(storage); // a save ended between its two moves
            copyTree(storage.toPath(), new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir).toPath());
            // the app may end its own process (System.exit), as it does after handing an update to the installer
            Thread ended = new Thread(() -> {
                for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                    System.out.println("[phone] opens " + started.getAction() + " " + started.getDataString() + " " + started.getType());
                }
                System.out.println("[phone] the app ended its process");
                try {
                    saveStorage();
                } catch (IOException ignored) {
                    // the next start finds the storage of the last command
                }
            });
            Runtime.getRuntime().addShutdownHook(ended);
            System.out.print(launch());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (line.equals("quit")) break;
                String screen = command(line);
                saveStorage();
                System.out.print(screen);
                System.out.flush();
            }
            saveStorage();
            Runtime.getRuntime().removeShutdownHook(ended);
        }

        /** Starts the launcher activity as the phone's home screen would; returns the screen. */
        public String launch() {
            app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), "bluetooth_name", "Phone"); // the name the phone shows to others
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5)); // the phone has been up a while (Robolectric's clock starts at 0.1 s)
            // the VPN consent screen shows until the user has agreed once
            ShadowVpnService.setPrepareResult(new Intent("com.android.vpndialogs.CONFIRM"));
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle();
            return screen();
        }

        /** Carries out one command line (tap, hold, type, back, wait, screen, shot); returns the screen after it. */
        public String command(String line) {
            String cmd = line.split("\\s+")[0];
            try {
                command(cmd, line.substring(cmd.length()).trim());
            } catch (RuntimeException | IOException e) {
                System.out.println("[phone] " + line + " failed: " + e);
            }
            settle();
            return screen();
        }

        private void command(String cmd, String rest) throws IOException {
            switch (cmd) {
                case "tap": clickable(find(rest)).performClick(); break;
                case "hold": clickable(find(rest)).performLongClick(); break;
                case "type": {
                    String[] idAndText = rest.split("\\s+", 2);
                    ((TextView) find(idAndText[0])).setText(idAndText.length > 1 ? idAndText[1] : "");
                    break;
                }
                case "back": back(); break;
                case "wait": waitFor(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000))); break;
                case "swipe": {
                    String[] idAndWay = rest.split("\\s+");
                    swipe(find(idAndWay[0]), idAndWay.length > 1 && idAndWay[1].equals("down"));
                    break;
                }
                case "screen": break;
                case "shot": shot(new File(rest)); break;
                default: System.out.println("[phone] commands: tap, hold, type, swipe, back, wait, screen, shot, quit");
            }
        }

        // ---- activities, services, system screens ----

        private Activity top() {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
        }

        private void start(Intent intent) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                if (!found.isEmpty()) component = new ComponentName(app, found.get(0).activityInfo.name);
            }
            // An intent that resolves to no activity of this app is only printed and dropped.
            // Android would open the other app, or startActivity would throw
            // ActivityNotFoundException.
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                System.out.println("[phone] opens " + intent.getAction() + " " + intent.getDataString());
                return;
            }
            // Only FLAG_ACTIVITY_CLEAR_TASK is honoured. Other flags and the manifest's launch
            // modes are ignored, so every start pushes a new instance on top, where Android could
            // bring back or reuse one already in the stack.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (int i = activities.size() - 1; i >= 0; i--) end(activities.get(i));
                activities.clear();
            }
            Activity below = top();
            // The activity below is paused and stopped before the new one is built. On Android it
            // stops only after the new one has resumed.
            if (below != null) activities.get(activities.size() - 1).pause().stop();
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                activities.add(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private void end(ActivityController<? extends Activity> controller) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                controller.destroy();
            }
        }

        /** One pass over what the app asked of the phone; true when something was done. */
        private boolean serve() {
            boolean acted = false;
            ShadowActivity.IntentForResult forResult;
            while ((forResult = shadowOf(app).getNextStartedActivityForResult()) != null) {
                answered.add(forResult.intent);
                answerForResult(forResult);
                acted = true;
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (answered.remove(started)) continue;
                start(started);
                acted = true;
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                acted = true;
            }
            while ((service = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> running = services.remove(service.getComponent().getClassName());
                if (running != null) running.destroy();
                acted = true;
            }
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) services.remove(name).destroy();
            }
            for (int i = activities.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = activities.get(i);
                if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                    boolean wasTop = i == activities.size() - 1;
                    activities.remove(i);
                    if (!controller.get().isDestroyed()) end(controller);
                    // The uncovered activity is restarted and resumed only after the finished one
                    // has been destroyed. Android resumes it first and stops and destroys the
                    // finished one afterwards.
                    if (wasTop && !activities.isEmpty()) activities.get(activities.size() - 1).restart().resume();
                    acted = true;
                }
            }
            return acted;
        }

        private void answerForResult(ShadowActivity.IntentForResult request) {
            Intent intent = request.intent;
            Activity asker = activities.stream().map(ActivityController::get)
                    .filter(a -> !a.isFinishing()).reduce((a, b) -> b).orElse(null);
            Intent result = null;
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                // No dialog is shown: every requested name is granted at once. The results array
                // is left filled with zeros, which reads as PERMISSION_GRANTED (0) for each name.
                shadowOf(app).grantPermissions(names);
                result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
                System.out.println("[phone] allowed " + String.join(", ", names));
            } else if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(intent.getAction())) {
                PowerManager power = app.getSystemService(PowerManager.class);
                shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
                System.out.println("[phone] battery optimisation: allowed");
            } else if ("com.android.vpndialogs.CONFIRM".equals(intent.getAction())) {
                ShadowVpnService.setPrepareResult(null);
                System.out.println("[phone] VPN connection request: OK");
            } else if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                start(intent);
                return;
            } else {
                System.out.println("[phone] opens " + intent.getAction() + " " + intent.getDataString());
            }
            // Every answered request comes back as RESULT_OK, even one that was only printed. On a
            // phone, that screen or the other app decides the result and may return
            // RESULT_CANCELED.
            if (asker != null) shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, result);
        }

        private void startService(Intent intent) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (name == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) return;
            try {
                ServiceController<? extends Service> running = services.get(name);
                if (running == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    running = Robolectric.buildService(type, intent).create();
                    services.put(name, running);
                }
                running.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Lets the app run until it is idle: the main looper (its clock kept with real time), the app's worker threads, and what it asked of the phone. */
        private void settle() {
            for (int quiet = 0; quiet < 3; ) {
                boolean acted = serve();
                idle(20);
                quiet = acted || working() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            }
        }

        /** True while a worker thread of the app (RxJava, executors, Room, Glide) is running. */
        private static boolean working() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getState() == Thread.State.RUNNABLE
                        && thread.getName().matches("(Rx|pool-|arch_disk_io|glide|AsyncTask|Thread-).*")) return true;
            }
            return false;
        }

        private void waitFor(Duration duration) {
            long end = System.currentTimeMillis() + duration.toMillis();
            while (System.currentTimeMillis() < end) {
                serve();
                idle(100);
            }
        }

        private void idle(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }

        /** A finger drag over half the view's height, in small steps. */
        private void swipe(View view, boolean down) {
            SwipeRefreshLayout pulled = null;
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v instanceof SwipeRefreshLayout && !((SwipeRefreshLayout) v).isRefreshing()) pulled = (SwipeRefreshLayout) v;
            }
            long t = SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f, from = view.getHeight() * (down ? 0.25f : 0.75f), by = view.getHeight() * (down ? 0.5f : -0.5f);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + by * i / 10, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, from + by, 0));
            // a pulled SwipeRefreshLayout refreshes when its spinner's animation ends (View.onAnimationEnd), which
            // Robolectric never calls (it plays view animations itself): the phone ends it
            if (pulled != null && pulled.isRefreshing()) {
                idle(250);
                ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(pulled, "mCircleView"), "onAnimationEnd");
            }
        }

        private void back() {
            List<View> windows = windows();
            View front = windows.isEmpty() ? null : windows.get(windows.size() - 1);
            Activity top = top();
            if (front != null && top != null && front != top.getWindow().getDecorView()) {
                front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            } else if (top != null) {
                top.onBackPressed();
            }
        }

        // ---- the screen ----

        /** The app's windows (activity, dialogs, pop-ups), the front one last. */
        private List<View> windows() {
            Object global = ReflectionHelpers.callStaticMethod(
                    ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
            List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
            Activity top = top();
            // a window shows while it is attached and visible, and its activity (if any) is the one in front
            views.removeIf(v -> !v.isAttachedToWindow() || v.getVisibility() != View.VISIBLE || owner(v) != null && owner(v) != top);
            if (top != null) {
                View decor = top.getWindow().getDecorView();
                views.remove(decor);
                views.add(0, decor);
            }
            return views;
        }

        private static Activity owner(View window) {
            Context context = window.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            return context instanceof Activity ? (Activity) context : null;
        }

        /** The view with this id name or text ("#N": the N-th of several), in the front window (a touch does not reach behind it). */
        private View find(String target) {
            int hash = target.lastIndexOf('#');
            String key = hash > 0 ? target.substring(0, hash) : target;
            int index = hash > 0 ? Integer.parseInt(target.substring(hash + 1)) : 1;
            List<View> windows = windows();
            List<View> matches = new ArrayList<>();
            if (!windows.isEmpty()) collect(windows.get(windows.size() - 1), key, matches);
            if (matches.size() >= index) return matches.get(index - 1);
            throw new IllegalArgumentException("no view " + target);
        }

        private void collect(View view, String key, List<View> matches) {
            if (!view.isShown()) return;
            if (key.equals(idName(view)) || (view instanceof TextView
                    && key.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) matches.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), key, matches);
            }
        }

        private static View clickable(View view) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v.isLongClickable() || v.hasOnClickListeners()) return v;
            }
            return view;
        }

        private String idName(View view) {
            if (view.getId() == View.NO_ID || view.getId() < 0x7f000000) return null;
            try {
                return app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        public String screen() {
            Activity top = top();
            StringBuilder out = new StringBuilder("---- screen: ")
                    .append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
            for (View window : windows()) {
                if (top == null || window != top.getWindow().getDecorView()) out.append("  ---- window\n");
                describe(window, out);
            }
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                out.append("  toast: ").append((Object) ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsShown)), "text")).append('\n');
            }
            return out.append("----\n").toString();
        }

        private void describe(View view, StringBuilder out) {
            if (!view.isShown()) return;
            String id = idName(view);
            String line = null;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().toString().replace('\n', ' ').trim();
                if (view instanceof EditText) {
                    line = "edit \"" + shown + "\"" + (shown.isEmpty() && text.getHint() != null ? " hint \"" + text.getHint() + "\"" : "");
                } else if (!shown.isEmpty()) {
                    line = "\"" + shown + "\"" + (view instanceof Checkable && ((Checkable) view).isChecked() ? " [on]" : "");
                }
                if (line != null && !view.isEnabled()) line += " (disabled)";
            } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
                line = "progress " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax();
            } else if (view instanceof ImageView && id != null && (view.isClickable() || view.hasOnClickListeners())) {
                line = "image (tap)";
            }
            if (line != null) out.append("  ").append(id == null ? "" : "[" + id + "] ").append(line).append('\n');
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
            }
        }

        private void shot(File file) throws IOException {
            List<View> windows = windows();
            if (windows.isEmpty()) return;
            View base = windows.get(0);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows) {
                canvas.save();
                canvas.translate((base.getWidth() - window.getWidth()) / 2f, window == base ? 0 : (base.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            File out = file.getAbsoluteFile();
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("[phone] screenshot " + out);
        }

        // ---- storage kept between starts ----

        /**
         * Copies the app's storage beside the saved one and swaps the copy in only when it is whole: when the app
         * ends its process, Robolectric deletes its temporary folders, the app's among them, while this runs.
         */
        private synchronized void saveStorage() throws IOException {
            Path from = new File(app.getApplicationInfo().dataDir).toPath(), saved = storage.toPath();
            Path copy = Path.of(storage + ".new"), old = Path.of(storage + ".old");
            try {
                copyTree(from, copy);
                if (!files(from).equals(files(copy))) return; // the folder changed or went meanwhile (walking a gone one throws)
            } catch (IOException | UncheckedIOException e) {
                return; // the last save stands
            }
            deleteTree(old);
            if (Files.isDirectory(saved)) Files.move(saved, old);
            Files.move(copy, saved);
            deleteTree(old);
        }

        private static List<Path> files(Path root) throws IOException {
            try (Stream<Path> all = Files.walk(root)) {
                return all.map(root::relativize).sorted().collect(Collectors.toList());
            }
        }

        private static void deleteTree(Path root) throws IOException {
            if (!Files.exists(root)) return;
            try (Stream<Path> old = Files.walk(root)) {
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }

        private static void copyTree(Path from, Path to) throws IOException {
            if (!Files.isDirectory(from)) return;
            deleteTree(to);
            try (Stream<Path> all = Files.walk(from)) {
                for (Path p : (Iterable<Path>) all::iterator) {
                    Path target = to.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(target);
                    else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
