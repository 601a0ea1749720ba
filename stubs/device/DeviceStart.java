/*
 * Stand-in for the phone itself: Robolectric hosts the app as a device would. The app's own
 * Application class starts first, then the launcher activity named by the manifest; the texts the
 * screen shows are printed and the screen (the dialog on top, if one shows) is saved as
 * target/start-screen.png (under tools/app, where the tests run).
 * Run (README): mvn -B -ntp test -Dtest=DeviceStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("[device] application: " + context.getClass().getName());
        // The phone's chat app and the Shizuku server, as stand-ins.
        StandInPhone.build(context, new File(context.getCacheDir(), "phone"));
        standin.ShizukuServer.install(context.getPackageName(), standin.ShizukuServer.Mode.RUNNING);
        // The maker's update server, answering from stubs/update/latest.json.
        standin.UpdateServer.answerFile = stub("update/latest.json");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        View screen = activity.getWindow().getDecorView();
        System.out.println("[device] activity: " + launcher.getName());
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[device] dialog:");
            printTexts(dialog.getWindow().getDecorView());
            screen = dialog.getWindow().getDecorView();
        }
        save(screen, new File("target/start-screen.png"));
    }

    /** A file of the project's stubs/ folder, found from the working directory upwards. */
    static File stub(String path) {
        File dir = new File("").getAbsoluteFile();
        while (!new File(dir, "stubs/" + path).isFile()) dir = dir.getParentFile();
        return new File(dir, "stubs/" + path);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[device]   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void save(View view, File file) throws Exception {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[device] screen saved to " + file.getAbsolutePath());
    }
}
