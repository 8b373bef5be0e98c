/*
 * Saves a token in shared preferences, opens the mall screen and checks that its WebView loaded
 * the shop page whose path carries that token. It then fetches the same URL over HTTP from the
 * test and expects a 200 answer with an HTML page.
 */
package com.jalmetec.lionKing.activity;

import android.webkit.WebView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreMallActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theMallOpensTheShopPage() throws Exception {
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "token", "t0k3n");
        ExploreMallActivity mall = Robolectric.buildActivity(ExploreMallActivity.class).setup().get();
        String url = shadowOf((WebView) mall.findViewById(R.id.webview_mall)).getLastLoadedUrl();
        // The URL doubles as the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.contains("/lionking/app/shop/shopIndex/shop/t0k3n/"));

        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        InputStream in = page.getInputStream();
        // The body is decoded as UTF-8 and must contain a title tag.
        assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>"));
    }
}
