/*
 * Checks one URL on a background thread and, if it serves audio, reports its size, type, link and
 * name through abstract callbacks. run first keeps only URLs that contain one of the strings in
 * the videourl_filters resource array. It then calls onStartInspectingURL, opens a connection and
 * reads the content-type header. For audio, addVideoToList works out the link and size, and for
 * YouTube pages it replaces the default name with the oEmbed title. It calls onVideoFound unless
 * the name and size equal the last reported pair. Both connection-failure exits and the normal
 * path end with onFinishedInspectingURL.
 */
package milavan.ngdow.nload.musichandling;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Objects;

import milavan.ngdow.nload.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MusicDataSearch extends Thread {

    public static final String TAG = "iaminm";
    private String url;
    private String title;
    private Context context;
    private String page;
    /**
     * The counter belongs to this instance. It is raised once after the filter passes and lowered
     * once on every exit. In a single run it goes 0 to 1 to 0, so the normal path passes true to
     * onFinishedInspectingURL.
     */
    private int numLinksInspected = 0;
    /**
     * These fields are static, so every instance shares the last reported name and size. They
     * start empty and are written only inside the class-level lock in addVideoToList.
     */
    static String prevsName = "",prevsSize = "" ;


    public MusicDataSearch(Context context,String url,String page,String
            title) {
        this.context = context;
        this.url = url;
        this.page = page;
        this.title = title;

    }

    @Override
    public void run()  {

        boolean isAllowed = false;
        String videoUrlLowerCase = url.toLowerCase();

        // The check is a substring test on the lowercased URL, so a filter with an uppercase
        // letter never matches. A URL that matches no filter returns without calling any callback.
        for(String f:context.getResources().getStringArray(R.array.videourl_filters)){

            if(videoUrlLowerCase.contains(f)){
                isAllowed = true;
                break;
            }
        }

        if(isAllowed) {
            numLinksInspected++;
            onStartInspectingURL();

            Log.i(TAG,"retreiving headers from "+url);
            //getting header
            URLConnection connection = null;
            try {
                // If opening or connecting fails, the counter is lowered and false is reported
                // before returning, so onVideoFound is never reached.
                connection = new URL(url).openConnection();

                try {
                    connection.connect();


                } catch (IOException e) {
                    e.printStackTrace();
                    numLinksInspected--;
                    onFinishedInspectingURL(false);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                numLinksInspected--;
                onFinishedInspectingURL(false);
                return;
            }



            // A failed open or connect has already returned above.
            if(connection != null) {
                String contentType = connection.getHeaderField("content-type");
                if(contentType !=null){
                    contentType=contentType.toLowerCase();

                    // Any type that contains "audio" after lowercasing passes, for example
                    // "Audio/MP4" or "audio/mpeg".
                    if (contentType.contains("audio")){
                        Log.d(TAG, " audio "+page+" "+title);
                        addVideoToList(connection,page,title,contentType);
                    }
                    else{
                        Log.i(TAG,"Not a audio. Content type = "+contentType);
                    }

                }
                else {
                    Log.i(TAG,"no content type");
                }
            }
            else {
                Log.i(TAG,"no connection");
            }

            numLinksInspected--;

            // With one inspection per instance the counter is back at 0 here. True is therefore
            // passed even when the content was not audio or had no content type.
            onFinishedInspectingURL(numLinksInspected<=0);
        }

    }


    private void addVideoToList(URLConnection connection,String refererUrl,String pageTitle,String contentType){
        String link;
        String size;
        String name;

        String youtubedomain = "yo"+"utu"+"be"+".c"+"om";


        try {
            size = connection.getHeaderField("content-length");
            // A Location header, when present, is used as the link. Otherwise the link is the
            // connection's URL.
            link = connection.getHeaderField("Location");
            if(link ==null){
                link = connection.getURL().toString();
            }
            name = "Title";
            //check if this site is youtube or contains googlevideo subdomain (Indirect YouTube link)
            if(new URL(refererUrl).getHost().contains(youtubedomain) ||
                    new URL(link).getHost().contains("googlevideo.com")){
                // The link is cut at the last "&range", so "...&itag=140&range=0-999" becomes
                // "...&itag=140". A second connection then re-reads content-length for the trimmed
                // link. A match at index 0 is not cut.
                int index = link.lastIndexOf("&range");
                if(index >0)
                    link = link.substring(0,index);

                connection = new URL(link).openConnection();
                connection.connect();

                size = connection.getHeaderField("content-length");
                if(new URL(refererUrl).getHost().contains(youtubedomain)){
                    // refererUrl is appended without encoding as the url parameter. format=json
                    // asks for a JSON body whose "title" field becomes the name.
                    String oembedUrl = "http://www."+youtubedomain+"/oembed?url="+refererUrl+"&format=json";

                    // The response is read in 1024-char chunks and decoded with the platform
                    // default charset; the reader is closed however the lookup ends.
                    try (InputStreamReader reader = new InputStreamReader(new URL(oembedUrl).openStream(),
                            Charset.defaultCharset())) {

                        StringBuilder builder = new StringBuilder();

                        char[] buffer = new char[1024];
                        int read;
                        while(true){
                            read=reader.read(buffer);
                            if(read==-1){
                                break;
                            }else{
                                builder.append(buffer, 0, read);
                            }
                        }

                        JSONObject json = new JSONObject(builder.toString());
                        // getString throws JSONException when "title" is absent, and that
                        // exception is caught below.
                        name = json.getString("title");

                    }
                    // A failed lookup leaves the name "Title"; the audio is reported all the same.
                    catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }

                }
            }


            Log.i("iaminmds","before if name  = "+prevsName+ "  size = "+prevsSize);
            // Only the last reported pair is compared, so A, B, A reports A twice. Threads compare
            // and set the shared pair one at a time.
            synchronized (MusicDataSearch.class) {
                if(prevsName.equals(name) && Objects.equals(prevsSize, size) ){
                    Log.i("iaminmds","repeat name  = "+name+ "  size = "+size);
                }else{

                    prevsName = name;
                    prevsSize = size;
                    onVideoFound(size,contentType,link,name);
                    Log.i("iaminmds","new name  = "+prevsName+ "  size = "+prevsSize);
                }
            }

            Log.i("iaminm","name:"+name+"\n"+
                    "link:"+link+"\n"+
                    "type:"+contentType+"\n"+
                    "size:"+size);
        } catch (IOException e) {
            // An IOException from reading headers, parsing a URL or making the second connection
            // ends the method without calling onVideoFound.
            Log.e("TAG","Exception in adding audio to list = "+e.getMessage());
        }
    }

    /**
     * All three callbacks run on this worker thread, so an implementation must move work to the
     * main thread before it touches views.
     */
    public abstract void onStartInspectingURL();
    public abstract void onFinishedInspectingURL(boolean allFinished);
    public abstract void onVideoFound(String size, String type, String link, String name);
}
