package com.obledor.obledor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.activities.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Starts the app as the launcher does and drives it: shared by the launcher and the job tests. */
public final class AppRun {

    static {
        // Spinners select as on a device: Robolectric's default calls onItemSelected inside every
        // setSelection, so a listener that sets the selection again (the programme filter) recurses.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private AppRun() {
    }

    /** Sends the launcher intent (or a VIEW intent on uri) to StartActivity and returns the MainActivity it hands over to. */
    public static MainActivity start(String uri) {
        newProcess();
        Intent launch = uri == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the splash did not hand over to MainActivity");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Each test is a new process: drops the process-wide live holder that keeps an earlier test's context. */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(LiveProvider.class, "instance", null);
    }

    /** Lets the main looper and the network threads work until nothing is left to do for a while. */
    public static void settle() {
        waitFor(() -> false, 1500);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews of an activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first view of the type in the tree under view, depth first, that matches; null if none. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<? super T> match) {
        if (type.isInstance(view) && match.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The uri of the media source the activity's player was last prepared with. */
    public static String playedUri(Activity activity) {
        View playerView = find(activity.getWindow().getDecorView(), SimpleExoPlayerView.class, v -> true);
        Object player = ReflectionHelpers.getField(playerView, "player");
        Object source = ReflectionHelpers.getField(player, "mediaSource");
        return String.valueOf((Object) ReflectionHelpers.getField(source, "uri"));
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
