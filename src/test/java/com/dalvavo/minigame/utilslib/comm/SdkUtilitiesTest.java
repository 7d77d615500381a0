package com.dalvavo.minigame.utilslib.comm;

import android.app.Application;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import com.dalvavo.minigame.ad.bean.AdItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: the SDK's public utilities do what their names say. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkUtilitiesTest {

    @Test
    public void preferencesKeepEachTypeUntilCleaned() {
        Application ctx = RuntimeEnvironment.getApplication();
        SpManager.writeIntKeyValue(ctx, "i", 7);
        SpManager.writeLongKeyValue(ctx, "l", 1L << 40);
        SpManager.writeStrKeyValue(ctx, "s", "v");
        assertEquals(7, SpManager.readIntKeyValue(ctx, "i", 0));
        assertEquals(1L << 40, SpManager.readLongKeyValue(ctx, "l", 0));
        SpManager.cleanLocalData(ctx);
        assertEquals("def", SpManager.readStrKeyValue(ctx, "s", "def"));
        assertEquals("0", CommTools.getIsFirst(ctx));
        assertEquals("1", CommTools.getIsFirst(ctx));
    }

    @Test
    public void gsonListsParseAndBadTextGivesEmptyList() {
        List<AdItemInfo> rows = GsonUtil.stringToList("[{\"adSpaceId\":\"kaiping_01\",\"weight\":3}]", AdItemInfo.class);
        assertEquals("kaiping_01", rows.get(0).adSpaceId);
        assertEquals(Integer.valueOf(3), rows.get(0).weight);
        assertTrue(GsonUtil.getObjectList("not json", AdItemInfo.class).isEmpty());
        List<AdItemInfo> rows2 = GsonUtil.getObjectList2("[{\"adSpaceId\":\"chaping_01\"}]", AdItemInfo.class);
        assertEquals("chaping_01", rows2.get(0).adSpaceId);
        assertTrue(GsonUtil.objectToString(rows.get(0)).contains("\"adSpaceId\":\"kaiping_01\""));
    }

    @Test
    public void soundsPlayTheSampleLoadedForTheirKey() throws Exception {
        int ding = 0x7f130001, dong = 0x7f130002;   // raw sound resources
        HashMap<Integer, Integer> sounds = new HashMap<>();
        sounds.put(1, ding);
        sounds.put(2, dong);
        SoundsUtil util = new SoundsUtil(RuntimeEnvironment.getApplication());
        util.initSounds(sounds);
        util.playSounds(2, 0);
        Field pool = SoundsUtil.class.getDeclaredField("sp");
        pool.setAccessible(true);
        ShadowSoundPool played = shadowOf((SoundPool) pool.get(util));
        assertTrue(played.wasResourcePlayed(dong));
        assertFalse(played.wasResourcePlayed(ding));
    }

    @Test
    public void dimensionsHashAndAnimations() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        assertEquals(10 * density, DimenUtils.dp2px(10), 0.001f);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommTools.hashKeyForUrl("abc"));
        View view = new View(RuntimeEnvironment.getApplication());
        AnimatorUtil.scaleX(view, 300, 1f, 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2f, view.getScaleX(), 0.001f);
    }
}
