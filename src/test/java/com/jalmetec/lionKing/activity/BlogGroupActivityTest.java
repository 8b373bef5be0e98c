package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.widget.ListView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.MyBlog;
import com.jalmetec.lionKing.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogGroupActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Backend.logIn(1);
    }

    @Test
    public void listsFollowedHotAndRecentPodcastsPageByPage() throws Exception {
        final BlogGroupActivity blogs = Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
        final XListView followed = (XListView) blogs.findViewById(R.id.bloga_lv);
        final XListView hot = (XListView) blogs.findViewById(R.id.blogb_lv);
        final XListView recent = (XListView) blogs.findViewById(R.id.blogc_lv);
        Backend.waitFor(() -> Backend.rows(followed) == 3 && Backend.rows(hot) == 10 && Backend.rows(recent) == 10);
        assertEquals(309, ((MyBlog) followed.getAdapter().getItem(1)).getId());

        blogs.findViewById(R.id.rb_blog_new).performClick();
        Backend.loadMore(recent);
        Backend.waitFor(() -> blogs.getString(R.string.Y_no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, Backend.rows(recent));
    }

    @Test
    public void aRowOpensThePodcast() throws Exception {
        final BlogGroupActivity blogs = Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
        final XListView hot = (XListView) blogs.findViewById(R.id.blogb_lv);
        Backend.waitFor(() -> Backend.rows(hot) == 10);
        hot.performItemClick(null, 1, 0);
        Intent open = Backend.nextForResult(blogs, BlogGrop_DetailActivity.class);
        assertEquals(BlogGrop_DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((MyBlog) hot.getAdapter().getItem(1)).getId(), ((MyBlog) open.getSerializableExtra("myBlog")).getId());
    }
}
