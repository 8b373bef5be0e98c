/*
 * Drives the question screens against the test backend. The list screen's pager holds two pages,
 * the user's own questions and all questions, and each row opens the detail screen with a
 * questionid extra. Its search button leads to a search screen whose results also open details. A
 * second test checks that tapping an answer's audio starts a media player.
 */
package com.jalmetec.lionKing.activity;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.QuestionSearchActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AskListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsMyQuestionsAndAllAndFindsOneThatOpensItsDetail() throws Exception {
        Backend.logIn(1);
        AskListActivity asks = Robolectric.buildActivity(AskListActivity.class).setup().get();
        ViewPager pager = (ViewPager) asks.findViewById(R.id.id_vp);
        // Idles the main looper for 100 ms before reading the pager's children, so posted layout
        // work has run and page 0 holds its list.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView mine = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.lv_ask_list)).getRefreshableView();
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView all = ((PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.lv_ask_list)).getRefreshableView();
        // Both lists are read only after their loads land: three own questions and five questions
        // in all.
        Backend.waitFor(() -> Backend.rows(mine) == 3 && Backend.rows(all) == 5);
        // The position counts header rows, so getHeaderViewsCount() is the first question row.
        all.performItemClick(null, all.getHeaderViewsCount(), 0);
        assertTrue(Backend.next(asks, AskDetialsActivity.class).hasExtra("questionid"));

        asks.findViewById(R.id.seacher).performClick();
        // The search screen is built from the very intent the list screen started, so whatever
        // extras it carries reach the new activity.
        QuestionSearchActivity search = Robolectric.buildActivity(QuestionSearchActivity.class, Backend.next(asks, QuestionSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("雅思");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        Backend.waitFor(() -> found.getAdapter().getCount() == 1);
        // The results list is a plain ListView with no headers, so position 0 is the only result,
        // whose id must be 3.
        found.performItemClick(null, 0, 0);
        assertEquals("3", Backend.next(search, AskDetialsActivity.class).getStringExtra("questionid"));
    }

    @Test
    public void theAnswersAudioPlaysWhenTapped() {
        // Only this source gets media info: a 2000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/android/audio/goodmorningandroid.mp3"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the test can check the one the
        // detail screen makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AskDetialsActivity detail = Robolectric.buildActivity(AskDetialsActivity.class).setup().get();
        detail.findViewById(R.id.request_anwser_audio).performClick();
        // Running the queued main-looper work lets prepare and start complete before isPlaying is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(players.get(0).isPlaying());
    }
}
