/*
 * Hosts the music search screen and a sliding-panel player that plays either search results from
 * the network or stored files, and starts downloads of the current search result. Fragments start
 * playback through one of the two setSongData overloads. These set the shared index, the active
 * list and currentlyPlaying ("fromUrl" or "fromStorage"), and the prev, next, play and download
 * buttons then act on that state. A network item whose id holds "watch?v=" is first resolved to a
 * playable URL, either by ExtractUrlTask or by a hidden WebView, depending on whether
 * SplashActivity.APIUrl contains "simple". One MediaPlayer serves every track, and a polling
 * thread mirrors its position into the seek bar. Ads, a start-up alert, a rating dialog and an
 * exit dialog are also driven from here, with two counters kept in SharedPreferences.
 */
package milavan.ngdow.nload;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import milavan.ngdow.nload.asynctask.ExtractUrlTask;
import milavan.ngdow.nload.downloadedfiles.ViewMusicFrag;
import milavan.ngdow.nload.downloadedfiles.ViewMusicModel;
import milavan.ngdow.nload.musichandling.MusicSearchFrag;
import milavan.ngdow.nload.musichandling.SearchMusicModel;
import milavan.ngdow.nload.musichandling.SplashActivity;

import org.schabi.newpipe.extractor.stream.AudioStream;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    /**
     * SharedPreferences file that holds "idName" (back-press counter, default 1) and "idrate" (1
     * once the user rated, default 0); see saveData and loadData.
     */
    public static final String MY_PREFS_NAME = "sharedPr";
    /**
     * Cycles 0, 1, 0 on each downloadSong call and is zeroed again in onDestroy.
     */
    public int download_clic = 0;
    public SlidingUpPanelLayout slidingUpPanelLayout;
    public Boolean isVideoFound;
    public String Title;
    /**
     * Static and empty until onCreate fills it with the store link for this package;
     * onNavigationItemSelected opens or shares it.
     */
    public static String APP_URL = "";
    /**
     * Search results handed over by setSongData(int, list); index points into this list while
     * currentlyPlaying is "fromUrl".
     */
    public ArrayList<SearchMusicModel> searchMusicModelArrayList;

    public SSLSocketFactory defaultSSLSF;
    /**
     * mDialog is built once by initads and reused by showAdsNative; dialogRating is rebuilt on
     * every showRateDialog call.
     */
    public Dialog mDialog, dialogRating;
    /**
     * 0 until loadPage's interceptor finds an audio request, then 1; loadPage resets it to 0 for
     * each new page.
     */
    public int streamFound;
    ProgressDialog progressDialog;
    /**
     * Position in whichever list is active; -1 means nothing was picked yet, which
     * PlayNextFromStorage treats as "do nothing".
     */
    int index = -1;
    private RequestQueue mQueue;
    private WebView page;
    /**
     * Stored files handed over by setSongData(list, int); index points into it while
     * currentlyPlaying is "fromStorage".
     */
    ArrayList<ViewMusicModel> viewMusicModelArrayList;
    Context ctx;

    // Intializing Views
    ImageView SPPoster, SPDownloadBtn, SPArrow, SPPrev, SPPlay, SPNext;
    TextView SPTitle, SPRemainingTime, SPStartTime;
    ProgressBar SPProgressBar;
    SeekBar SPSeekBar;
    /**
     * The single player, created in initViews and reused for every track through reset();
     * onDestroy releases it and sets it to null.
     */
    MediaPlayer mediaPlayer;
    /**
     * Latest seek bar updater; each startSeekBarThread call overwrites it, and
     * onStartTrackingTouch interrupts whichever thread it holds.
     */
    Thread thread;
    /**
     * Duration in milliseconds of the last prepared track, written after each prepare and read by
     * handler for the remaining-time label.
     */
    public int totaltime = 0;
    /**
     * Empty until a setSongData overload picks "fromUrl" or "fromStorage"; Prev, Next and
     * downloadSong branch on this value.
     */
    String currentlyPlaying = "";
    String permission = "";
    InterstitialAd interstitialAdFB;
    LinearLayout topLinearLayout;

    /**
     * Copies the player position into the seek bar and labels; remaining time is totaltime minus
     * position with a leading minus sign, e.g. totaltime 200000 and position 65000 give "-2:15".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SPSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            SPStartTime.setText(createTimeLabel(mediaPlayer.getCurrentPosition()));
            String remaining = createTimeLabel(totaltime - mediaPlayer.getCurrentPosition());
            SPRemainingTime.setText("-" + remaining);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything that follows needs the inflated activity_main layout, so setContentView must
        // come before any findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Dexter's check runs asynchronously, so the views below are set up while the permission
        // prompt may still be showing.
        getPermissions();
        // Must be set before initViews, because TopFbBANNER, called from there, builds the banner
        // with ctx.
        ctx = MainActivity.this;
        APP_URL = "https://play.google.com/store/apps/details?id=" + getPackageName();


        // The alert mode, image, link and button labels are read from SplashActivity's static
        // fields; a mode other than 1 or 2 shows nothing.
        Showalert(SplashActivity.AlertActivation, SplashActivity.ImgUrl, SplashActivity.AppUrl,
                SplashActivity.YesButton, SplashActivity.NoButton);

        // Finds slidingUpPanelLayout and creates the player; initSlidingPanelViews and
        // slidingPanelListener both use the panel, so this call has to come first.
        initViews();

        initSlidingPanelViews();

        // The player's onPrepared listener dismisses this dialog; its message is set once here.
        progressDialog = new ProgressDialog(MainActivity.this, R.style.TextAppearance_Compat_Notification_Media);
        progressDialog.setMessage("Loading...");


        // The search screen goes into fragmentMain with no back stack entry, so Back never pops
        // it.
        setFragment(new MusicSearchFrag());

        slidingPanelListener();
        // Requests the interstitial now so that it may already be loaded when the download button
        // is first tapped.
        FbFull();
    }

    /**
     * Creates a new interstitial for the fbFull placement id and starts loading it; onClick shows
     * it only once isAdLoaded reports true.
     */
    public void FbFull() {
        interstitialAdFB = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.fbFull));
//         Load a new interstitial.

        if (!interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.loadAd();
        }
    }

    /**
     * Keeps the arrow icon in step with the panel: down when expanded, up when collapsed. Other
     * states such as anchored or dragging leave the icon as it was, and the check reads the
     * panel's current state rather than newState.
     */
    private void slidingPanelListener() {
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState
                    previousState, SlidingUpPanelLayout.PanelState newState) {
                if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    SPArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    SPArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }
        });
    }

    /**
     * Polls every 50 ms, about 20 times a second, and posts each position update to the UI thread.
     * The loop ends on its own once the player pauses, stops or becomes null, so every resume has
     * to call this again.
     */
    public void startSeekBarThread() {
        thread = new Thread() {
            @Override
            public void run() {
                // Evaluated on the background thread; a pause makes isPlaying false, and the loop
                // then exits after at most one more pass.
                while (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        sleep(50);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onDestroy may have released and nulled the player meanwhile.
                                if (mediaPlayer == null) {
                                    return;
                                }
                                int current = mediaPlayer.getCurrentPosition();
                                int total = mediaPlayer.getDuration();
                                SPSeekBar.setProgress(current);
                                SPStartTime.setText(createTimeLabel(current));
                                // Unlike handler, this label has no leading minus and uses
                                // getDuration rather than totaltime.
                                SPRemainingTime.setText(createTimeLabel(total - current));
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt during sleep lands here and ends the loop; this is how
                        // onStartTrackingTouch stops the updates while the user drags the thumb.
                        Log.d("iaminm", "run: " + e.toString());
                        break;
                    }
                }
            }
        };

        thread.start();
    }

    /**
     * replace() drops whatever fragment fragmentMain held; the commit is not added to the back
     * stack.
     */
    private void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentMain, fragment);
        fragmentTransaction.commit();
    }


    private void initSlidingPanelViews() {
        // Only the dragView area starts a panel drag, so taps on the buttons and seek bar are not
        // taken as drags.
        slidingUpPanelLayout.setDragView(R.id.dragView);

        SPPoster = findViewById(R.id.SlidingPoster);
        SPDownloadBtn = findViewById(R.id.SlidingDownload);
        SPArrow = findViewById(R.id.SlidingArrow);
        SPTitle = findViewById(R.id.SlidingTitle);
        SPPlay = findViewById(R.id.SlidingPlay);
        SPPrev = findViewById(R.id.SlidingPrev);
        SPNext = findViewById(R.id.SlidingNext);
        SPProgressBar = findViewById(R.id.SlidingProgressBar);
        SPSeekBar = findViewById(R.id.SlidingSeekbar);
        SPRemainingTime = findViewById(R.id.SlidingRemainingTime);
        SPStartTime = findViewById(R.id.SlidingStartingTime);

        // All six controls route to this activity's onClick, which switches on the view id.
        SPTitle.setOnClickListener(this);
        SPArrow.setOnClickListener(this);
        SPPlay.setOnClickListener(this);
        SPDownloadBtn.setOnClickListener(this);
        SPNext.setOnClickListener(this);
        SPPrev.setOnClickListener(this);


        SPSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // setProgress calls from the updater thread also fire this listener; the fromUser
                // check keeps those calls from seeking the player.
                if (mediaPlayer != null && fromUser) {
                    // Progress is in milliseconds because every prepare path sets the seek bar's
                    // max to the track duration.
                    mediaPlayer.seekTo(i);
                    int current = mediaPlayer.getCurrentPosition();
                    int total = mediaPlayer.getDuration();

                    SPStartTime.setText(createTimeLabel(current));
                    SPRemainingTime.setText(createTimeLabel(total - current));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the updater so that it does not pull the thumb back while the finger is
                // moving it.
                if (thread != null) {
                    thread.interrupt();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts polling after the drag; if the player is paused, the new thread's loop
                // ends at once.
                startSeekBarThread();
            }
        });
    }

    private void initViews() {
        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The only place a MediaPlayer is created; every later track reuses this instance through
        // reset().
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When a track ends the button shows the play icon again; tapping it calls
                // start(), which replays the track from the beginning.
                SPPlay.setImageResource(R.drawable.ic_play_circle_filled_blue_24dp);
                if (currentlyPlaying.equals("fromStorage")) {
                }
            }
        });

        topLinearLayout = findViewById(R.id.toplinearlayout);
        // Needs topLinearLayout from the line above and ctx from onCreate.
        TopFbBANNER();
    }

    private void getPermissions() {

        // Asks for read and write storage together; if either is denied, a dialog offers to close
        // the activity or open this app's system settings page.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    Log.d("iaminmPerms", "Granted");
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                    adb.setTitle("Storage Permissions Required");
                    adb.setMessage("Please Allow Storage Permission From Settings");
                    adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" scheme with this package name makes the settings
                            // screen open on this app's details.
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    });
                    adb.show();
                }
            }

            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing any explanation of its
                // own.
                token.continuePermissionRequest();
            }
        }).check();

        DialogOnAnyDeniedMultiplePermissionsListener.Builder
                .withContext(this)
                .withTitle("Storage permission")
                .withMessage("Storage Permission Are Required")
                .withButtonText(android.R.string.ok)
                .build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens ViewMusicFrag under the tag "MyFrag" with a back stack entry, and skips this when
        // it is already visible so repeated taps do not stack copies; onBackPressed looks for the
        // same tag.
        if (item.getItemId() == R.id.files) {
            Fragment myFrag = getSupportFragmentManager().findFragmentByTag("MyFrag");
            if (myFrag == null || !myFrag.isVisible()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.fragmentMain, new ViewMusicFrag(), "MyFrag");
                fragmentTransaction.addToBackStack(null).commit();
            }
        } else if (item.getItemId() == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shared text is share_text followed by app_url_link and the package name, joined
            // without separators.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + getResources().getString(R.string.app_url_link) + getPackageName());
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, "Choose One");
            startActivity(shareIntent);
        }
        // Returns true for every item, including ids handled by neither branch.
        return true;
    }

    /**
     * Resolves a download URL for the search item at index and passes it to
     * MusicSearchFrag.musicSearchFrag. With "watch?v=" in the id and an APIUrl containing
     * "simple", the cleaned link goes to DownloadFromUrl; with "watch?v=" and any other APIUrl,
     * ExtractUrlTask resolves the stream in the background first; without "watch?v=" the cleaned
     * link is downloaded directly. During storage playback it only shows "No Audio Selected".
     */
    public void downloadSong() {
        Toast.makeText(this, "Preparing Download", Toast.LENGTH_SHORT).show();
        download_clic++;
        if (download_clic >= 2) {
            download_clic = 0;
        }

        // Download Current; index points into the search list only while a search result plays.
        if (searchMusicModelArrayList != null && currentlyPlaying.equals("fromUrl")) {
            StringBuilder stringBuilder = new StringBuilder();
            String vidID = searchMusicModelArrayList.get(index).getVidID();
            String link = vidID.replaceAll("\\\\", "");
            // Tested on vidID before the backslashes were removed, while link, the cleaned copy,
            // is what gets passed on.
            if (vidID.contains("watch?v=")) {
                try {
                    // A vidID ending in "v=" splits into one part, so parts[1] throws. The catch
                    // below tells the user that nothing is downloaded.
                    String[] parts = vidID.split("v=");
                    String part2 = parts[1];
                    stringBuilder.append(part2);
                    if (SplashActivity.APIUrl.contains("simple")) {
                        // Receives the whole cleaned link, not the part after "v=".
                        MusicSearchFrag.musicSearchFrag.DownloadFromUrl(link);
                    } else {
                        // Taken now: by the time the stream is found, index may point elsewhere.
                        final String title = searchMusicModelArrayList.get(index).getVideoTitle();
                        new ExtractUrlTask() {   //Note: can be written as class!
                            @Override
                            public void onPostExecute(final AudioStream streamUrl) {
                                // A null stream means extraction found no audio, so the user is
                                // told and nothing is downloaded.
                                if (streamUrl == null) {
                                    Toast.makeText(ctx, "try with another music", Toast.LENGTH_SHORT).show();
                                } else {
                                    MusicSearchFrag.musicSearchFrag.beginDownload(title, streamUrl.getUrl());
                                }
                                // Called after the toast or download so that the task's own
                                // onPostExecute still runs.
                                super.onPostExecute(streamUrl);
                            }
                        }.execute(link);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "try with another music", Toast.LENGTH_SHORT).show();
                }
            } else {
                // An id without "watch?v=" is taken as a direct media URL and downloaded under the
                // item's title.
                MusicSearchFrag.musicSearchFrag.beginDownload(searchMusicModelArrayList.get(index).getVideoTitle(), link);
            }

        } else {
            Toast.makeText(this, "No Audio Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.SlidingDownload:
                // With a loaded ad the download waits for onInterstitialDismissed; without one it
                // starts at once.
                if (interstitialAdFB.isAdLoaded()) {
                    interstitialAdFB.show();
                } else {
                    downloadSong();
                }
                // A new listener replaces the previous one on every tap; only its dismiss callback
                // starts the download.
                interstitialAdFB.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("TAG", "onErrorM: " + adError);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("TAG", "onAdLoadedM: " + ad);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        downloadSong();

                    }
                });

                break;
            case R.id.SlidingTitle:
            case R.id.SlidingArrow:
                // Title and arrow share one toggle between expanded and collapsed; any other panel
                // state is left unchanged.
                if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
            case R.id.SlidingPlay:
                // Resuming needs a new updater thread because the old loop ended when the player
                // paused.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    SPPlay.setImageResource(R.drawable.ic_play_circle_filled_blue_24dp);
                } else if (mediaPlayer != null) {
                    mediaPlayer.start();
                    startSeekBarThread();
                    SPPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
                }
                break;

            case R.id.SlidingPrev:
                // An empty currentlyPlaying, meaning nothing chosen yet, falls to the URL
                // variants, which return early while the search list is null.
                if (currentlyPlaying.equals("fromStorage")) {
                    PlayPrevFromStorage();
                } else {
                    PlayPrevFromUrl();
                }

                break;
            case R.id.SlidingNext:
                if (currentlyPlaying.equals("fromStorage")) {
                    PlayNextFromStorage();
                } else {
                    PlayNextFromUrl();
                }
                break;
        }
    }

    /**
     * At index 0 it shows a toast but still reloads and replays track 0 from the beginning;
     * otherwise it steps back one entry.
     */
    private void PlayPrevFromStorage() {
        if (index == 0) {
            Toast.makeText(MainActivity.this, "Already Playing 1st Sonog", Toast.LENGTH_SHORT).show();
        } else {
            index--;
        }

        SPTitle.setText(viewMusicModelArrayList.get(index).getTitle());
        mediaPlayer.pause();
        // reset() returns the player to the idle state, the only state in which setDataSource is
        // allowed.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(String.valueOf(viewMusicModelArrayList.get(index).getVideoUri()));
            // prepare() blocks the UI thread until the file is ready; for stored files this
            // happens right away instead of through a listener.
            mediaPlayer.prepare();
            totaltime = mediaPlayer.getDuration();

            SPSeekBar.setMax(mediaPlayer.getDuration());
            SPPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);

            mediaPlayer.start();
            startSeekBarThread();
        } catch (IOException e) {
            Log.d("URIIS ", "Error " + e.toString());
        }
    }


    /**
     * Moves forward and wraps: with 3 files and index 2, index becomes 0. Returns with no change
     * while index is -1 or the list is null or empty.
     */
    public void PlayNextFromStorage() {
        if (index == -1) {
            return;
        }
        Log.d("NextWala", "Entered In PlayNext");
        if (viewMusicModelArrayList != null && viewMusicModelArrayList.size() > 0) {
            Log.d("NextWala", "Entered In If");

            if (index == viewMusicModelArrayList.size() - 1) {
                index = 0;

            } else {
                index++;
            }
        } else {
            Log.d("NextWala", "Entered In Else");

            return;
        }


        SPTitle.setText(viewMusicModelArrayList.get(index).getTitle());
        mediaPlayer.pause();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(String.valueOf(viewMusicModelArrayList.get(index).getVideoUri()));
            mediaPlayer.prepare();
            totaltime = mediaPlayer.getDuration();

            SPSeekBar.setMax(mediaPlayer.getDuration());
            SPPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);

            mediaPlayer.start();
            startSeekBarThread();
        } catch (IOException e) {
            Log.d("URIIS ", "Error " + e.toString());
        }


    }

    /**
     * Wraps like the storage version, e.g. the last of 5 results goes back to index 0, then shows
     * the spinner until the stream is prepared.
     */
    private void PlayNextFromUrl() {
        if (searchMusicModelArrayList != null && searchMusicModelArrayList.size() > 0) {
            if (index == searchMusicModelArrayList.size() - 1) {
                index = 0;

            } else {
                index++;
            }
        } else {
            return;
        }

        SPTitle.setText(searchMusicModelArrayList.get(index).getVideoTitle());

        // Only a playing player is reset here; startMusic resets again in any case before setting
        // the source.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.reset();
        }

        SPProgressBar.setVisibility(View.VISIBLE);
        SPPlay.setVisibility(View.GONE);

        String vidID = searchMusicModelArrayList.get(index).getVidID();
        String link = vidID.replaceAll("\\\\", "");
        // Ids with "watch?v=" are resolved first through playMusic; anything else is handed
        // straight to the player as a URL.
        if (vidID.contains("watch?v=")) {
            playMusic(link);
        } else {
            startMusic(link);
        }
    }

    /**
     * Unlike PlayPrevFromStorage, reaching index 0 returns without replaying anything.
     */
    private void PlayPrevFromUrl() {
        if (searchMusicModelArrayList != null && searchMusicModelArrayList.size() > 0) {
            if (index == 0) {
                Toast.makeText(this, "Already Playing 1st Song", Toast.LENGTH_SHORT).show();
                return;
            } else {
                index--;
            }
        } else {
            return;
        }

        SPTitle.setText(searchMusicModelArrayList.get(index).getVideoTitle());

        mediaPlayer.pause();
        mediaPlayer.reset();

        SPProgressBar.setVisibility(View.VISIBLE);
        SPPlay.setVisibility(View.GONE);

        String vidID = searchMusicModelArrayList.get(index).getVidID();
        String link = vidID.replaceAll("\\\\", "");
        if (vidID.contains("watch?v=")) {
            playMusic(link);
        } else {
            startMusic(link);
        }

    }

    /**
     * Entry point for a search result: keeps the list reference, switches to "fromUrl", expands
     * the panel and shows the spinner in place of the play button until onPrepared.
     */
    public void setSongData(int index, ArrayList<SearchMusicModel> searchMusicModelArrayList) {
        this.index = index;
        this.searchMusicModelArrayList = searchMusicModelArrayList;
        currentlyPlaying = "fromUrl";
        SPTitle.setText(searchMusicModelArrayList.get(index).getVideoTitle());
        SPProgressBar.setVisibility(View.VISIBLE);
        SPPlay.setVisibility(View.GONE);

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Resets even a paused player so that the next setDataSource starts from idle.
        mediaPlayer.reset();

        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        String vidID = searchMusicModelArrayList.get(index).getVidID();
        String link = vidID.replaceAll("\\\\", "");
        if (vidID.contains("watch?v=")) {
            Log.i("iaming", " you likn = " + link);
            playMusic(link);

        } else {
            startMusic(link);
        }
    }

    /**
     * Entry point for a stored file: switches to "fromStorage" and prepares synchronously, so
     * playback starts before this method returns.
     */
    public void setSongData(ArrayList<ViewMusicModel> viewMusicModels, int index) {
        this.index = index;
        currentlyPlaying = "fromStorage";
        this.viewMusicModelArrayList = viewMusicModels;
        SPTitle.setText(viewMusicModelArrayList.get(index).getTitle());

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.reset();
        }

        try {

            Log.d("URIIS ", String.valueOf(viewMusicModelArrayList.get(index).getVideoUri()));
            // The reset inside the if runs only while playing; this one also covers a paused or
            // finished player.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(String.valueOf(viewMusicModelArrayList.get(index).getVideoUri()));

            mediaPlayer.prepare();

            totaltime = mediaPlayer.getDuration();

            SPSeekBar.setMax(mediaPlayer.getDuration());
            SPPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);

            mediaPlayer.start();
            startSeekBarThread();
            Log.d("iaminm", "URIIS " + createTimeLabel(mediaPlayer.getDuration()));
        } catch (IOException e) {
            Log.d("URIIS ", "Error " + e.toString());
        }
    }

    /**
     * Loads the page in a hidden WebView with JavaScript on and watches its sub-requests. The
     * first request whose URL holds "googlevideo", "&range" and "audio" is cut before its last
     * "&range" and played: "...audio...&range=0-999" becomes "...audio...". streamFound = 1 marks
     * that a stream was found, and later resource loads then destroy the view.
     */
    public void loadPage(String link) {
        isVideoFound = false;
        streamFound = 0;
        page.getSettings().setJavaScriptEnabled(true);
        page.loadUrl(link);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Log.d("ziiz 1", request.getUrl().toString());

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                Log.d("ziiz 2", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                Log.d("ziiz 3", url);
                // Runs for every page that finishes loading, whatever streamFound holds: the toast
                // is shown and the view destroyed.
                Toast.makeText(ctx, "try with another music", Toast.LENGTH_SHORT).show();
                view.destroy();
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Once a stream is found, the next resource the page loads destroys the view, so
                // the page stops fetching.
                if (streamFound == 1) {

                    view.destroy();

                    Log.d("ziiz 4", "w9af");
                }
                Log.d("ziiz 4", url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called on a WebView worker thread; the streamFound check lets only the first
                // matching request through.
                if (streamFound == 0 && request.getUrl().toString().contains("googlevideo") && request.getUrl().toString().contains("&range") && request.getUrl().toString().contains("audio")) {


                    String requestUrl = request.getUrl().toString();

                    // lastIndexOf cuts at the final "&range": "a&range=1&range=2" keeps
                    // "a&range=1".
                    int index = requestUrl.lastIndexOf("&range");

                    // Skips -1, and also a URL that begins with "&range", which would leave an
                    // empty result.
                    if (index > 0) {

                        final String result = requestUrl.substring(0, index);

                        streamFound = 1;
                        // This runs on a WebView thread; the player belongs to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startMusic(result);
                            }
                        });


                    }
                }


                // The request is not blocked: the default response lets the page load it as usual.
                return super.shouldInterceptRequest(view, request);
            }
        });
    }


    //This To Play Searched Music OR Indivisual Music
    private void playMusic(String link) {
        // APIUrl chooses the resolver: without "simple" the stream URL comes from ExtractUrlTask;
        // with it, from the WebView interception in loadPage.
        if (!SplashActivity.APIUrl.contains("simple")) {
            new ExtractUrlTask() {   //Note: can be written as class!
                @Override
                public void onPostExecute(final AudioStream streamUrl) {
                    if (streamUrl == null) {
                        showPlayFailed();
                    } else {
                        startMusic(streamUrl.getUrl());
                    }
                    super.onPostExecute(streamUrl);
                }
            }.execute(link);
        } else {
            // A fresh WebView each time replaces page, so loadPage always works on a new view.
            page = new WebView(ctx);
            defaultSSLSF = HttpsURLConnection.getDefaultSSLSocketFactory();
            try {
                loadPage(link);
            } catch (Exception e) {
                // Any exception thrown while starting the load is turned into a toast.
                Toast.makeText(getBaseContext(), "try with auther song", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Prepares asynchronously, so the UI thread does not block on the network. The spinner stays
     * and the play button stays hidden until onPrepared. If setDataSource throws, onPrepared never
     * fires, so the panel drops the spinner and says so.
     */
    public void startMusic(String link) {
        try {
            // reset() makes setDataSource legal from any state, e.g. after completion or a failed
            // prepare.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(link);
            mediaPlayer.prepareAsync();


        } catch (IOException e) {
            e.printStackTrace();
            showPlayFailed();
        }
        // Set after prepareAsync; the player delivers onPrepared through the main looper only
        // after this method has returned, so the listener is in place in time.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaplayer) {
                // The seek bar max and totaltime take the new duration before playback starts.
                totaltime = mediaplayer.getDuration();
                SPSeekBar.setMax(mediaplayer.getDuration());
                SPProgressBar.setVisibility(View.GONE);
                progressDialog.dismiss();
                SPPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
                SPPlay.setVisibility(View.VISIBLE);
                mediaplayer.start();

                startSeekBarThread();
            }
        });
    }

    /** Nothing can be played: the panel shows the play button again instead of the spinner. */
    private void showPlayFailed() {
        SPProgressBar.setVisibility(View.GONE);
        SPPlay.setImageResource(R.drawable.ic_play_circle_filled_blue_24dp);
        SPPlay.setVisibility(View.VISIBLE);
        Toast.makeText(ctx, "try with another music", Toast.LENGTH_SHORT).show();
    }

    /**
     * Prepares synchronously in the background and starts playback in onPostExecute on the UI
     * thread. doInBackground always returns null, and onPostExecute does not read its argument.
     */
    private class playSong extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(strings[0]);
                mediaPlayer.prepare();

            } catch (IOException e) {
                Log.d("iaminm", "Failed " + e.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(String prepared) {
            totaltime = mediaPlayer.getDuration();
            SPSeekBar.setMax(mediaPlayer.getDuration());
            SPProgressBar.setVisibility(View.GONE);
            SPPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue_24dp);
            SPPlay.setVisibility(View.VISIBLE);
            mediaPlayer.start();
            startSeekBarThread();


        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; with ViewMusicFrag visible it pops
        // back to the previous fragment.
        if (slidingUpPanelLayout != null &&
                (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            Fragment myFrag = getSupportFragmentManager().findFragmentByTag("MyFrag");
            if (myFrag != null && myFrag.isVisible()) {
                super.onBackPressed();
            } else {
                // Every branch shows the rating dialog; parity only picks the branch. With idrate
                // 0 both first branches save (idName + 1, 0): idName 1 goes to the middle branch
                // and becomes 2, then 2 goes to the first and becomes 3. With idrate 1 the dialog
                // shows and nothing is saved.
                if (loadData(0) % 2 == 0 && loadData(1) == 0) {
                    showRateDialog();
                    saveData((loadData(0) + 1), 0);
                } else {
                    if (loadData(1) == 0) {
                        showRateDialog();
                        saveData((loadData(0) + 1), 0);
                    } else {
                        showRateDialog();
                    }
                }

            }
        }

    }

    /**
     * Both more_apps and rate_us open the same APP_URL; share sends APP_URL as text/html. Always
     * returns false.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more_apps) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_URL)));
        } else if (item.getItemId() == R.id.rate_us) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_URL)));
        } else if (item.getItemId() == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_SUBJECT, "All Musics");
            intent.putExtra(Intent.EXTRA_TEXT, APP_URL);
            startActivity(Intent.createChooser(intent, "Share"));
        }
        return false;
    }

    /**
     * Turns milliseconds into m:ss with a zero-padded second: 125000 gives min 2 and sec 5, so
     * "2:05". Minutes are not capped, so 3600000 gives "60:00".
     */
    public String createTimeLabel(int time) {
        String timeLabel = "";
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;

        timeLabel = min + ":";
        if (sec < 10) timeLabel += "0";
        timeLabel += sec;
        return timeLabel;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // After release the field is nulled, so the updater loop and its posted runnable see
            // null and stop touching the player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The counter is reset together with the player when the activity is destroyed.
        download_clic = 0;
        super.onDestroy();
    }

    /**
     * Mode 1 shows a dismissable alert whose negative button only cancels it; mode 2 cannot be
     * cancelled, and its negative button ends the process through System.exit. Both positive
     * buttons open appUrl, and Picasso loads imgUrl into the image button in the background.
     */
    public void Showalert(int alertActivation, final String imgUrl, final String appUrl, String yesButton, String noButton) {

        if (alertActivation == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater factory = LayoutInflater.from(this);
            final View view = factory.inflate(R.layout.content_dialog_layout, null);
            ImageButton imageView = view.findViewById(R.id.image);
            TextView textView = view.findViewById(R.id.title);
            textView.setText("IMPORTANT MESSAGE!");

            Picasso.get().load(imgUrl).into(imageView);

            builder.setPositiveButton(yesButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(appUrl));
                    startActivity(i);
                }
            });
            builder.setNegativeButton(noButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });


            builder.setView(view);
            AlertDialog dialogshow = builder.create();
            dialogshow.show();

            // getButton returns the buttons only after show(), so the colours are set afterwards.
            dialogshow.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#eb4d4b"));
            dialogshow.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#eb4d4b"));
        } else if (alertActivation == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater factory = LayoutInflater.from(this);
            final View view = factory.inflate(R.layout.content_dialog_layout, null);
            ImageButton imageView = view.findViewById(R.id.image);
            TextView textView = view.findViewById(R.id.title);
            textView.setText("MPORTANT MESSAGE!");

            Picasso.get().load(imgUrl).into(imageView);

            builder.setPositiveButton(yesButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(appUrl));
                    startActivity(i);

                }
            });
            builder.setNegativeButton(noButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    System.exit(0);
                }
            });

            builder.setView(view);
            AlertDialog dialogshow = builder.create();

            // Back and outside taps cannot close this dialog; only one of its two buttons can.
            dialogshow.setCancelable(false);
            dialogshow.show();
            dialogshow.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#eb4d4b"));
            dialogshow.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#eb4d4b"));
        }
    }

    // exit rate dialog
    public void showRateDialog() {
        // Builds a new untitled dialog on each call, full width and wrapping its content, over a
        // transparent black background.
        dialogRating = new Dialog(this);
        dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRating.setContentView(R.layout.rate_dialog);
        dialogRating.getWindow().setBackgroundDrawableResource(R.drawable.bg_black_transparent);
        dialogRating.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView btn_cancel = dialogRating.findViewById(R.id.btn_cancel);
        dialogRating.findViewById(R.id.btn_rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Rating records the choice, opens the store and closes this activity.
                RateDialogYesButton(view);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Declining moves on to the exit confirmation dialog.
                RateDialogNoButton(view);
            }
        });
        dialogRating.show();
    }

    public void RateDialogYesButton(View view) {
        // Writing idrate 1 here makes later back presses take the branch in onBackPressed that no
        // longer counts.
        UserRated();
        rateInStore();
        dialogRating.dismiss();
        finish();
    }

    public void RateDialogNoButton(View view) {
        dialogRating.dismiss();
        showAdsNative();
    }

    //rate in store
    public void rateInStore() {
        String str = getPackageName();

        // Tries the market: scheme first; when no app handles it, startActivity throws
        // ActivityNotFoundException and the web store page is opened instead.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
        }
    }

    // close app dialog
    public final void showAdsNative() {


        if (mDialog != null) {
            mDialog.show();
        } else {
            initads();
            mDialog.show();
        }
    }

    /**
     * Builds the exit dialog with the framework AlertDialog from dialog_warning_close_app; its no
     * and yes views are wired to close_app_no and close_app_yes.
     */
    public void initads() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.dialog_warning_close_app, null);
        builder.setView(view);

        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                close_app_no(view);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                close_app_yes(view);
            }
        });

        mDialog = builder.create();

        // getWindow is usable because create() has already built the dialog's window.
        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_black_transparent);
        mDialog.show();
    }

    public void close_app_no(View view) {
        mDialog.dismiss();
    }

    public void close_app_yes(View view) {
        mDialog.dismiss();
        // Dismisses first, then finishes this activity and those below it in the task that share
        // its affinity.
        finishAffinity();
    }

    /**
     * Always writes both keys, so onBackPressed passing 0 as idrate keeps the rated flag at 0;
     * apply() writes to disk in the background.
     */
    public void saveData(int idName, int idrate) {
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putInt("idName", idName);
        editor.putInt("idrate", idrate);
        editor.apply();
    }

    /**
     * 0 selects "idName", default 1; any other value selects "idrate", default 0.
     */
    public int loadData(int s) {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        if (s == 0) {
            return prefs.getInt("idName", 1);
        } else {
            return prefs.getInt("idrate", 0);
        }

    }

    /**
     * Sets only the rated flag and leaves the back-press counter as it is.
     */
    public void UserRated() {
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putInt("idrate", 1);
        editor.apply();
    }

    /**
     * Adds a 50 dp banner for the fbBanner placement to the top layout and loads it; the listener
     * only logs errors, loads and clicks.
     */
    public void TopFbBANNER() {
        AdView adView = new AdView(ctx, ctx.getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);

        topLinearLayout.addView(adView);

        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("TAG", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "onAdLoaded: " + ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "onAdClicked: " + ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

}
