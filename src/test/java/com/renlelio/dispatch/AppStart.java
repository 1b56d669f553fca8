package com.renlelio.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renlelio.dispatch.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import apistub.ApiServer;

/**
 * The start (README): runs the API server stand-in on 127.0.0.1 (stubs/data.json, or the file in
 * -Dapp.data), points the app at it, launches the launcher activity under Robolectric, follows the
 * screens it opens until they settle, lets the pictures load, prints the screen shown and writes target/start.png.
 * -Dapp.login=username:password starts as if that login had been saved before.
 * Not part of the plain test run (its name does not end in Test): mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        String file = System.getProperty("app.data");
        String data = file == null ? ApiServer.shippedData()
                : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port. The app learns it from the app.api property set
        // on the next line.
        ApiServer server = ApiServer.start(0, data);
        System.setProperty("app.api", "http://127.0.0.1:" + server.port() + "/");
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("app.login");
        // The login is split at the first colon, so the password may itself contain colons. A
        // value without a colon saves nothing.
        if (login != null && login.contains(":")) {
            SharePrefUtil.saveString(app, "username", login.substring(0, login.indexOf(':')));
            SharePrefUtil.saveString(app, "pwd", login.substring(login.indexOf(':') + 1));
        }
        Activity shown = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // At most 300 screens are followed, so screens that keep opening each other cannot loop
        // forever.
        for (int i = 0; i < 300; i++) {
            // If no screen is started within the wait, next is null and the loop ends on the
            // current screen.
            TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) { // not a screen of the app (a permission request)
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = shown.getWindow().getDecorView();
        // The bitmap is sized to the configured w480dp-h800dp screen.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawn twice: the first draw starts the pictures' fade-in, the second shows them loaded.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // Three seconds of real time let image loads on background threads finish. idleFor
            // then advances the paused main looper's clock.
            long settled = System.currentTimeMillis() + 3000;
            TestServer.await(() -> System.currentTimeMillis() > settled);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            root.draw(new Canvas(bitmap));
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + shown.getClass().getSimpleName() + " (target/start.png)");
        // The server is stopped only after the picture has been written.
        server.stop();
    }
}
