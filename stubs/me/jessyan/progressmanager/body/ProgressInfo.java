// Stand-in for ProgressManager's ProgressInfo (not served): the progress of one transfer.
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private long currentBytes;
    private long contentLength;
    private boolean finish;

    public void setCurrentbytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }

    /** Percent done; 0 while the length is unknown. */
    public int getPercent() {
        return contentLength <= 0 ? 0 : (int) (currentBytes * 100 / contentLength);
    }
}
