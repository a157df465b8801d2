// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
package org.schabi.newpipe.extractor;

public class MediaFormat {
    /** The format's name, the ending of the stream's file, such as "m4a". */
    public final String name;

    public MediaFormat(String name) {
        this.name = name;
    }
}
