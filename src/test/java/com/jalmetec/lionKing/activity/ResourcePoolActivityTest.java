/*
 * Drives the resource pool screens in Robolectric against the Backend rule. The category list and
 * the courseware list load first, a category click narrows the courseware, and a courseware click
 * starts ExplorePdfActivity with its id as a string extra. Search runs through
 * ResourcePoolKejianSearchActivity, built from the Intent the pool started, so each step depends
 * on the launch made by the screen before it. ExplorePdfActivity is then checked on its own: once
 * for a courseware shown as pictures in a pager, and once for one saved as a PDF to external
 * storage.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.OrderClassBCYuekeDetailBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourcePoolActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Reads the courseware id from the adapter item at position by casting it to CourseweaveInfo;
     * the cast fails if the list holds any other bean.
     */
    private static int coursewareId(ListView list, int position) {
        return ((OrderClassBCYuekeDetailBean.CourseweaveInfo) list.getAdapter().getItem(position)).getCoursewareId();
    }

    @Test
    public void categoriesListTheirCourseware() throws Exception {
        final ResourcePoolActivity pool = Robolectric.buildActivity(ResourcePoolActivity.class).setup().get();
        final ListView categories = (ListView) pool.findViewById(R.id.lv_course);
        final ListView courseware = (ListView) pool.findViewById(R.id.lv_courseVariety);
        // Both lists fill asynchronously from the backend, so the test waits for five rows in each
        // before clicking; a click made earlier would land on an empty adapter.
        Backend.waitFor(() -> Backend.rows(categories) == 5 && Backend.rows(courseware) == 5);
        categories.performItemClick(null, 1, 1);
        // Clicking category 1 reloads the courseware list, which is expected to shrink from five
        // rows to two; the checked flag is set on the category bean itself.
        Backend.waitFor(() -> Backend.rows(courseware) == 2);
        assertTrue(((com.jalmetec.lionKing.bean.OrderClassBCCategoryInfo.CategoryInfo) categories.getAdapter().getItem(1)).isChecked());

        courseware.performItemClick(null, 0, 0);
        // The extra is a String, so the int id is turned into one by concatenating it with an
        // empty string before the comparison.
        assertEquals("" + coursewareId(courseware, 0), Backend.next(pool, ExplorePdfActivity.class).getStringExtra("coursewareId"));
    }

    @Test
    public void searchFindsCoursewareByTitle() throws Exception {
        ResourcePoolActivity pool = Robolectric.buildActivity(ResourcePoolActivity.class).setup().get();
        pool.findViewById(R.id.tv_resourcePoolSearch).performClick();
        final ResourcePoolKejianSearchActivity search = Robolectric.buildActivity(ResourcePoolKejianSearchActivity.class,
                Backend.next(pool, ResourcePoolKejianSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("雅思");
        search.findViewById(R.id.tv_search).performClick();
        final ListView results = (ListView) search.findViewById(R.id.lv_search_result);
        Backend.waitFor(() -> Backend.rows(results) == 1);
        assertEquals(1012, coursewareId(results, 0));
        results.performItemClick(null, 0, 0);
        assertEquals("1012", Backend.next(search, ExplorePdfActivity.class).getStringExtra("coursewareId"));
    }

    @Test
    public void coursewareOpensAsPicturesOrAsADownloadedPdf() throws Exception {
        final ExplorePdfActivity pictures = Robolectric.buildActivity(ExplorePdfActivity.class,
                new Intent().putExtra("coursewareId", "1015")).setup().get();
        final ViewPager pages = (ViewPager) pictures.findViewById(R.id.vp_courseware);
        Backend.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);

        // Mounted storage must be set before the PDF case, because that document is written to
        // external storage as temp.pdf.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ExplorePdfActivity pdf = Robolectric.buildActivity(ExplorePdfActivity.class,
                new Intent().putExtra("coursewareId", "1012")).setup().get();
        Backend.waitFor(() -> pdf.findViewById(R.id.pdf_courseware).getVisibility() == View.VISIBLE);
        File saved = new File(Environment.getExternalStorageDirectory(), "temp.pdf");
        // The bytes are read as ISO-8859-1, which maps each byte to one char, so the header check
        // on the first four bytes works on binary data.
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(View.GONE, pdf.findViewById(R.id.result).getVisibility());
    }
}
