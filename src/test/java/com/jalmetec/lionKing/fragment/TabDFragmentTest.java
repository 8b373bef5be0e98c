/*
 * A Robolectric test that starts the main screen and switches it to the explore tab. It then
 * clicks four entries on that tab one after another, handing Backend.next the activity each click
 * is expected to start. Robolectric records started activities instead of launching them, so
 * `main` stays in front and every entry is still found through it.
 */
package com.jalmetec.lionKing.fragment;

import android.os.Looper;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.MainActivity;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BlogGroupActivity;
import com.jalmetec.lionKing.activity.ExploreActivity;
import com.jalmetec.lionKing.activity.ExploreMallActivity;
import com.jalmetec.lionKing.activity.ResourcePoolActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabDFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theExploreTabOpensItsFourScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_explore).performClick();
        // The tab click's follow-up work is posted to the main looper, so it has to run before
        // isShown can see the explore entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.iv_xxfw).isShown());

        main.findViewById(R.id.iv_xxfw).performClick();
        Backend.next(main, ExploreActivity.class);
        main.findViewById(R.id.img_explore_mall).performClick();
        Backend.next(main, ExploreMallActivity.class);
        main.findViewById(R.id.tv_resourcePool).performClick();
        Backend.next(main, ResourcePoolActivity.class);
        main.findViewById(R.id.bloggroup).performClick();
        Backend.next(main, BlogGroupActivity.class);
    }
}
