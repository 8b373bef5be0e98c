package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeActivity_noTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsTheTeacherWithoutOnwardLinks() throws Exception {
        Backend.logIn(1);
        final TeacherHomeActivity_no page = Robolectric.buildActivity(TeacherHomeActivity_no.class,
                new Intent().putExtra("teacherId", "102")).setup().get();
        final ListView comments = (ListView) page.findViewById(R.id.lv_teacherhomepage_comment);
        final ListView podcasts = (ListView) page.findViewById(R.id.lv_teacherhomepage_blog);
        Backend.waitFor(() -> comments.getCount() == 3 && podcasts.getCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.tv_teacher_morekejian).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.morecomment).getVisibility());

        podcasts.performItemClick(null, 0, 0);
        ((ListView) page.findViewById(R.id.lv_teacherhomepage_courseware)).performItemClick(null, 0, 0);
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.iv_comment_img).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
