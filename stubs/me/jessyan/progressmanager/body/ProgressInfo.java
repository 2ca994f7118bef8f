// Stand-in for ProgressManager's (me.jessyan.progressmanager) progress snapshot.
package me.jessyan.progressmanager.body;

/**
 * Lacks the speed and finish flag of ProgressManager's ProgressInfo.
 */
public class ProgressInfo {
    private final long id;
    private final long currentBytes;
    private final long contentLength;

    public ProgressInfo(long id, long currentBytes, long contentLength) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
    }

    public long getId() {
        return id;
    }

    /** 0–100; 0 while the length is unknown. */
    public int getPercent() {
        return contentLength <= 0 ? 0 : (int) (currentBytes * 100 / contentLength);
    }
}
