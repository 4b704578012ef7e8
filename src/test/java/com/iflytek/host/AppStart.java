package com.iflytek.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Start command: runs the app with Robolectric as its host, the way Android would.
 * -Dactivity=class name (default: the launcher), -Dextras=key=value,key=value,
 * -Dshot=PNG path, -Dwait=ms to let the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        // Prints each failure's stack trace to stderr, so an exit code of 1 comes with its cause.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in servers at " + standin.ServerHost.start());
        Robolectric.setupContentProvider(standin.MediaStoreProvider.class, "media");
        // The host's media player: opens the source the app gives it.
        MediaPlayerStandIn.install();
        // The push SDK's own local address file points it at the stand-in push server.
        try (java.io.InputStream nds = new java.net.URL(standin.ServerHost.baseUrl() + "/nds/config.do").openStream()) {
            File file = new File(android.os.Environment.getExternalStorageDirectory(), "push1234567890localnds.txt");
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), nds.readAllBytes());
        }
        // The player service the app binds.
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<com.iflytek.player.PlayerService> ps =
                Robolectric.buildService(com.iflytek.player.PlayerService.class).create();
        // Binding returns the binder of this single created instance. It is also stored in
        // SERVICES, so a later start request for PlayerService reuses it instead of creating a
        // second one.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, com.iflytek.player.PlayerService.class), ps.get().onBind(null));
        SERVICES.put(com.iflytek.player.PlayerService.class, ps);
        String name = System.getProperty("activity", "com.iflytek.ui.SplashActivity");
        Intent intent = new Intent().setComponent(new ComponentName("com.iflytek.colltolistenring", name));
        // Each pair is split at its first '=', so "a=b=c" gives key "a" and value "b=c". Pairs
        // with no '=' are skipped, including the empty default, and every value is put as a
        // String.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity shown = launch(intent);
        // Follow the screens the app opens by itself (e.g. splash to home).
        for (int i = 0; i < 3; i++) {
            Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
            // getNextStartedActivity consumes the intent it returns. A null intent, or one without
            // an explicit component, means the current screen is the last.
            if (next == null || next.getComponent() == null) {
                break;
            }
            shown = launch(next);
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        dump(root, "");
        // Both sides are at least 1 px, because createBitmap rejects a zero width or height, as a
        // decor view that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default is a relative path. Making it absolute means the printed location is usable
        // from anywhere.
        File shot = new File(System.getProperty("shot", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot);
    }

    private static Activity launch(Intent intent) throws Exception {
        // Only explicit intents are handled. The named class must be on the classpath and be an
        // Activity, or this throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The wait runs in wall-clock time. Each pass advances the main looper 100 ms, starts any
        // requested services, then sleeps 50 ms so background threads can deliver. With the
        // default 2000 ms that is at most about 40 passes.
        long end = System.currentTimeMillis() + Long.getLong("wait", 2000);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            startServices();
            Thread.sleep(50);
        }
        return activity;
    }

    /** Starts the app's services that it asked to start, as Android would. */
    private static void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every start request queued so far. Only intents that resolve to a service in the
        // app's own package are run; the others are dropped.
        for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info != null && app.getPackageName().equals(info.serviceInfo.packageName)) {
                Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                ServiceController<? extends Service> service = SERVICES.get(type);
                if (service == null) {
                    service = Robolectric.buildService(type, intent).create();
                    SERVICES.put(type, service);
                }
                // startId counts across all services and calls, so the first start of the run gets
                // 1, the next 2, and so on.
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /**
     * Holds one controller per service class for the whole run. It is shared by the player-service
     * binding and by startServices.
     */
    private static final Map<Class<?>, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int startId;

    private static void dump(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up. safeName turns a failed resource lookup, such as an id
        // made at runtime, into an empty name, which then prints no "#" part.
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line is the indent (two spaces per depth), the simple class name, an optional
        // "#entry" and, for a TextView, its text in quotes.
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
