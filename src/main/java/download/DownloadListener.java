/*
 * Callbacks for a download's start, progress, file check and error.
 */
package download;

import java.io.File;

public interface DownloadListener {

    void onStart();

    void onProgress(float progress, long size);

    boolean checkFile(File file);

    void onError(Throwable throwable);
}
