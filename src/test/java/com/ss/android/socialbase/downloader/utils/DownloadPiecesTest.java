package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.ag;
import com.ss.android.socialbase.downloader.depend.ah;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadPiecesTest {

    @Test
    public void optimizerIsOnOnlyForASettingOfOne() throws Exception {
        DownloadInfo info = new DownloadInfo.Builder("https://example.com/app.apk").build();
        DownloadSettings.setForDownload(info.getId(),
                new JSONObject().put("optimize_head_request", 1).put("optimize_save_path", 2));

        assertTrue(DownloadOptimizer.shouldOptimizeHeadRequest(info));
        assertFalse(DownloadOptimizer.shouldOptimizeSavePath(info));
        assertFalse(DownloadOptimizer.shouldOptimizeHeadRequest(null));
    }

    @Test
    public void adaptersCarryCallsBothWaysAndTurnARemoteFailureIntoFalse() {
        final List<String> calls = new ArrayList<>();
        ah local = new ah() {
            @Override public boolean a(DownloadInfo d) { calls.add("a"); return true; }
            @Override public boolean b(DownloadInfo d) { calls.add("b"); return false; }
            @Override public boolean c(DownloadInfo d) { calls.add("c"); return true; }
        };
        DownloadInfo info = new DownloadInfo.Builder("https://example.com/app.apk").build();

        // local -> remote side (f$26) -> local side again (f$10)
        ah back = f.a(f.a(local));
        assertTrue(back.a(info));
        assertFalse(back.b(info));
        assertTrue(back.c(info));
        assertEquals(Arrays.asList("a", "b", "c"), calls);

        ag failing = new ag.a() {
            @Override public boolean a(DownloadInfo d) throws RemoteException { throw new RemoteException("gone"); }
            @Override public boolean b(DownloadInfo d) throws RemoteException { return true; }
            @Override public boolean c(DownloadInfo d) throws RemoteException { return true; }
        };
        assertFalse(f.a(failing).a(info));
        assertTrue(f.a(failing).b(info));
    }
}
