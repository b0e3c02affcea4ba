/*
 * Checks the ways into and out of the reader. Choosing from the launcher's list opens MainActivity
 * at the chosen page, pressing back in the reader starts the launcher, and the splash activity
 * inflates its layout. It borrows ReaderTest's static helpers and clip registration rather than
 * repeating them.
 */
package com.zennotro.TablighKaPigham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void registerClip() {
        // Any test that opens MainActivity needs the sy1 clip registered, so this runs the same
        // setup through a new ReaderTest.
        new ReaderTest().registerClip();
    }

    @Test
    public void choosingAPageOpensTheReaderThere() {
        start launcher = Robolectric.buildActivity(start.class).setup().get();
        ListView list = launcher.findViewById(R.id.pages);
        assertEquals(48, list.getCount());
        // Position 6 holds "7", as the launcher maps position i to i + 1.
        shadowOf(list).performItemClick(6);

        // Robolectric only records the started intent without launching it, so the test builds the
        // reader from that intent itself.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("message"));
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.drawable.ts7, ReaderTest.shownPage(reader));
    }

    @Test
    public void backPausesTheClipAndOpensTheStart() {
        MainActivity reader = ReaderTest.open("12");
        reader.findViewById(R.id.toggleButton).performClick();
        ShadowMediaPlayer player = Shadow.extract(reader.msy1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Back is expected to pause the playing clip, finish the reader and start the launcher,
        // all checked below.
        reader.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertTrue(reader.isFinishing());
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(start.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theSplashShowsItsLayout() {
        // The name is fully qualified because the activity named Test would clash with the
        // imported org.junit.Test annotation.
        com.zennotro.TablighKaPigham.Test splash =
                Robolectric.buildActivity(com.zennotro.TablighKaPigham.Test.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash1));
    }
}
