package com.dalvavo.minigame.useraccount;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J22: one-key login through the sign-in SDK's stand-in hands the caller an access token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountSdkUniLoginTest {

    private String token;
    private String error;

    @Test
    public void uniAccountLoginYieldsToken() {
        AccountSdk.getInstance(RuntimeEnvironment.getApplication()).uniAccountLogin(5000, new AccountSdk.LoginListener() {
            public void onComplete(String response) {
                token = response;
            }

            public void onError(String e) {
                error = e;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(error);
        assertTrue(token, token != null && token.length() >= 16);
    }
}
