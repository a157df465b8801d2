package milavan.ngdow.nload.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;
import org.schabi.newpipe.extractor.stream.AudioStream;

/**
 * Resolves a video URL to an audio stream; params[0] must hold the URL. Returns null when the page
 * can't be fetched or offers no m4a stream.
 */
public class ExtractUrlTask extends AsyncTask<String, String, AudioStream> {

    public static AudioStream Stream;
    public static LinkHandler linkHandler;
    public static YoutubeStreamExtractor youtubeStreamExtractor;

    @Override
    public AudioStream doInBackground(String... params) {
        // Each lookup starts empty, so no earlier song's stream is returned for this one.
        Stream = null;

        // A ParsingException leaves linkHandler null, so no new extractor is built.
        try {
            // Factory that passes the given URL through unchanged as both id and URL
            linkHandler = new LinkHandlerFactory() {
                @Override
                public String getId(String url) throws ParsingException {
                    return url;
                }

                @Override
                public String getUrl(String id) throws ParsingException {
                    return id;
                }

                @Override
                public boolean onAcceptUrl(String url) throws ParsingException {
                    return true;
                }
            }.fromUrl(params[0]);
        } catch (ParsingException e) {
            linkHandler = null;
        }

        if (linkHandler != null) {
            youtubeStreamExtractor = new YoutubeStreamExtractor(ServiceList.YouTube, linkHandler);
        }

        if (youtubeStreamExtractor != null) {
            try {
                youtubeStreamExtractor.fetchPage();
                // The last stream whose format name contains "m4a" is kept; with none, Stream
                // stays null.
                for (AudioStream stream : youtubeStreamExtractor.getAudioStreams()) {
                    Log.e("zii "  , stream.getFormat().name);
                    if (stream.getFormat().name.contains("m4a")) {
                        Stream = stream;
                    }
                }

            }catch (Exception e){
                Log.e("zii er" , e.toString());
            }
        }

        return Stream;
    }

}
