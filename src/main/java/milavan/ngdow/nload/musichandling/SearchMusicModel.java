/*
 * Holds one search result as six strings set once in the constructor. The id field holds either a
 * bare video id or a full page URL, depending on which search path made the model.
 */
package milavan.ngdow.nload.musichandling;

public class SearchMusicModel {
    String VideoTitle;
    /**
     * Read as the download link by MusicSearchFrag, which removes backslashes from it first.
     */
    String VidID;
    String VideoChannelName;
    String VideoThumbnailUrl;
    String VideoThumbnailUrlHigh;
    String VideoDescription;

    public String getVideoTitle() {
        return VideoTitle;
    }

    public String getVidID() {
        return VidID;
    }

    public String getVideoThumbnailUrl() {
        return VideoThumbnailUrl;
    }

    /**
     * The arguments are stored in order with no checks, so null values are kept as they are.
     */
    public SearchMusicModel(String videoTitle, String vidID,String videoChannelName, String videoThumbnailUrl, String videoThumbnailUrlHigh, String videoDescription) {
        VideoTitle = videoTitle;
        VidID = vidID;
        VideoChannelName = videoChannelName;
        VideoThumbnailUrl = videoThumbnailUrl;
        VideoThumbnailUrlHigh=videoThumbnailUrlHigh;

        VideoDescription = videoDescription;
    }
}
