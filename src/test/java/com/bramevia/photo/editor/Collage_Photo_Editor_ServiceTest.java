/*
 * Robolectric tests that run the photo live wallpaper on a fake surface and check what its frames
 * draw. setUp resets the statics the service reads, namely the particle count and the background
 * picture, and records the display size. startWallpaper builds the service and engine and puts a
 * recording Surface in place of the engine's holder, so each frame() call runs one main-looper
 * task and returns the bitmaps drawn after the first two. Tests write preferences either before
 * startWallpaper or between frames, and the following frame is expected to reflect them.
 */
package com.bramevia.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.android.internal.view.BaseSurfaceHolder;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.service.Collage_Photo_Editor_Settings_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes the canvases write real pixels, so getPixel on the surface's bitmap
 * reads back what the wallpaper painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Collage_Photo_Editor_ServiceTest {

    /** One bitmap drawn on a frame, where its top left corner went. */
    static class Draw {
        /**
         * Tests compare this with a decoded drawable using sameAs to tell which effect a particle
         * belongs to.
         */
        final Bitmap bitmap;
        final float left, top;

        Draw(Bitmap bitmap, float left, float top) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
        }
    }

    /** The wallpaper's surface: a canvas over a bitmap that also lists what was drawn on it. */
    static class Surface extends BaseSurfaceHolder {
        /**
         * Every frame paints into this same bitmap, so pixels from earlier frames stay unless
         * painted over; only the draws list is reset.
         */
        final Bitmap shot;
        final List<Draw> draws = new ArrayList<>();

        Surface(int width, int height) {
            shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas() {
            // Clearing here makes draws hold just the current frame, which frame() relies on when
            // it skips the first two entries.
            draws.clear();
            // Each drawBitmap is recorded with its position and still painted, so tests can check
            // both positions and pixels.
            return new Canvas(shot) {
                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    draws.add(new Draw(bitmap, left, top));
                    super.drawBitmap(bitmap, left, top, paint);
                }
            };
        }

        /**
         * Nothing to post: the canvas already writes straight into shot.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {}

        @Override
        public void onUpdateSurface() {}

        @Override
        public void onRelayoutContainer() {}

        @Override
        public boolean onAllowLockCanvas() {
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setFixedSize(int width, int height) {}

        @Override
        public void setKeepScreenOn(boolean screenOn) {}
    }

    private SharedPreferences prefs;
    private Surface surface;
    private WallpaperService.Engine engine;
    private int width;
    private int height;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // This count is static and a test lowers it, so it is set back to 20 before every test.
        Collage_Photo_Editor_Settings_Activity.bubblecount1 = 20;
        // The picture the saved-picture viewer or the mirror screen hands over.
        Bitmap picture = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // A plain red 100 by 60 picture lets the centred area be checked pixel by pixel.
        Collage_Photo_Editor_Service.bgBitmap = picture;
        // The surface is built at the display size so the fake canvas matches the metrics the
        // wallpaper reads.
        width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** Starts the wallpaper as the system does: service, engine, surface. */
    private void startWallpaper() {
        WallpaperService service = Robolectric.buildService(Collage_Photo_Editor_Service.class).create().get();
        engine = service.onCreateEngine();
        surface = new Surface(width, height);
        // The engine draws through its own holder field, so replacing it by reflection sends every
        // frame into the recording Surface.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", surface);
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
    }

    /** Runs the next frame of the wallpaper's loop and returns the particles it drew. */
    private List<Draw> frame() {
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The first two bitmaps are the background and the picture.
        return new ArrayList<>(surface.draws.subList(2, surface.draws.size()));
    }

    private Bitmap drawable(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
    }

    private void tap(float x, float y, long time) {
        // Down and up share one downTime and are 50 ms apart; two such taps 150 ms apart make the
        // double tap the tests use.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        engine.onTouchEvent(down);
        engine.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void wallpaperShowsThePictureOverTheBackgroundWithFallingSnow() {
        prefs.edit().putString("Heart_direction", "1").commit();
        startWallpaper();
        List<Draw> first = null;
        // Eleven frames: with one flake every fifth frame, spawns fall on frames 1, 6 and 11,
        // giving the three the check below expects.
        for (int i = 0; i < 11; i++) {
            first = frame();
        }
        // The picture (red) lies centred; the rest is the background, but for the flakes on top.
        Rect picture = new Rect((width - 100) / 2, (height - 60) / 2, (width + 100) / 2, (height + 60) / 2);
        // The background colour is taken from one point of the drawable and pixels are counted
        // only on exact matches.
        int backgroundColour = drawable(R.drawable.bg_view).getPixel(30, 50);
        int red = 0, background = 0, white = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = surface.shot.getPixel(x, y);
                red += pixel == Color.RED && picture.contains(x, y) ? 1 : 0;
                background += pixel == backgroundColour && !picture.contains(x, y) ? 1 : 0;
                white += pixel == Color.WHITE ? 1 : 0;
            }
        }
        // Allowance of 768 pixels, three flakes of 16 by 16, that may cover picture or background.
        int flakes = 3 * 16 * 16;
        assertTrue(red >= 100 * 60 - flakes);
        assertTrue(background >= width * height - 100 * 60 - flakes);
        assertTrue(white > 0);

        // Three flakes have been spawned (one every fifth frame) and each moves on the next frame.
        assertEquals(3, first.size());
        List<Draw> second = frame();
        for (int i = 0; i < 3; i++) {
            assertTrue(first.get(i).bitmap.sameAs(drawable(R.drawable.snowflake0)));
            // Each flake must have changed its left or its top between the two frames.
            assertTrue(second.get(i).left != first.get(i).left || second.get(i).top != first.get(i).top);
        }
    }

    @Test
    public void theChosenEffectAloneIsDrawn() {
        prefs.edit().putString("wq", "1").commit();
        startWallpaper();
        // The array index is the Heart_direction value written in the loop.
        int[] effects = {R.drawable.rainbig, R.drawable.snowflake0, R.drawable.waterbubble_2, R.drawable.ballon_5};
        for (int effect = 0; effect < 4; effect++) {
            prefs.edit().putString("Heart_direction", String.valueOf(effect)).commit();
            Bitmap expected = drawable(effects[effect]);
            // The effect is switched between frames without restarting, so the very next frame
            // must already draw only the new bitmap.
            List<Draw> particles = frame();
            assertTrue(particles.size() > 0);
            for (Draw d : particles) {
                assertTrue("effect " + effect, d.bitmap.sameAs(expected));
            }
        }
        // Both "4" and a false symbolheart are expected to stop particle drawing entirely.
        prefs.edit().putString("Heart_direction", "4").commit();
        assertEquals(0, frame().size());
        prefs.edit().putString("Heart_direction", "1").putBoolean("symbolheart", false).commit();
        assertEquals(0, frame().size());
        // The background and the picture are still drawn even when no particles are.
        assertEquals(2, surface.draws.size());
    }

    @Test
    public void noMoreParticlesRunThanTheChosenNumber() {
        prefs.edit().putString("Heart_direction", "1").commit();
        Collage_Photo_Editor_Settings_Activity.bubblecount1 = 3;
        startWallpaper();
        List<Draw> particles = null;
        // Thirty frames give time for six spawns at one per five frames, so the limit of three is
        // what holds the count down.
        for (int i = 0; i < 30; i++) {
            particles = frame();
        }
        assertEquals(3, particles.size());

        // As the settings screen does: the count is set, then bubblenumber is stored.
        Collage_Photo_Editor_Settings_Activity.bubblecount1 = 1;
        prefs.edit().putString("bubblenumber", "1").commit();
        assertEquals(1, frame().size());
    }

    @Test
    public void oneFrameLoopRunsOnceTheWallpaperIsShown() {
        startWallpaper();
        engine.onVisibilityChanged(true);
        int before = ReflectionHelpers.getField(engine, "count");
        // Advancing the clock 10 ms runs every task due; exactly ten more frames shows one loop,
        // while two loops would add twenty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // A frame every millisecond, not two.
        assertEquals(before + 10, (int) ReflectionHelpers.getField(engine, "count"));
    }

    @Test
    public void aDoubleTapOpensTheStartScreenWhenEnabled() {
        prefs.edit().putBoolean("double_tap", true).commit();
        startWallpaper();
        // The system hands touches only to a wallpaper window that is not FLAG_NOT_TOUCHABLE.
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        long now = SystemClock.uptimeMillis();
        tap(20, 20, now);
        tap(20, 20, now + 150);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from a service context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        prefs.edit().putBoolean("double_tap", false).commit();
        // These taps come a second later, so they cannot pair with the earlier ones; with
        // double_tap off nothing may start.
        tap(20, 20, now + 1000);
        tap(20, 20, now + 1150);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTouchedParticleFliesAwayFromTheFinger() {
        prefs.edit().putString("Heart_direction", "2").commit();
        startWallpaper();
        Draw bubble = frame().get(0);
        float centreX = bubble.left + bubble.bitmap.getWidth() / 2f;
        float centreY = bubble.top + bubble.bitmap.getHeight() / 2f;
        // A finger 70 px off on both axes (the limit is 80), on the side away from the middle.
        float touchX = centreX < width / 2f ? centreX - 70 : centreX + 70;
        float touchY = centreY < height / 2f ? centreY - 70 : centreY + 70;
        // Only a down event is sent, so the touch is still held when the next frame runs.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touchX, touchY, 0));
        Draw moved = frame().get(0);
        // The starting distance is hypot(70, 70), about 99 px, so the bubble must end more than
        // about 109 px from the finger.
        double before = Math.hypot(centreX - touchX, centreY - touchY);
        double after = Math.hypot(moved.left + bubble.bitmap.getWidth() / 2f - touchX,
                moved.top + bubble.bitmap.getHeight() / 2f - touchY);
        assertTrue(after - before > 10);
    }
}
