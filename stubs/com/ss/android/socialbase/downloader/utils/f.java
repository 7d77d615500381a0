/*
 * Each converter builds a new adapter object on every call, so passing the same callback twice
 * gives two distinct wrappers that compare unequal. The Handler getter likewise creates a fresh
 * main-looper Handler per call rather than returning a shared one. The two nested classes keep
 * their wrapped local object in a final field set once by the constructor.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.aa;
import com.ss.android.socialbase.downloader.depend.ab;
import com.ss.android.socialbase.downloader.depend.ag;
import com.ss.android.socialbase.downloader.depend.ah;
import com.ss.android.socialbase.downloader.depend.ai;
import com.ss.android.socialbase.downloader.depend.ak;
import com.ss.android.socialbase.downloader.depend.al;
import com.ss.android.socialbase.downloader.depend.c;
import com.ss.android.socialbase.downloader.depend.h;
import com.ss.android.socialbase.downloader.depend.i;
import com.ss.android.socialbase.downloader.depend.j;
import com.ss.android.socialbase.downloader.depend.l;
import com.ss.android.socialbase.downloader.depend.n;
import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.depend.p;
import com.ss.android.socialbase.downloader.depend.r;
import com.ss.android.socialbase.downloader.depend.t;
import com.ss.android.socialbase.downloader.depend.u;
import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.depend.w;
import com.ss.android.socialbase.downloader.depend.x;
import com.ss.android.socialbase.downloader.depend.y;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the absent downloader SDK type: converts each callback between its local side and
 * its remote (RemoteException) side, and gives the main-thread Handler. Each a(x) wraps x in the
 * adapter f$N for that direction; a null x gives null. The directions with no f$N file are written
 * here as a lambda or a named nested class: this class holds no anonymous class, since f$1..f$31
 * already take those names.
 */
public class f {

    public static Handler a() {
        return new Handler(Looper.getMainLooper());
    }

    public static com.ss.android.socialbase.downloader.model.a.a a(DownloadTask task) {
        return task == null ? null : new f$1(task);
    }

    public static com.ss.android.socialbase.downloader.depend.q a(o callback) {
        return callback == null ? null : new f$2(callback);
    }

    public static com.ss.android.socialbase.downloader.depend.f a(n callback) {
        return callback == null ? null : new f$3(callback);
    }

    public static ah a(ag callback) {
        return callback == null ? null : new f$10(callback);
    }

    public static com.ss.android.socialbase.downloader.downloader.g a(com.ss.android.socialbase.downloader.depend.e strategy) {
        return strategy == null ? null : new f$11(strategy);
    }

    public static i a(IDownloadListener listener, boolean postToMainThread) {
        return listener == null ? null : new f$12(listener, postToMainThread);
    }

    public static n a(com.ss.android.socialbase.downloader.depend.f callback) {
        return callback == null ? null : new f$13(callback);
    }

    public static c a(j callback) {
        return callback == null ? null : new f$14(callback);
    }

    public static x a(v callback) {
        return callback == null ? null : new f$15(callback);
    }

    public static u a(w callback) {
        return callback == null ? null : new f$16(callback);
    }

    public static ak a(al listener) {
        return listener == null ? null : new f$17(listener);
    }

    public static al a(ak listener) {
        return listener == null ? null : new f$18(listener);
    }

    public static r a(p callback) {
        return callback == null ? null : new f$19(callback);
    }

    public static o a(com.ss.android.socialbase.downloader.depend.q callback) {
        return callback == null ? null : new f$20(callback);
    }

    public static com.ss.android.socialbase.downloader.downloader.q a(ai callback) {
        return callback == null ? null : new f$21(callback);
    }

    public static y a(h callback) {
        return callback == null ? null : new f$22(callback);
    }

    public static aa a(ab callback) {
        return callback == null ? null : new f$23(callback);
    }

    public static t a(com.ss.android.socialbase.downloader.depend.g provider) {
        return provider == null ? null : new f$24(provider);
    }

    public static IDownloadListener a(i listener) {
        return listener == null ? null : new f$25(listener);
    }

    public static ag a(ah callback) {
        return callback == null ? null : new f$26(callback);
    }

    public static ai a(com.ss.android.socialbase.downloader.downloader.q callback) {
        return callback == null ? null : new f$27(callback);
    }

    public static v a(x callback) {
        return callback == null ? null : new f$28(callback);
    }

    public static com.ss.android.socialbase.downloader.depend.g a(t callback) {
        return callback == null ? null : new f$29(callback);
    }

    public static w a(u callback) {
        return callback == null ? null : new f$30(callback);
    }

    public static p a(r callback) {
        return callback == null ? null : new f$31(callback);
    }

    public static com.ss.android.socialbase.downloader.depend.e a(com.ss.android.socialbase.downloader.downloader.g strategy) {
        return strategy == null ? null : strategy::a;
    }

    public static h a(y interceptor) {
        return interceptor == null ? null : interceptor::a;
    }

    public static j a(c monitorDepend) {
        return monitorDepend == null ? null : new MonitorDepend(monitorDepend);
    }

    public static l a(DownloadCompleteHandler handler) {
        return handler == null ? null : new CompleteHandler(handler);
    }

    /** Remote side of a local monitor depend: the JSON crosses as its text (the reverse of f$14). */
    static final class MonitorDepend implements j {
        final c monitorDepend;

        MonitorDepend(c monitorDepend) {
            this.monitorDepend = monitorDepend;
        }

        @Override
        public void a(String json) throws RemoteException {
            if (json == null) {
                return;
            }
            try {
                monitorDepend.a(new JSONObject(json));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public String a() throws RemoteException {
            return monitorDepend.b();
        }

        @Override
        public int[] b() throws RemoteException {
            return monitorDepend.a();
        }
    }

    /** Remote side of a local download-complete handler; l has no member to forward. */
    static final class CompleteHandler implements l {
        final DownloadCompleteHandler handler;

        CompleteHandler(DownloadCompleteHandler handler) {
            this.handler = handler;
        }
    }
}
