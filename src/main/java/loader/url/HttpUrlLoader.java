/*
 * Builds Glide load data for u2.h_2 URL models and fetches them over HTTP with a timeout read from
 * the options. When a MultiWrapper is given, its second value is used as a cache keyed by q_2, so
 * an equal URL that is already cached replaces the incoming one.
 */
package loader.url;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import j3.l;

import java.util.ArrayDeque;

import o2.h_2;
import o2.i_2;

import app.stats.MultiWrapper;

import u2.p_2;
import u2.q_2;
import u2.r_2;
import u2.s_2;

public final class HttpUrlLoader implements s_2 {
    public static final h_2 TIMEOUT = h_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final MultiWrapper multiWrapper;

    public HttpUrlLoader(MultiWrapper multiWrapper) {
        this.multiWrapper = multiWrapper;
    }

    @Override // u2.s_2
    public final r_2 a(Object model, int width, int height, i_2 options) {
        u2.h_2 url = (u2.h_2) model;
        MultiWrapper multiWrapper = this.multiWrapper;
        if (multiWrapper != null) {
            l cache = (p_2) multiWrapper.second;
            q_2 key = q_2.a(url);
            Object cached = cache.a(key);
            // Each key built by q_2.a is offered to the shared static deque q_2.b while holding
            // its lock.
            ArrayDeque keyQueue = q_2.b;
            synchronized (keyQueue) {
                keyQueue.offer(key);
            }
            u2.h_2 cachedUrl = (u2.h_2) cached;
            if (cachedUrl == null) {
                cache.d(q_2.a(url), url);
            } else {
                url = cachedUrl;
            }
        }
        // TIMEOUT is created with 2500, and options.c returns the value set for it.
        int intValue = ((Integer) options.c(TIMEOUT)).intValue();
        return new r_2(url, new HttpUrlFetcher(url, intValue));
    }

    @Override // u2.s_2
    public final boolean b(Object model) {
        // Every model is accepted.
        return true;
    }
}
