/*
 * Loads bitmaps from the app's assets by path and keeps them in a memory cache of soft references
 * keyed by path. load answers from the cache at once, or queues a request and returns null. One
 * background thread running BitmapLoadTask drains the queue in order, decodes each asset, caches
 * it and posts the callback through a Handler tied to the thread that built the loader. The lock
 * on the pending list guards both the queue and the loaderThread swap, so load and nextRequest
 * agree on whether a worker must be started.
 */
package com.mivorio.dev685734.app733987;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapLoader {
    private static final String TAG = BitmapLoader.class.getName();

    /**
     * Called on the Handler's thread with the decoded image. It is not called when the context is
     * gone, the asset cannot be read or decoding yields null.
     */
    public interface LoadCallback {
        void onLoaded(BitmapDrawable drawable);
    }

    public static BitmapLoader create(Context context) {
        return new BitmapLoader(new MemoryBitmapCache(), context);
    }

    protected static interface BitmapCache {
        public Bitmap get(String path);
        public void put(String path, Bitmap bitmap);
        public boolean contains(String path);
    }

    /**
     * Soft references let the garbage collector drop bitmaps under memory pressure, so contains
     * can be true while get returns null; the callers here check both.
     */
    protected static final class MemoryBitmapCache implements BitmapCache {
        private final HashMap<String,SoftReference<Bitmap>> map = new HashMap<String,SoftReference<Bitmap>>();

        @Override
        public final synchronized Bitmap get(String path) {
            return map.get(path).get();
        }

        @Override
        public final synchronized void put(String path, Bitmap bitmap) {
            map.put(path, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String path) {
            return map.containsKey(path);
        }
    }

    /**
     * Created on the constructing thread, so that thread needs a Looper, and every callback runs
     * there.
     */
    private final Handler mainHandler = new Handler();
    /**
     * The same Runnable is handed to every new Thread.
     */
    private final BitmapLoadTask loaderTask = new BitmapLoadTask();
    private WeakReference<Context> contextRef = null;

    final BitmapCache cache;
    private final ArrayList<LoadRequest> pending;
    private Thread loaderThread;

    private BitmapLoader(BitmapCache cache, Context context) {
        // A Thread can start only once, so nextRequest readies a new one as this one ends (load makes one if it died).
        loaderThread = new Thread(loaderTask);
        this.cache = cache;
        pending = new ArrayList<LoadRequest>();
        contextRef = new WeakReference<Context>(context);
    }

    final class LoadRequest {
        final String path;
        final LoadCallback callback;

        public LoadRequest(String path, LoadCallback cb) {
            this.path = path;
            callback = cb;
        }
    }

    final class BitmapLoadTask implements Runnable {

        @Override
        public final void run() {
            LoadRequest request;

            // If a new worker starts while the previous one is still leaving run, it waits here
            // until that one has finished, so two workers never drain the queue at once.
            synchronized (this) {
                while (true) {
                    request = nextRequest();
                    if (request == null) {
                        break;
                    }

                    // A request queued before an earlier one for the same path finished loading is
                    // served from the cache instead of reading the asset again.
                    if (cache.contains(request.path) && cache.get(request.path) != null) {
                        final LoadRequest request2 = request;
                        mainHandler.post(new Runnable() {
                            public final void run() {
                                if (request2.callback != null) {
                                    // Read again on the Handler's thread because the soft
                                    // reference may have been cleared since the check above.
                                    Bitmap bmap = cache.get(request2.path);
                                    if (bmap != null) {
                                        request2.callback.onLoaded(new BitmapDrawable(bmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    Context context = null;
                    // The context is held weakly: once it is collected, queued requests are still
                    // taken off the queue but dropped without a callback.
                    if (contextRef != null) {
                        context = contextRef.get();
                    }
                    if (context != null) {
                        try {
                            AssetManager am = context.getResources().getAssets();
                            InputStream is = am.open(request.path);
                            try {
                                Bitmap bitmap = BitmapDecoder.decode(is);
                                if (bitmap != null) {
                                    cache.put(request.path, bitmap);
                                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    final LoadRequest request2 = request;
                                    mainHandler.post(new Runnable() {
                                        public final void run() {
                                            if (request2.callback != null) {
                                                request2.callback.onLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            }
                            finally {
                                // Closed whatever decoding does, before any IOException handler
                                // runs.
                                is.close();
                            }
                        } catch (IOException ex) {
                            // unreadable assets are skipped
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the cached drawable right away, or returns null after queueing the request, and the
     * result then arrives later through callback. Example: a first call for an uncached path
     * returns null, and a later call after loading returns a drawable without calling the
     * callback.
     */
    public final BitmapDrawable load(String path, LoadCallback callback) {
        if (cache.contains(path)) {
            Bitmap bmap = cache.get(path);
            if (bmap != null) {
                return new BitmapDrawable(bmap);
            }
        }
        LoadRequest request = new LoadRequest(path, callback);
        synchronized (pending) {
            pending.add(request);
            if (loaderThread.getState() == Thread.State.NEW) {
                loaderThread.start();
            }
            else if (loaderThread.getState() == Thread.State.TERMINATED) {
                loaderThread = new Thread(loaderTask);
                loaderThread.start();
            }
        }
        return null;
    }

    /**
     * Takes the next request under the lock that load holds. When none is left, a new thread is
     * readied at once, so a request that load adds while this one ends still gets started.
     */
    private LoadRequest nextRequest() {
        synchronized (pending) {
            if (pending.isEmpty()) {
                loaderThread = new Thread(loaderTask);
                return null;
            }
            // Requests are served in the order load added them.
            return pending.remove(0);
        }
    }
}
