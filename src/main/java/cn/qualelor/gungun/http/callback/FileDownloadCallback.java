package cn.qualelor.gungun.http.callback;

import cn.qualelor.gungun.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Saves the reply body as the file name in dir (the dir is created when missing), reporting
 * progress on the way, then passes the file to onSuccess(File).
 */
public abstract class FileDownloadCallback extends HttpCallback {

    private final String dir;
    private final String fileName;

    public FileDownloadCallback(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    /**
     * progress runs from 0 to 1; total is the body length in bytes, -1 when unknown.
     */
    public abstract void onProgress(float progress, long total);

    public abstract void onSuccess(File file);

    @Override
    public Runnable read(Call call, Response response) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        final File file = new File(folder, fileName);
        final long total = response.body().contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? done / (float) total : 0f;
                HttpClient.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(progress, total);
                    }
                });
            }
        }
        return new Runnable() {
            @Override
            public void run() {
                onSuccess(file);
            }
        };
    }
}
