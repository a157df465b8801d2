/*
 * Runs the music search screen: a typed query fills a list of results, and a tapped result is
 * downloaded into the public Downloads folder as an mp3. Results come from a JSON endpoint via
 * Volley when SplashActivity.APIUrl holds an http address, and otherwise from Searchtask. A
 * download link is used as is, resolved by ExtractUrlTask, or loaded into a hidden WebView whose
 * loaded resources are inspected by MusicDataSearch. Every path ends in beginDownload, which
 * enqueues the file with the system DownloadManager. The list, its adapter, the progress bar and
 * the isVideoFound flag are shared by all of these paths.
 */
package milavan.ngdow.nload.musichandling;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import milavan.ngdow.nload.MainActivity;
import milavan.ngdow.nload.R;
import milavan.ngdow.nload.asynctask.ExtractUrlTask;
import milavan.ngdow.nload.asynctask.Searchtask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.stream.AudioStream;

/**
 * Receives search actions from the search bar and row clicks (play and download) from the adapter.
 */
public class MusicSearchFrag extends Fragment implements MaterialSearchBar.OnSearchActionListener, MudicSearchAdapter.OnVideoListener {
    /**
     * Each counter alternates between 1 and 0 on every click: 0 becomes 1, and 1 becomes 2, which
     * is reset to 0.
     */
    int listCounter = 0;
    int searchCounter = 0;
    public static final String API = "YOUR_API_KEY";
    public static final String URL_SECOND_HALF = "&maxResults=25&type=video&key=";
    public static final String DIRECTORY_NAME = "Mp3Songs";
    /**
     * Points at the fragment whose view was created last, so code holding only the class can reach
     * it.
     */
    public static MusicSearchFrag musicSearchFrag = null;
    /**
     * The adapter holds this same list, so every clear or add must be followed by a notify call.
     */
    ArrayList<SearchMusicModel> arrayList;
    MudicSearchAdapter mudicSearchAdapter;
    RecyclerView recyclerView;
    MaterialSearchBar searchBar;
    LinearLayout topLinearLayout;
    /**
     * Built in code rather than inflated, and used only to load pages whose resources are
     * inspected.
     */
    private WebView page;
    /**
     * Id of the latest enqueued download; each new download overwrites it.
     */
    long downloadID;
    public ProgressBar progressBar;
    /**
     * Set to true by the first sniffer that finds audio; DownloadFromUrl sets it back to false for
     * the next page.
     */
    public Boolean isVideoFound;
    /**
     * The platform default factory, captured once so the sniffer callbacks can put it back.
     */
    public SSLSocketFactory defaultSSLSF;
    public String Title;
    private RequestQueue mQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // initViews runs first, so the list, adapter and banner exist before any search callback
        // can fire.
        initViews(rootView);
        progressBar = rootView.findViewById(R.id.progressbar);
        // The WebView is made at view creation, so a later page-based download has a page to load
        // into.
        loadPage();
        musicSearchFrag = this;
        return rootView;
    }

    private void initViews(View rootView) {
        searchBar = rootView.findViewById(R.id.searchBar);
        recyclerView = rootView.findViewById(R.id.RecyclerView);
        searchBar.setOnSearchActionListener(this);
        arrayList = new ArrayList<>();
        // Gets this fragment as its listener, so row clicks arrive at onViewClicked and
        // onDownloadClicked.
        mudicSearchAdapter = new MudicSearchAdapter(arrayList, getContext(), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mudicSearchAdapter);
        topLinearLayout = rootView.findViewById(R.id.toplinearlayout);
        TopFbBANNER();
    }

    public void TopFbBANNER() {
        // The placement id comes from the string resources; the banner is added to the top layout
        // before it loads.
        AdView adView = new AdView(getContext(), getContext().getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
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

    @Override
    public void onButtonClicked(int buttonCode) {

    }

    // while opening or closing the search
    @Override
    public void onSearchStateChanged(boolean enabled) {
    }

    /*
     * Method implemented from MaterialSearchBar
     * by which we can get search string when user clicks search button on keyboard
     * */
    @Override
    public void onSearchConfirmed(CharSequence text) {
        // Hides the list and empties it before the request, so results from an earlier query never
        // mix with new ones.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        arrayList.clear();
        mudicSearchAdapter.notifyDataSetChanged();

        //For sending Request to Custom API
        if (SplashActivity.APIUrl.contains("http")) {
            // The query is encoded and appended to the endpoint by ConvertToUrl, and DoJsonReq
            // fills the list when the reply comes back.
            DoJsonReq(ConvertToUrl(text.toString()));
        } else {
            //If Custom Api is Blank
            new Searchtask() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onPostExecute(ListExtractor.InfoItemsPage<InfoItem> result) {
                    // A failed search (null) ends with the list empty.
                    if (result != null) {
                        for (InfoItem item : result.getItems()) {
                            // The item name fills the title, channel and description fields, and
                            // the same thumbnail is used for both sizes; the item URL goes in as
                            // the id.
                            SearchMusicModel trackdata = new SearchMusicModel(item.getName(), item.getUrl(),
                                    item.getName(), item.getThumbnailUrl(), item.getThumbnailUrl(), item.getName());
                            arrayList.add(trackdata);
                        }
                    }
                    // Runs even when the result is null, so the progress bar is always hidden and
                    // the list shown again.
                    mudicSearchAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    super.onPostExecute(result);
                }
            }.execute(text.toString());
        }


    }

    // Json reader Method
    public void DoJsonReq(String requestURL) {
        // Fetches the URL with GET and turns each entry of the reply's items array into a
        // SearchMusicModel. Volley calls the listeners on the main thread, so they can change
        // views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("iamnurl", "URL IS: " + response);

                        try {
                            JSONObject responseOjb = new JSONObject(response);

                            // A reply with no items array throws here, and the catch only hides
                            // the progress bar, leaving the list empty.
                            JSONArray jsonArray = responseOjb.getJSONArray("items");
                            Log.d("iaminmwe", "Array Length is  " + jsonArray.length());

                            //log each item
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Log.d("iamnurls", " json array value = " + jsonArray.get(i).toString());

                            }


                            //for extracting each value
                            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                                Log.d("iaminmwe", jsonObject2.getJSONObject("snippet").getString("title"));


                                // The id object is taken as its JSON text, and the video id is cut
                                // out of that text rather than read as a field.
                                String searchID = jsonObject2.getJSONObject("id").toString();
                                Log.d("iamnurlv", "jSONObject2 id value  = " + searchID);
                                Log.d("iaminmwe", "ID is : " + searchID);
                                //for extracting video id
                                int startIndex = searchID.indexOf("videoId");
                                // Skips the ten characters of videoId":" and stops just before the
                                // quote that precedes the first closing brace. For
                                // {"videoId":"abc"}, startIndex is 2 and the brace is at 16, so
                                // substring(12, 15) gives abc. This relies on videoId being the
                                // last key.
                                String videoId = searchID.substring(startIndex + 10, searchID.indexOf("}") - 1);
                                Log.d("iamnurlv", videoId);

                                Log.d("iaminmwe", "Index of videoId is  " + startIndex);
                                Log.d("iaminmwe", "ID is " + videoId);

                                String videoTitle = jsonObject2.getJSONObject("snippet").getString("title");
                                String videoDescription = jsonObject2.getJSONObject("snippet").getString("description");
                                String videoChannelName = jsonObject2.getJSONObject("snippet").getString("channelTitle");
                                // Both the medium and high thumbnails must be present; if either
                                // is missing, JSONException ends the loop and only the items
                                // parsed so far stay in the list.
                                String videoThumbnailUrl = jsonObject2.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");

                                String videoThumbnailUrlHigh = jsonObject2.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url");

                                Log.d("iaminmwe", "ID of " + i + ": " + videoId);
                                Log.d("iaminmwe", "Title " + i + ": " + videoTitle);
                                Log.d("iaminmwe", "Channel " + i + ": " + videoChannelName);
                                Log.d("iaminmwe", "Desc is " + i + ": " + videoDescription);
                                Log.d("iaminmwe", "Thumbnail " + i + ": " + videoThumbnailUrl);
                                Log.d("iaminmwe", "Thumbnail High " + i + ": " + videoThumbnailUrlHigh);


                                SearchMusicModel searchMusicModel = new SearchMusicModel(videoTitle, videoId, videoChannelName, videoThumbnailUrl, videoThumbnailUrlHigh, videoDescription);
                                arrayList.add(searchMusicModel);
                                // The list is redrawn after each item, so rows appear one by one
                                // as they are parsed.
                                mudicSearchAdapter.notifyDataSetChanged();


                            }

                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);


                        } catch (JSONException e) {
                            // A parse failure restores the views in the same way as a success; the
                            // rows added before the failure remain.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors leave the list empty, since onSearchConfirmed already
                // cleared it.
                Log.d("iaminm", "onErrorResponse: " + error.toString());
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        // One queue serves every search of this fragment.
        if (mQueue == null) {
            // Created lazily on the first request, which needs a context, so it runs only while
            // the fragment is attached.
            mQueue = Volley.newRequestQueue(getContext());
        }
        mQueue.add(stringRequest);
    }

    private String ConvertToUrl(String s) {
        // Reserved characters such as "&" and "#" are percent-encoded; whitespace becomes "+".
        String url = Uri.encode(s, " ").replaceAll("\\s", "+");
        // For example, "a b&c" is encoded to "a b%26c", then its space becomes "+", so "a+b%26c"
        // is appended to the endpoint.
        return SplashActivity.APIUrl + url;
    }

    @Override
    public void onDownloadClicked(int postion) {
        // The counter is updated but not read in this method.
        searchCounter++;
        if (searchCounter == 2) {
            searchCounter = 0;
        }
        Toast.makeText(getContext(), "Preparing Download " + arrayList.get(postion).getVideoTitle(), Toast.LENGTH_SHORT).show();

        String url = arrayList.get(postion).getVidID().replaceAll("\\\\", "");
        final String title = arrayList.get(postion).getVideoTitle();
        // A page link is resolved to its audio stream first, as MainActivity.downloadSong does.
        if (!url.contains("watch?v=")) {
            // Anything that is not a watch page is taken to be a direct audio link and downloaded
            // at once.
            beginDownload(title, url);
        } else if (SplashActivity.APIUrl.contains("simple")) {
            // With a "simple" endpoint, the page is loaded in the hidden WebView, and the first
            // audio resource found there is downloaded.
            DownloadFromUrl(url);
        } else {
            // Otherwise the watch page is resolved off the main thread, and onPostExecute gets the
            // chosen audio stream or null.
            new ExtractUrlTask() {
                @Override
                public void onPostExecute(AudioStream streamUrl) {
                    // A null stream means extraction failed; the user is told and nothing is
                    // enqueued.
                    if (streamUrl == null) {
                        Toast.makeText(getContext(), "try with another music", Toast.LENGTH_SHORT).show();
                    } else {
                        beginDownload(title, streamUrl.getUrl());
                    }
                    super.onPostExecute(streamUrl);
                }
            }.execute(url);
        }
    }

    // On view Click


    @Override
    public void onViewClicked(int postion) {
        // Alternates between 1 and 0 in the same way as searchCounter, and is not read here
        // either.
        listCounter++;
        if (listCounter == 2) {
            listCounter = 0;
        }
        // Used only for the log; MainActivity receives the position and the whole list to play
        // from.
        String youtubeLink = "" + arrayList.get(postion).getVidID();
        Log.i("iaminms", "Download Url is changed " + youtubeLink);


        ((MainActivity) getActivity()).setSongData(postion, arrayList);

    }

    /*
     * Loading Page for Downloading Music
     * */
    private void loadPage() {
        // JavaScript, DOM storage and automatic window opening are turned on so that pages which
        // build their links with scripts load their resources fully.
        page = new WebView(getContext());
        // Saved before any sniffer runs, so both callbacks below set this same factory back.
        defaultSSLSF = HttpsURLConnection.getDefaultSSLSocketFactory();
        isVideoFound = false;
        WebSettings webSettings = page.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.d("iaminm", "Download URL: video " + url);
                // The page URL and title are read here on the UI thread and handed to the sniffer,
                // which then works off the page's current state.
                String videoUrl = view.getUrl();//url to page you are currently viewing
                String videoTitle = view.getTitle();
                // Every resource loaded before a match starts its own sniffer, so several can run
                // at the same time.
                if (!isVideoFound) {
                    // One sniffer is made for each resource URL; its callbacks below decide
                    // whether that resource becomes the download.
                    MusicDataSearch sniffer = new MusicDataSearch(getActivity(), url, videoUrl, videoTitle) {
                        @Override
                        public void onStartInspectingURL() {
                            //ssl certificate checking stays at the platform default while the url is inspected
                            HttpsURLConnection.setDefaultSSLSocketFactory(defaultSSLSF);
                        }

                        @Override
                        public void onFinishedInspectingURL(boolean finished) {
                            // Runs whether or not inspection succeeded, so the default factory is
                            // in place again after every sniffer.
                            HttpsURLConnection.setDefaultSSLSocketFactory(defaultSSLSF);
                        }

                        @Override
                        public void onVideoFound(String size, String type, final String link, String name) {
                            //start downloading the found file
                            // Sniffers run at once; only the first to find audio downloads it.
                            synchronized (MusicSearchFrag.this) {
                                if (isVideoFound) {
                                    return;
                                }
                                isVideoFound = true;
                            }
                            // Title is stored in the field, because the Runnable below reads it
                            // later on the UI thread.
                            String message = "Download name: video" + name + "\nlink:" + link + "\ntype:" + type + "\nsize:" + size;
                            Title = name;
                            Log.d("iaminm", message);
                            // Detached from its activity meanwhile, the fragment can start nothing.
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            // The callback may arrive off the main thread, and beginDownload shows
                            // toasts and touches the WebView, so it is posted to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    beginDownload(Title, link);
                                }
                            });

                        }
                    };
                    // Starts the sniffer as its own thread, which is what lets several run at the
                    // same time.
                    sniffer.start();
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Sends the newer request form to the URL-based overload, so both forms behave the
                // same.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }
        });
        page.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    public void DownloadFromUrl(String url) {
        // Reset before loading, so resources from the new page can trigger a download again.
        isVideoFound = false;
        page.loadUrl(url);
    }

    /*
     *
     * Downloading Music from a audio link
     * */

    public void beginDownload(String name, String url) {
        Log.e("iaminmd", "Directory started = " + url);
        // Stopping the page keeps further resources from starting more sniffers after the download
        // is chosen.
        page.stopLoading();
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs also returns false when the folder already exists, so this log line does not
        // always mean an error.
        if (!file.mkdirs()) {
            // Creates the dir if it does'nt exist
            Log.e("iaminm", "Directory not created");
        }
        // Create a string for the file path.
        final String downloadfile = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        // A "/" in the title would name a folder, so the file name keeps the file in Downloads.
        String fileName = name.replace('/', '_') + ".mp3";
        // The existence check uses the same name as the DownloadManager destination below, so a
        // title downloaded before is skipped.
        File fpath = new File(downloadfile + "//" + fileName);
        // Only the file name is compared: two different songs with the same title count as already
        // downloaded.
        if (fpath.exists()) {
            Toast.makeText(getContext(), "File Already Downloaded", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getContext(), "Downloaded Started", Toast.LENGTH_SHORT).show();

            // The notification stays visible while the download runs and uses the song name as its
            // title.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setTitle(name).setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // The file is saved under Downloads with the sanitized name, and metered or roaming
            // networks are allowed.
            downloadID = downloadManager.enqueue(request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName).
                    setAllowedOverMetered(true)
                    .setVisibleInDownloadsUi(true)
                    .setAllowedOverRoaming(true));
        }
    }

    /*
     * For Fetching Songs from the YouTube search results page
     * */
    private class YoutubeSearch extends AsyncTask<String, String, String> {

        /**
         * Never assigned, so doInBackground always returns an empty string; results reach the UI
         * through arrayList instead.
         */
        String message = "";

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings) {
            // Expects the query in strings[0] and the page number in strings[1]; both are appended
            // without encoding.
            String query = strings[0] + "&page=" + strings[1];
            StringBuilder total = new StringBuilder();
            total.append("https://www.youtube.com/results?search_query=").append(query);

            try {

                Document doc = new Document("");
                Elements thumb = new Elements();
                // Fetches the results page again and again until at least one thumbnail element is
                // found; an IOException ends the loop through the catch.
                while (thumb.size() == 0) {
                    URL url = new URL(total.toString());
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.4 (KHTML, like Gecko) Chrome/22.0.1229.94 Safari/537.4");
                    // A one-second read timeout, so a slow reply throws and ends the whole search
                    // with no results.
                    httpURLConnection.setReadTimeout(1000);

                    StringBuilder stringBuilder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(httpURLConnection.getInputStream())));

                    String url_line;
                    while ((url_line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(url_line);
                    }
                    bufferedReader.close();
                    String html = stringBuilder.toString();

                    doc = Jsoup.parse(html);
                    thumb = doc.select(".yt-thumb-simple");
                }

                Elements thumbs = doc.select(".yt-thumb-simple");
                Elements title = doc.select(".yt-lockup-content");
                Elements description = doc.select(".yt-lockup-description");
                Elements channel = doc.select(".yt-lockup-byline  a");

                // After sorting, array[0] is the smallest of the four counts. With counts 20, 19,
                // 20 and 18, only 18 rows are read, so no index runs past a shorter list.
                int[] array = {thumbs.size(), title.size(), description.size(), channel.size()};
                Arrays.sort(array);
                Log.e("zzzz", String.valueOf(array[0]));
                for (int k = 0; k < array[0]; k++) {
                    String thumbnail = thumbs.get(k).selectFirst("img").attr("src");
                    // A src that does not start with https is replaced by the data-thumb
                    // attribute.
                    if (!thumbnail.substring(0, 5).equals("https")) {
                        thumbnail = thumbs.get(k).selectFirst("img").attr("data-thumb");
                    }
                    String VideoTitle = title.get(k).selectFirst("h3 a").text();
                    // Drops the first nine characters, the length of /watch?v=, so a link of
                    // /watch?v=abc gives abc.
                    String VideoUrlPart = title.get(k).selectFirst("h3 a").attr("href").substring(9);
                    String VideoChannelName = channel.get(k).text();
                    String VideoDescription = description.get(k).text();
                    // Rows whose thumbnail is not https, and playlist links, are skipped.
                    if (thumbnail.contains("https") && !VideoUrlPart.contains("&list=")) {
                        SearchMusicModel searchMusicModel = new SearchMusicModel(VideoTitle, "https:/www.youtube.com/watch?v=" + VideoUrlPart, VideoChannelName, thumbnail, thumbnail, VideoDescription);
                        arrayList.add(searchMusicModel);
                    }

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Exceptions are only printed, so a failure returns normally with whatever rows were
            // added before it.
            return message;
        }

        @Override
        public void onPostExecute(String s) {
            // Runs on the UI thread after the background work, so the rows added there are drawn
            // here.
            mudicSearchAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
