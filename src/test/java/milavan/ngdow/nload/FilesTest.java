/*
 * Checks the files screen over the public Downloads folder. The test creates files there, plays a
 * search result first and collapses the panel. It then opens the screen from the menu and checks
 * which files are listed and in what order. Tapping, the panel's next and previous buttons, and
 * the long-press dialog's delete and share options are each checked against the player's data
 * source, the toasts and the folder itself.
 */
package milavan.ngdow.nload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import milavan.ngdow.nload.musichandling.MusicSearchFrag;

public class FilesTest extends AppTest {

    /**
     * Static so that playing() can build each file's URI; it is set at the start of the test.
     */
    private static File downloads;

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.RVFilesTitle)).getText().toString();
    }

    private static boolean playing(MainActivity main, String file) {
        // The data source must be the file's own file: URI, so a stream left over from the earlier
        // search would not match.
        return main.mediaPlayer.isPlaying() && shadowOf(main.mediaPlayer).getDataSource()
                .equals(DataSource.toDataSource(Uri.fromFile(new File(downloads, file)).toString()));
    }

    private static void choose(int option) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
    }

    @Test
    public void filesScreenListsPlaysDeletesAndSharesDownloadedMp3s() throws Exception {
        downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // mkdirs must create the folder, so the test fails if it is left over from elsewhere.
        assertTrue(downloads.mkdirs());
        // notes.txt must be left out and Z.MP3 kept, so the filter ignores case.
        for (String file : new String[] {"b song.mp3", "notes.txt", "Z.MP3", "a song.mp3"}) {
            assertTrue(new File(downloads, file).createNewFile());
        }
        MainActivity main = start();
        // A search result plays first and the panel is collapsed, so the files screen opens with
        // the player already busy.
        row(search(main, "blue", 2), 1).performClick();
        waitFor(() -> main.mediaPlayer.isPlaying() && main.slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED);
        main.findViewById(R.id.SlidingArrow).performClick();
        waitFor(() -> main.slidingUpPanelLayout.getPanelState() == PanelState.COLLAPSED);
        shadowOf(main).clickMenuItem(R.id.files);
        // Three rows: the .txt file is gone from the list.
        waitFor(() -> main.findViewById(R.id.RVFiles) != null && ((RecyclerView) main.findViewById(R.id.RVFiles)).getChildCount() == 3);
        RecyclerView list = main.findViewById(R.id.RVFiles);
        View banners = main.getSupportFragmentManager().findFragmentByTag("MyFrag").getView().findViewById(R.id.toplinearlayout);
        assertTrue(((ViewGroup) banners).getChildAt(0) instanceof AdView);
        // Sorted by plain string order: 'Z' (90) comes before 'a' (97), so Z.MP3 is listed first.
        assertEquals("Z.MP3", title(list, 0));
        assertEquals("a song.mp3", title(list, 1));
        assertEquals("b song.mp3", title(list, 2));

        row(list, 1).performClick();
        assertTrue(playing(main, "a song.mp3"));
        // The panel's download is for a search result, not for a file already here.
        main.findViewById(R.id.SlidingDownload).performClick();
        assertEquals("No Audio Selected", ShadowToast.getTextOfLatestToast());
        // Next goes from index 1 to 2, then wraps from the last file to index 0. Previous at index
        // 0 stays put and shows a toast.
        main.findViewById(R.id.SlidingNext).performClick();
        assertTrue(playing(main, "b song.mp3"));
        main.findViewById(R.id.SlidingNext).performClick();
        assertTrue(playing(main, "Z.MP3"));
        main.findViewById(R.id.SlidingPrev).performClick();
        assertEquals("Already Playing 1st Sonog", ShadowToast.getTextOfLatestToast());
        assertTrue(playing(main, "Z.MP3"));

        row(list, 2).performLongClick();
        choose(1);
        // The app starts a chooser, and the share intent is its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(new File(downloads, "b song.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        row(list, 1).performLongClick();
        choose(0);
        assertEquals("a song.mp3 Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(downloads, "a song.mp3").exists());
        // The list redraws after the delete, so the old row 2 moves up to row 1.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("b song.mp3", title(list, 1));

        // Back from the files screen returns to the search fragment.
        main.onBackPressed();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentMain) instanceof MusicSearchFrag);
    }
}
