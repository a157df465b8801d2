/*
 * Checks the sliding panel's player against search results. A row tap sets the title at once, and
 * the m4a stream then plays with the panel expanded. The test then checks the seek bar's length,
 * the play and pause icon, and the time labels. It also walks the list with next and previous,
 * seeks, and opens and closes the panel. The test's playing() compares the shadow player's data
 * source with the song's m4a URL plus "&range=0-". So one check confirms both that the player is
 * playing and which stream it holds.
 */
package milavan.ngdow.nload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppTest {

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.SlidingTitle)).getText().toString();
    }

    private boolean playing(MainActivity main, String song) {
        return main.mediaPlayer.isPlaying() && shadowOf(main.mediaPlayer).getDataSource()
                .equals(DataSource.toDataSource(m4a(song) + "&range=0-"));
    }

    private static int icon(MainActivity main) {
        // Finds which drawable resource the play button shows, so play and pause can be told
        // apart.
        return shadowOf(((ImageView) main.findViewById(R.id.SlidingPlay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAResultPlaysItsM4aStreamInTheExpandedPanel() {
        MainActivity main = start();
        RecyclerView list = search(main, "blue", 2);
        row(list, 1).performClick();
        // The title is set as soon as the row is tapped, before the stream loads.
        assertEquals("Blue Sky", title(main));
        waitFor(() -> playing(main, "Blue Sky") && main.slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED);
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(DURATION, ((SeekBar) main.findViewById(R.id.SlidingSeekbar)).getMax());
        assertEquals(View.VISIBLE, main.findViewById(R.id.SlidingPlay).getVisibility());
        assertEquals(R.drawable.ic_pause_circle_filled_blue_24dp, icon(main));
        // The remaining-time label starts from 2:05 and counts down, so early on it begins "2:0".
        waitFor(() -> ((TextView) main.findViewById(R.id.SlidingRemainingTime)).getText().toString().startsWith("2:0"));

        // A song whose page offers no m4a stream plays nothing, not the song before it.
        assertTrue(new File(music, "Blue Moon.m4a").delete());
        row(list, 0).performClick();
        // The progress bar hides once the failed lookup ends, and that marks when to check the
        // results.
        waitFor(() -> main.findViewById(R.id.SlidingProgressBar).getVisibility() == View.GONE);
        assertEquals("try with another music", ShadowToast.getTextOfLatestToast());
        // The earlier song is not left playing, and the play button stays visible.
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, main.findViewById(R.id.SlidingPlay).getVisibility());
    }

    @Test
    public void panelButtonsPauseWalkTheListSeekAndToggle() {
        MainActivity main = start();
        // An empty query returns all three songs; row 2 is the last one.
        RecyclerView list = search(main, "", 3);
        row(list, 2).performClick();
        waitFor(() -> main.mediaPlayer.isPlaying());

        main.findViewById(R.id.SlidingPlay).performClick();
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_blue_24dp, icon(main));
        main.findViewById(R.id.SlidingPlay).performClick();
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_blue_24dp, icon(main));

        // Next past the last result wraps to the first; previous stops at the first.
        main.findViewById(R.id.SlidingNext).performClick();
        assertEquals("Blue Moon", title(main));
        waitFor(() -> playing(main, "Blue Moon"));
        main.findViewById(R.id.SlidingPrev).performClick();
        assertEquals("Already Playing 1st Song", ShadowToast.getTextOfLatestToast());
        assertEquals("Blue Moon", title(main));
        main.findViewById(R.id.SlidingNext).performClick();
        waitFor(() -> playing(main, "Blue Sky"));
        main.findViewById(R.id.SlidingPrev).performClick();
        waitFor(() -> playing(main, "Blue Moon"));

        SeekBar seekBar = main.findViewById(R.id.SlidingSeekbar);
        // Calls the listener as a user drag would (fromUser true) to 65000 ms. The elapsed-time
        // label should then read "1:05".
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65000, true);
        waitFor(() -> ((TextView) main.findViewById(R.id.SlidingStartingTime)).getText().toString().equals("1:05"));

        main.findViewById(R.id.SlidingArrow).performClick();
        waitFor(() -> main.slidingUpPanelLayout.getPanelState() == PanelState.COLLAPSED);
        // The arrow points up when the panel is collapsed and down when it is expanded; tapping
        // the title expands the panel too.
        assertEquals(R.drawable.ic_keyboard_arrow_up_black_24dp,
                shadowOf(((ImageView) main.findViewById(R.id.SlidingArrow)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.SlidingTitle).performClick();
        waitFor(() -> main.slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED);
        assertEquals(R.drawable.ic_keyboard_arrow_down_black_24dp,
                shadowOf(((ImageView) main.findViewById(R.id.SlidingArrow)).getDrawable()).getCreatedFromResId());
    }
}
