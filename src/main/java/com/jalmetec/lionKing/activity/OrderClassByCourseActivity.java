/*
 * Shows a two-pane course picker: a left list of categories fetched from the server and a right
 * list of coursewares for the selected category. When the category list loads, the first category
 * is marked checked, its id is stored in categaryId and its coursewares are requested through
 * setData. Tapping a category moves the checked flag, refreshes the left list and fetches again.
 * Tapping a courseware opens OrderClassBCDetailActivity with that row's fields and the current
 * categaryId. The right list's empty view shows load-fail or no-data text, depending on the
 * response.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.OrderClassBCCourseAdapter;
import com.jalmetec.lionKing.adapter.OrderClassBCCourseVarietyAdapter;
import com.jalmetec.lionKing.bean.OrderClassBCCategoryInfo;
import com.jalmetec.lionKing.bean.OrderClassBCYuekeDetailBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OrderClassByCourseActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private ImageView iv_returnBack;
    private ListView lv_course;
    private TextView emptyViewRight;
    /**
     * Replaced by the server's list when categories load; each item's checked flag marks which
     * category is shown as selected in adapter1.
     */
    private List<OrderClassBCCategoryInfo.CategoryInfo> totalList1 = new ArrayList<>();
    private OrderClassBCCourseAdapter adapter1;
    private ListView lv_courseVariety;
    /**
     * Replaced on every courseware response; the right-hand item click indexes it by position, so
     * it must be the same list that backs adapter2.
     */
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> totalList2 = new ArrayList<>();
    private OrderClassBCCourseVarietyAdapter adapter2;
    /**
     * Id of the category whose coursewares are requested; updated together with each setData call
     * so it can be forwarded to the detail screen.
     */
    private int categaryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderclass_by_course);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);

        /**最左侧ListView*/
        lv_course = (ListView) findViewById(R.id.lv_course);

        String url = "http://server.example/lionking/app/cms/appoint/findCategoryInfo";
        HttpUtils httpUtils = new HttpUtils();
        // Sets the cache expiry for this HttpUtils instance to 10 * 1000 ms, which is 10 seconds.
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The category list is replaced wholesale, so a new adapter is built rather than
                // notifying the old one. An empty body parses to null and leaves the list as it is.
                OrderClassBCCategoryInfo categoryInfo = jsonStringToModel1(responseInfo.result);
                if (categoryInfo == null) {
                    return;
                }
                totalList1 = categoryInfo.getCategoryInfo();
                adapter1 = new OrderClassBCCourseAdapter(context, totalList1);
                lv_course.setAdapter(adapter1);
                // With a non-empty list, the first category becomes the default selection: its
                // coursewares are requested, it is flagged checked and its id is stored.
                if (totalList1 != null && totalList1.size() > 0) {
                    setData(totalList1.get(0).getId());
                    totalList1.get(0).setChecked(true);
                    categaryId = totalList1.get(0).getId();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

        lv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves only the tapped item checked; for example, tapping position 2 of four
                // items sets the flags to false, false, true, false.
                for (int i = 0; i < totalList1.size(); i++) {
                    if (i == position) {
                        totalList1.get(i).setChecked(true);
                    } else {
                        totalList1.get(i).setChecked(false);
                    }
                }
                // The checked flags are redrawn before the new category's coursewares are fetched.
                adapter1.notifyDataSetChanged();
                setData(totalList1.get(position).getId());
                categaryId = totalList1.get(position).getId();
            }
        });

        /**右侧ListView*/
        lv_courseVariety = (ListView) findViewById(R.id.lv_courseVariety);
        emptyViewRight = (TextView) findViewById(R.id.tv_empty_right);
        emptyViewRight.setVisibility(View.GONE);
        // From here the ListView shows this TextView whenever the right-hand adapter has no rows;
        // setData sets the text that explains why.
        lv_courseVariety.setEmptyView(emptyViewRight);

        lv_courseVariety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped courseware's picture URL, source, title, description and id,
                // plus the selected category id, under the extra keys shown.
                Intent intent = new Intent();
                String imgPath = totalList2.get(position).getPicture_url();
                String resource = totalList2.get(position).getResSource();
                String title = totalList2.get(position).getRes_title();
                String description = totalList2.get(position).getRes_description();
                int coursewareId = totalList2.get(position).getCoursewareId();
                intent.putExtra("coursewareId", coursewareId);
                intent.putExtra("categaryId", categaryId);
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("resource", resource);
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.setClass(context, OrderClassBCDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name and is sent as the categaryId query value;
     * each call sends its own request.
     */
    private void setData(int categaryId) {
        String url = "http://server.example/lionking/app/cms/appoint/getCourseweaveByCategaryId?categaryId=" + categaryId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that starts with neither '{' nor '[' is not treated as JSON; for example,
                // a body starting with "<html>" takes this branch. The list is cleared and the
                // load-fail text is shown.
                if (!responseInfo.result.startsWith("{") && !responseInfo.result.startsWith("[")) {
                    totalList2 = new ArrayList<>();
                    adapter2 = new OrderClassBCCourseVarietyAdapter(context, totalList2);
                    lv_courseVariety.setAdapter(adapter2);
                    String loadFail = getResources().getString(R.string.loadfail);
                    emptyViewRight.setText(loadFail);
                } else {
                    // A null parse result sets the no-data text and leaves the adapter unchanged.
                    if (jsonStringToModel2(responseInfo.result) == null) {
                        String noData = getResources().getString(R.string.nodata_bytime);
                        emptyViewRight.setText(noData);
                    } else {
                        totalList2 = jsonStringToModel2(responseInfo.result).getCourseweaveInfo();
                        adapter2 = new OrderClassBCCourseVarietyAdapter(context, totalList2);
                        lv_courseVariety.setAdapter(adapter2);
                        // A parsed response with no coursewares leaves the new adapter empty, so
                        // the empty view appears with the no-data text.
                        if (totalList2.size() == 0) {
                            String noData = getResources().getString(R.string.nodata_bytime);
                            emptyViewRight.setText(noData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure clears the right list in the same way as a non-JSON body and
                // shows the load-fail text.
                totalList2 = new ArrayList<>();
                adapter2 = new OrderClassBCCourseVarietyAdapter(context, totalList2);
                lv_courseVariety.setAdapter(adapter2);
                String loadFail = getResources().getString(R.string.loadfail);
                emptyViewRight.setText(loadFail);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
        }
    }

    /**
     * 将Json数据转化为bean对象
     */
    private OrderClassBCCategoryInfo jsonStringToModel1(String jsonString) {
        // Gson throws JsonSyntaxException on malformed JSON instead of returning null.
        Gson gson = new Gson();
        OrderClassBCCategoryInfo orderClassBCCategoryInfo = gson.fromJson(jsonString, new TypeToken<OrderClassBCCategoryInfo>() {
        }.getType());
        return orderClassBCCategoryInfo;
    }

    /**
     * 将Json数据转化为bean对象
     */
    private OrderClassBCYuekeDetailBean jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        OrderClassBCYuekeDetailBean orderClassBCYuekeDetailBean = gson.fromJson(jsonString, new TypeToken<OrderClassBCYuekeDetailBean>() {
        }.getType());
        return orderClassBCYuekeDetailBean;
    }

    /**
     * Reads a text file from the app's assets into a single string.
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // readLine drops line terminators, so lines are joined with no separator; for example,
            // "a\nb" becomes "ab".
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset, discards what was read and returns an empty
            // string.
            result = "";
        }
        return result;
    }
}
