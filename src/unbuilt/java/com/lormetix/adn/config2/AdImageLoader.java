package com.lormetix.adn.config2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lormetix.adn.image.ImageLoader;
import com.lormetix.adn.imagefetch.FetchListener;
import com.lormetix.adn.imagefetch.FetchResult;
import com.lormetix.adn.imagefetch.ImageFetcher;
import com.lormetix.adn.util.BitmapDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AdImageLoader implements ImageLoader {

    public static final Map<String, DecodeCallback> imageCache = new HashMap<>();

    @Override
    public void loadImage(Object src, DecodeCallback callback) {
        if (src instanceof String) {
            loadUrlOrPath((String)src, callback);
        } else if (src instanceof File) {
            ImageFetcher.getInstance().load((File)src, null, new ImageLoadListener(callback));
        } else {
            callback.onDecoded(null, src);
        }
    }

    /**
     * Empty urls, and local paths that fail to decode, return without calling the callback.
     */
    public final void loadUrlOrPath(String url, DecodeCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            ImageFetcher.getInstance().load(url, null, new ImageLoadListener(callback));
        } else {
            Bitmap b = BitmapDecoder.decode(url);
            if (b != null) {
                callback.onDecoded(null, b);
            }
        }
    }

    @Override
    public void preloadImage(String url, DecodeCallback callback) {
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            ImageFetcher.getInstance().preload(url, new ImageLoadListener(callback));
        }
    }

    /**
     * The key must equal the url string the fetcher reports, because the listener looks callbacks
     * up by that url.
     */
    public void registerCallback(String key, DecodeCallback callback) {
        imageCache.put(key, callback);
    }

    public void evictImage(String key) {
        imageCache.remove(key);
    }

    public static class ImageLoadListener implements FetchListener {

        public final DecodeCallback callback;

        public ImageLoadListener(DecodeCallback cb) {
            callback = cb;
        }

        @Override
        public void onError(String url, int result, Exception e) {
            DecodeCallback cb2 = imageCache.get(url);
            if (cb2 != null) {
                cb2.onError(url, result, e);
                imageCache.remove(url);
            }
            if (callback == null) {
                return;
            }
            callback.onError(url, result, e);
        }

        @Override
        public void onSuccess(String url, ImageView imageView, FetchResult result) {
            // The registered callback always gets the bitmap, whatever the result type, and is
            // dropped after one use.
            DecodeCallback cb2 = imageCache.get(url);
            if (cb2 != null) {
                cb2.onDecoded(result.getSource(), result.getBitmap());
                imageCache.remove(url);
            }
            if (callback == null) {
                return;
            }
            // Types 1, 2 and 3 select the bitmap, the animated image or the file. Any other type
            // passes the source itself, and if the chosen object is null the callback is skipped.
            int type = result.getType();
            Object obj;
            switch (type) {
                case 1:
                    obj = result.getBitmap();
                    break;
                case 2:
                    obj = result.getAnimated();
                    break;
                case 3:
                    obj = result.getFile();
                    break;
                default:
                    obj = result.getSource();
                    break;
            }
            if (obj != null) {
                callback.onDecoded(result.getSource(), obj);
            }
        }
    }
}
