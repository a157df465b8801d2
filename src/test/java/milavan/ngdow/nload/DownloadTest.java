/*
 * Checks that audio from a search result is downloaded: from the panel and from a row's button, in
 * API mode and in "simple" mode. Each enqueued DownloadManager request is read back through
 * Robolectric's shadow and compared as one string: "URI title destination". Simple mode is driven
 * by calling the WebViews' clients by hand. It uses shouldInterceptRequest on a non-UI thread and
 * onLoadResource directly, and then checks what the fragment enqueues. MusicDataSearch is also run
 * on its own with a list of URLs, to see which ones it reports as audio and how often it signals
 * the end.
 */
package milavan.ngdow.nload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import milavan.ngdow.nload.musichandling.MusicDataSearch;
import milavan.ngdow.nload.musichandling.MusicSearchFrag;
import milavan.ngdow.nload.musichandling.SplashActivity;

public class DownloadTest extends AppTest {

    private static ShadowDownloadManager downloads(MainActivity main) {
        return shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The last request enqueued: its URL, title and destination. */
    private static String request(MainActivity main) {
        // downloadID is private on the fragment's static instance, so it is read by reflection. It
        // holds the id of the request enqueued last.
        long id = ReflectionHelpers.getField(MusicSearchFrag.musicSearchFrag, "downloadID");
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads(main).getRequest(id));
        return request.getUri() + " " + request.getTitle() + " " + request.getDestination().getPath();
    }

    /** A request for the URL, as a WebView hands it to its client. */
    private static WebResourceRequest request(String url) {
        // A dynamic proxy answers every method with the parsed Uri. That suits getUrl(); any other
        // method called on it gets the Uri too.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    /**
     * Hands the URL to the WebView's client from a thread other than the UI thread, as a WebView
     * does.
     */
    private static void intercept(WebView view, String url) throws InterruptedException {
        // Run on a fresh thread and joined. Any work the client posts to the main looper still
        // waits for an idle, which the test checks before and after idling.
        Thread thread = new Thread(() -> shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request(url)));
        thread.start();
        thread.join();
    }

    private static String downloaded(String title) {
        // Destination the app is expected to use: public Downloads, "<title>.mp3", whatever the
        // stream's format.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + title + ".mp3";
    }

    @Test
    public void panelDownloadsThePlayingSongsM4aStreamIntoDownloads() {
        MainActivity main = start();
        main.findViewById(R.id.SlidingDownload).performClick();
        // With no song chosen yet, the panel's download only shows a toast.
        assertEquals("No Audio Selected", ShadowToast.getTextOfLatestToast());

        RecyclerView list = search(main, "sky", 1);
        row(list, 0).performClick();
        main.findViewById(R.id.SlidingDownload).performClick();
        // Enqueueing follows network work, so the test waits for it rather than asserting at once.
        waitFor(() -> downloads(main).getRequestCount() == 1);
        assertEquals(m4a("Blue Sky") + "&range=0- Blue Sky " + downloaded("Blue Sky"), request(main));
    }

    @Test
    public void rowDownloadsItsSongsStreamUnlessTheFileIsThere() throws Exception {
        MainActivity main = start();
        RecyclerView list = search(main, "sky", 1);
        row(list, 0).findViewById(R.id.RVDownloadBtn).performClick();
        waitFor(() -> downloads(main).getRequestCount() == 1);
        assertEquals("Downloaded Started", ShadowToast.getTextOfLatestToast());
        assertEquals(m4a("Blue Sky") + "&range=0- Blue Sky " + downloaded("Blue Sky"), request(main));

        // A song whose page is gone downloads nothing, not the song before it.
        list = search(main, "rain", 1);
        // Deleting the m4a makes the service unable to serve it, so this row's lookup fails. The
        // request count must stay at 1, not repeat Blue Sky.
        assertTrue(new File(music, "Red Rain.m4a").delete());
        row(list, 0).findViewById(R.id.RVDownloadBtn).performClick();
        waitFor(() -> "try with another music".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, downloads(main).getRequestCount());

        // With an API URL set, rows are resolved through the service's API. The request URL then
        // has no query or range, and it is enqueued without needing a wait.
        SplashActivity.APIUrl = service + "/api?q=";
        // "blue" returns Blue Moon at row 0 and Blue Sky at row 1.
        list = search(main, "blue", 2);
        row(list, 0).findViewById(R.id.RVDownloadBtn).performClick();
        assertEquals(service + "/file/Blue%20Moon.m4a Blue Moon " + downloaded("Blue Moon"), request(main));

        // An existing file at the destination makes the row refuse, so the count stays 2.
        assertTrue(new File(downloaded("Blue Sky")).createNewFile());
        row(list, 1).findViewById(R.id.RVDownloadBtn).performClick();
        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(2, downloads(main).getRequestCount());
    }

    @Test
    public void simpleModePlaysAndDownloadsThroughTheSongsPageInAWebView() throws Exception {
        MainActivity main = start();
        // "simple" switches playback and download to loading the song's page in a WebView.
        SplashActivity.APIUrl = "simple";
        RecyclerView list = search(main, "sky", 1);
        row(list, 0).performClick();
        WebView player = ReflectionHelpers.getField(main, "page");
        assertEquals(service + "/watch?v=Blue%20Sky", shadowOf(player).getLastLoadedUrl());

        // The WebView's part, on a thread of its own: it requests the page, then each source of
        // the page's audio. The first source plays, on the UI thread; the next changes nothing.
        intercept(player, service + "/watch?v=Blue%20Sky");
        // Jsoup reads the served page's <source> elements as absolute URLs: index 0 is the first
        // stream offered, index 1 the next.
        List<String> sources = Jsoup.connect(service + "/watch?v=Blue%20Sky").get().select("source").eachAttr("abs:src");
        intercept(player, sources.get(0));
        // Playback is posted to the UI thread, so nothing is set until the main looper runs.
        assertNull(shadowOf(main.mediaPlayer).getDataSource());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(m4a("Blue Sky")), shadowOf(main.mediaPlayer).getDataSource());
        // A second audio source after the first changes nothing; the data source stays on the m4a.
        intercept(player, sources.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(m4a("Blue Sky")), shadowOf(main.mediaPlayer).getDataSource());
        waitFor(() -> main.mediaPlayer.isPlaying());

        main.findViewById(R.id.SlidingDownload).performClick();
        // The fragment has its own "page" WebView for downloads, separate from the activity's
        // player page.
        WebView page = ReflectionHelpers.getField(MusicSearchFrag.musicSearchFrag, "page");
        assertEquals(service + "/watch?v=Blue%20Sky", shadowOf(page).getLastLoadedUrl());

        // The page's WebView reports the resources that it loads: its script and its audio.
        shadowOf(page).getWebViewClient().onLoadResource(page, service + "/search?q=x");
        shadowOf(page).getWebViewClient().onLoadResource(page, sources.get(0));
        waitFor(() -> downloads(main).getRequestCount() == 1);
        // The request keeps the source URL as reported and uses "Title" as the name, not the
        // song's name.
        assertEquals(sources.get(0) + " Title " + downloaded("Title"), request(main));
    }

    /** Inspects the URL as the page's WebView does, noting what is found and each end. */
    private void inspect(MainActivity main, String url, List<String> found, List<Boolean> finished) {
        // run() is called on the test thread, so every callback below has fired by the time
        // inspect returns.
        new MusicDataSearch(main, url, service + "/watch?v=Red%20Rain", "Red Rain") {
            public void onStartInspectingURL() {
            }

            public void onFinishedInspectingURL(boolean allFinished) {
                finished.add(allFinished);
            }

            public void onVideoFound(String size, String type, String link, String name) {
                found.add(name + " " + size + " " + type + " " + link);
            }
        }.run();
    }

    @Test
    public void musicDataSearchReportsOnlyNewAudioFromFilteredUrls() throws Exception {
        MainActivity main = start();
        // Audio streamed without a length.
        HttpServer live = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        live.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        live.start();
        List<String> found = new ArrayList<>();
        List<Boolean> finished = new ArrayList<>();
        // In order: a page, a search whose query merely ends in ".mp3", the m4a, that m4a again,
        // the stream with no length, and a webm. Only indexes 2, 4 and 5 are expected as audio.
        String[] urls = {service + "/watch?v=Red%20Rain", service + "/search?q=.mp3", service + "/file/Red%20Rain.m4a",
                service + "/file/Red%20Rain.m4a", "http://127.0.0.1:" + live.getAddress().getPort() + "/live.mp3",
                service + "/file/Blue%20Sky.webm"};
        for (String url : urls) {
            inspect(main, url, found, finished);
        }
        live.stop(0);
        // Sizes come from Content-Length: 1004 for Red Rain.m4a and 1001 for Blue Sky.webm. With
        // no length the size is the text "null". The repeated m4a at index 3 is not reported
        // again.
        assertEquals(List.of("Title 1004 audio/mp4 " + urls[2], "Title null audio/mpeg " + urls[4],
                "Title 1001 audio/webm " + urls[5]), found);
        // Six inspections give five end callbacks, so one URL ends without calling
        // onFinishedInspectingURL.
        assertEquals(urls.length - 1, finished.size());

        // With the service gone, the URL is given up, once.
        server.stop(0);
        finished.clear();
        inspect(main, urls[2], found, finished);
        assertEquals(List.of(false), finished);
    }
}
