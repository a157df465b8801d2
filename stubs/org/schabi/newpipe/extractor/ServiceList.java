// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
package org.schabi.newpipe.extractor;

public final class ServiceList {
    public static final StreamingService YouTube = new StreamingService();

    private ServiceList() {
    }
}
