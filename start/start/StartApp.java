/*
 * Launches MainActivity under Robolectric over a media store built from a music folder and grants
 * the storage permission it asks for. It then prints the tabs, the current page's rows and, after
 * tapping the first row, the bottom player, and saves a 480 x 800 screenshot. main runs the test
 * through JUnitCore so the Robolectric runner sets up Android, and Library.install runs before the
 * activity is built.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmedor.musicsplayer.activity.MainActivity;
import com.mend.onca.alex.music.player.free.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app under Robolectric as the launcher would, with the music of the folder given as
 * -Dmusic.dir (default: a few sample songs it makes), and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        // The exit code is 0 only when the test passed, and each failure's stack trace goes to
        // stderr first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // An empty or missing -Dmusic.dir makes sample songs under target/sample-music; any other
        // value is used as given.
        String dir = System.getProperty("music.dir", "");
        File folder = dir.isEmpty() ? Library.makeSamples(new File("target/sample-music")) : new File(dir);
        System.out.println("Music folder: " + folder.getAbsolutePath());
        Library.install(folder);

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        // setup() takes the activity through create, start and resume and makes its window
        // visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The storage permission dialog, answered with "Allow".
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("Asks for: " + Arrays.toString(request.requestedPermissions));
        // Granting in the shadow application makes later permission checks pass; the result below
        // then reaches the activity as a tap on Allow would.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Runs the work posted to the main looper so far, so the views read below reflect the
        // granted permission.
        shadowOf(Looper.getMainLooper()).idle();

        // Tab titles come from the children of the tab layout's first child, each taken as a
        // TextView.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) titles.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        System.out.println("Tabs:" + titles);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        System.out.println("Current tab: " + ((TextView) tabs.getChildAt(pager.getCurrentItem())).getText());
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // so this finds the fragment of the current page; only rows the RecyclerView has laid out
        // are printed.
        RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem())
                .getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.tv_info)).getText());
        }

        // With no songs, the tap and the bottom-player line are skipped.
        if (list.getChildCount() > 0) {
            System.out.println("Tap: " + ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText());
            list.getChildAt(0).performClick();
            // Glide loads the cover on its own threads.
            for (int i = 0; i < 15; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // A selected play/pause button is reported as playing; isShown is false when the
            // bottom player or any ancestor is not visible.
            System.out.println("Bottom player: " + ((TextView) activity.findViewById(R.id.songName)).getText()
                    + " | " + ((TextView) activity.findViewById(R.id.songArtist)).getText()
                    + " | " + (activity.findViewById(R.id.btnPlayPause).isSelected() ? "playing" : "paused")
                    + (activity.findViewById(R.id.bottomPlayer).isShown() ? "" : " (hidden)"));
        }

        View decor = activity.getWindow().getDecorView();
        // The view is measured and laid out at exactly 480 x 800 px so draw has a size; NATIVE
        // graphics mode makes the canvas hold real pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
