/*
 * Covers MainActivity apart from search and playback: the start-up screen, the storage permission
 * flow, the optional start-up message and the share and store intents. It also covers the
 * back-press rate dialog and its counter. Each test starts the app through AppTest. Some change
 * SplashActivity's statics in the start hook, between SplashActivity and MainActivity. The results
 * are read from Robolectric's record of started activities and shown dialogs.
 */
package milavan.ngdow.nload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.facebook.ads.AdView;
import com.karumi.dexter.DexterActivity;
import com.squareup.picasso.PicassoProvider;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import milavan.ngdow.nload.musichandling.MusicSearchFrag;
import milavan.ngdow.nload.musichandling.SplashActivity;

public class MainActivityTest extends AppTest {

    private static final String PACKAGE = "milavan.ngdow.nload";

    @Test
    public void startShowsTheSearchScreenBannersAndTheCollapsedPanel() {
        MainActivity main = start();
        // The default resources leave APIUrl empty.
        assertEquals("", SplashActivity.APIUrl);
        Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.fragmentMain);
        assertTrue(search instanceof MusicSearchFrag);
        assertEquals(PanelState.COLLAPSED, main.slidingUpPanelLayout.getPanelState());
        assertTrue(((LinearLayout) main.findViewById(R.id.toplinearlayout)).getChildAt(0) instanceof AdView);
        assertTrue(((LinearLayout) search.getView().findViewById(R.id.toplinearlayout)).getChildAt(0) instanceof AdView);
        assertEquals(2, ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size());
        // With the default AlertActivation, no start-up message is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedStoragePermissionsOfferTheSettingsOrFinish() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start();
        // With permissions denied, Dexter starts its own activity to ask. It is built here and
        // answered by hand with a denial.
        Intent request = shadowOf(main).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        dexter.onRequestPermissionsResult(42, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow Permission", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Drains the intents started so far, so the next one read is the one from the dialog's
        // button.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request's own intents
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this package through a "package:" data URI.
        assertEquals("package:" + PACKAGE, settings.getDataString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        // The same dialog's negative button finishes the activity.
        assertTrue(main.isFinishing());
    }

    private AlertDialog startWithMessage(int activation) {
        // The platform installs the manifest's providers, Picasso's among them; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, PACKAGE + ".com.squareup.picasso");
        // Runs after SplashActivity has set the statics and before MainActivity reads them, so
        // these values win.
        MainActivity main = start(() -> {
            SplashActivity.AlertActivation = activation;
            SplashActivity.ImgUrl = service + "/file/Blue%20Sky.jpg";
            SplashActivity.AppUrl = service + "/app";
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(service + "/app", open.getDataString());
        return dialog;
    }

    @Test
    public void startUpMessageIsDismissibleUnderOneAndMustBeAnsweredUnderTwo() {
        AlertDialog dialog = startWithMessage(1);
        assertEquals("IMPORTANT MESSAGE!", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());

        // The first activity is destroyed before the second start. controller is then replaced, so
        // stop() tears down the second.
        controller.destroy();
        assertFalse(shadowOf(startWithMessage(2)).isCancelable());
    }

    @Test
    public void shareSendsTheTextTheStoreLinkAndThePackage() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.share);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is share_text followed directly by the store link for this package.
        assertEquals(main.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + PACKAGE,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Dialog rateDialog(MainActivity main) {
        // With the panel collapsed, back shows the rate dialog instead of leaving.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.btn_rating) != null);
        return dialog;
    }

    @Test
    public void backCollapsesThePanelThenAsksToRateCountingEachAsk() {
        MainActivity main = start();
        main.findViewById(R.id.SlidingArrow).performClick();
        waitFor(() -> main.slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED);
        main.onBackPressed();
        waitFor(() -> main.slidingUpPanelLayout.getPanelState() == PanelState.COLLAPSED);
        // The ask count reads 1 here, after the panel collapsed and before any rate dialog; each
        // dialog shown adds one.
        assertEquals(1, main.loadData(0));

        rateDialog(main).findViewById(R.id.btn_cancel).performClick();
        assertEquals(2, main.loadData(0));
        Dialog close = ShadowDialog.getLatestDialog();
        // tv_no closes the exit dialog and keeps the activity running.
        close.findViewById(R.id.tv_no).performClick();
        assertFalse(close.isShowing());
        assertFalse(main.isFinishing());

        rateDialog(main).findViewById(R.id.btn_cancel).performClick();
        assertEquals(3, main.loadData(0));
        // The exit dialog shown now is the same object as before, reopened.
        assertTrue(close.isShowing());
        close.findViewById(R.id.tv_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingMarksTheUserOpensTheStoreAndStopsTheCount() {
        MainActivity main = start();
        rateDialog(main).findViewById(R.id.btn_rating).performClick();
        // Rating records 1 under key 1, opens the store and finishes.
        assertEquals(1, main.loadData(1));
        assertEquals("market://details?id=" + PACKAGE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
        rateDialog(main);
        // The rate dialog still appears after rating, and the ask count still rises.
        assertEquals(2, main.loadData(0));
    }

    @Test
    public void navigationItemsOpenOrShareTheAppsStorePage() {
        MainActivity main = start();
        String page = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        main.onNavigationItemSelected(new RoboMenuItem(R.id.more_apps));
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.rate_us));
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.share));
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void destroyReleasesThePlayer() throws InterruptedException {
        MainActivity main = start();
        row(search(main, "sky", 1), 0).performClick();
        waitFor(() -> main.mediaPlayer.isPlaying());
        MediaPlayer player = main.mediaPlayer;
        // Pausing is skipped here on purpose, so destroy must release a playing player.
        Thread.sleep(100); // the seek bar's poller leaves an update waiting on the main looper
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy the field is cleared and the shadow shows the player released, in state
        // END.
        assertNull(main.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void timeLabelsAreMinutesAndPaddedSeconds() {
        MainActivity main = start();
        // Milliseconds are cut to whole seconds: 9999 ms is 9 s, "0:09". 3725000 ms is 3725 s, 62
        // min 5 s, shown as "62:05" because minutes are not split into hours.
        assertEquals("0:00", main.createTimeLabel(0));
        assertEquals("0:09", main.createTimeLabel(9999));
        assertEquals("2:05", main.createTimeLabel(125000));
        assertEquals("62:05", main.createTimeLabel(3725000));
    }
}
