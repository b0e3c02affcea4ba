/*
 * Drives MainActivity under Robolectric with the page-curl stub. Each test opens the reader with a
 * "message" extra, then either sends touches to the curl view and reads back which drawable it
 * shows as its background, or clicks the toggle and checks the media player's state. The helpers
 * open, shownPage, drawable and swipe are static so StartTest can reuse them. Every test needs
 * registerClip to run first, because the reader's player uses the sy1 clip.
 */
package com.zennotro.TablighKaPigham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import app.num.numandroidpagecurleffect.PageCurlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /** The host's part: Robolectric plays only the media it has been told of. */
    @Before
    public void registerClip() {
        // The clip is keyed by its android.resource URI built from the raw id, and it is given a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.zennotro.TablighKaPigham/" + R.raw.sy1),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static MainActivity open(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("message", message);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // layout and the first page are in place before a test touches the view.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static int shownPage(MainActivity activity) {
        // This works because the stub shows each page with setBackgroundResource, and Robolectric
        // records the resource id that drawable was created from.
        return shadowOf(activity.findViewById(R.id.pagecurl_view).getBackground()).getCreatedFromResId();
    }

    /**
     * Looks the id up by name so the loop can turn a page number into ts1 to ts48; an unknown name
     * gives 0.
     */
    static int drawable(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "drawable", "com.zennotro.TablighKaPigham");
    }

    @Test
    public void opensAtTheNamedPage() {
        for (int page = 1; page <= 48; page++) {
            MainActivity activity = open(String.valueOf(page));
            View view = activity.findViewById(R.id.pagecurl_view);
            // down to ts1, then on from ts48: 48 pages, and a turn past the last one stays
            for (int turn = 0; turn <= 48; turn++) {
                // The reader is expected to run page, page-1, down to 1, then 48 down to page+1,
                // with one tap per step. So 47 taps show all 48 pages, and turn 48 is capped at 47
                // and stays put. For page 5, turn 4 gives 1, turn 5 gives floorMod(-1, 48) + 1 =
                // 48, and turns 47 and 48 both give 6.
                int expected = Math.floorMod(page - 1 - Math.min(turn, 47), 48) + 1;
                assertEquals("message " + page + ", turn " + turn, drawable("ts" + expected), shownPage(activity));
                // A swipe with no movement is a tap, which the stub treats as a turn forward.
                swipe(view, 100, 100);
            }
        }
    }

    @Test
    public void aMessageOfNoPageShowsNothing() {
        // No page list is expected for 49, so the stub keeps a null background and its
        // onTouchEvent returns false without turning.
        PageCurlView view = open("49").findViewById(R.id.pagecurl_view);
        assertNull(view.getBackground());
        swipe(view, 300, 20);
        assertNull(view.getBackground());
    }

    /**
     * The down and the up are 50 ms apart at the same height; in the stub only the difference in x
     * decides the direction.
     */
    static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipesAndTapsTurnThePages() {
        MainActivity activity = open("5");
        View view = activity.findViewById(R.id.pagecurl_view);
        // Right to left gives a negative dx, which moves on one place in the list, from ts5 to
        // ts4.
        swipe(view, 300, 20);
        assertEquals(R.drawable.ts4, shownPage(activity));
        // The stub's duration is 16 ms a frame times the width over the curl speed, so this
        // matches a speed of 70 set by the reader.
        assertEquals(16L * view.getWidth() / 70, view.animate().getDuration());
        // Left to right by more than the touch slop steps back one place.
        swipe(view, 20, 300);
        assertEquals(R.drawable.ts5, shownPage(activity));
        swipe(view, 100, 100);
        assertEquals(R.drawable.ts4, shownPage(activity));

        // at the start of the list the page stays
        swipe(view, 20, 300);
        // ts5 is at index 0, so this second backward swipe would reach index -1, and the stub
        // leaves the page as it is.
        swipe(view, 20, 300);
        assertEquals(R.drawable.ts5, shownPage(activity));
    }

    @Test
    public void theToggleStartsAndPausesTheClip() {
        MainActivity activity = open("1");
        ToggleButton toggle = activity.findViewById(R.id.toggleButton);
        // Reads msy1 straight from the activity and checks the MediaPlayer's state through its
        // shadow.
        ShadowMediaPlayer player = Shadow.extract(activity.msy1);

        toggle.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The toggle's own background switches between the pause and play drawables, checked by
        // resource id the same way as the pages.
        assertEquals(R.drawable.pause, shadowOf(toggle.getBackground()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(R.drawable.play, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }
}
