/*
 * Pairs a display title with the Uri of an audio file; the fragment's sort comparator reads the
 * package-private Title field directly.
 */
package milavan.ngdow.nload.downloadedfiles;

import android.net.Uri;

public class ViewMusicModel {
    String Title;
    Uri videoUri;

    public String getTitle() {
        return Title;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public ViewMusicModel(String Title, Uri videoUri) {
        this.Title = Title;
        this.videoUri = videoUri;

    }
}
