// Stand-in for ProgressManager (me.jessyan.progressmanager): an OkHttp interceptor that counts the bytes
// of request bodies (upload) and response bodies (download) of the next request to a URL that has a
// listener, and reports the progress on the main thread.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressManager {

    /**
     * This interval is fixed here, whereas ProgressManager lets callers change its 150 ms default
     * through setRefreshTime.
     */
    private static final long REPORT_INTERVAL_MS = 150;

    private static class InstanceHolder {
        private static final ProgressManager instance = new ProgressManager();
    }

    public static ProgressManager getInstance() {
        return InstanceHolder.instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners leave these maps once a request to their URL starts, whereas ProgressManager holds
     * them in weak-keyed maps across requests.
     */
    private final Map<String, List<ProgressListener>> requestListeners = new HashMap<>();
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();

    private ProgressManager() {
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // Added as an application interceptor here, whereas ProgressManager adds its interceptor
        // as a network interceptor.
        return builder.addInterceptor(chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            // 监听只对注册后发出的下一次请求有效
            List<ProgressListener> upload = take(requestListeners, url);
            List<ProgressListener> download = take(responseListeners, url);
            long id = SystemClock.elapsedRealtimeNanos();
            if (upload != null && request.body() != null) {
                request = request.newBuilder().method(request.method(), new ProgressRequestBody(request.body(), upload, id)).build();
            }
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                if (upload != null) reportError(upload, id, e);
                if (download != null) reportError(download, id, e);
                throw e;
            }
            if (download == null || response.body() == null) return response;
            return response.newBuilder().body(new ProgressResponseBody(response.body(), download, id)).build();
        });
    }

    public void addRequestListener(String url, ProgressListener listener) {
        add(requestListeners, url, listener);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        add(responseListeners, url, listener);
    }

    private static void add(Map<String, List<ProgressListener>> map, String url, ProgressListener listener) {
        synchronized (map) {
            List<ProgressListener> list = map.get(url);
            if (list == null) map.put(url, list = new ArrayList<>());
            list.add(listener);
        }
    }

    private static List<ProgressListener> take(Map<String, List<ProgressListener>> map, String url) {
        synchronized (map) {
            return map.remove(url);
        }
    }

    private void report(List<ProgressListener> listeners, ProgressInfo info) {
        handler.post(() -> {
            for (ProgressListener listener : listeners) listener.onProgress(info);
        });
    }

    private void reportError(List<ProgressListener> listeners, long id, Exception e) {
        handler.post(() -> {
            for (ProgressListener listener : listeners) listener.onError(id, e);
        });
    }

    /** Reports at most every REPORT_INTERVAL_MS, and always at the end. */
    private class Counter {
        private final List<ProgressListener> listeners;
        private final long id;
        private final long total;
        private long done;
        private long lastReport;

        Counter(List<ProgressListener> listeners, long id, long total) {
            this.listeners = listeners;
            this.id = id;
            this.total = total;
        }

        void add(long bytes, boolean end) {
            done += Math.max(0, bytes);
            long now = SystemClock.elapsedRealtime();
            if (end || done == total || now - lastReport >= REPORT_INTERVAL_MS) {
                lastReport = now;
                report(listeners, new ProgressInfo(id, done, end && total < 0 ? done : total));
            }
        }
    }

    private class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final List<ProgressListener> listeners;
        private final long id;

        ProgressRequestBody(RequestBody delegate, List<ProgressListener> listeners, long id) {
            this.delegate = delegate;
            this.listeners = listeners;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Counter counter = new Counter(listeners, id, contentLength());
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    counter.add(byteCount, false);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final BufferedSource source;

        ProgressResponseBody(ResponseBody delegate, List<ProgressListener> listeners, long id) {
            this.delegate = delegate;
            Counter counter = new Counter(listeners, id, delegate.contentLength());
            source = Okio.buffer(new ForwardingSource(delegate.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    counter.add(read, read == -1);
                    return read;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
