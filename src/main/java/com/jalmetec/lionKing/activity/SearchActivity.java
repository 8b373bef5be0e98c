/*
 * Live search screen: each non-empty edit of the search box posts the text and the country extra
 * to the search endpoint. setData then pushes the parsed SearchBean into three adapters that share
 * it, one each for teacher, label and course matches. An empty box only hides the delete icon and
 * sends nothing. The three whole labels open SearchWholeActivity for one category, passing the
 * typed text, a type of 0, 1 or 2 and the country. Rows in any list open TeacherHomeActivity for
 * the tapped teacher id.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.SearchAdapter;
import com.jalmetec.lionKing.bean.SearchBean;
import com.jalmetec.lionKing.utils.L;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends FragmentActivity implements TextWatcher, View.OnClickListener {
    private EditText editTextSearch;
    private ImageView iv_delete;
    private ListView mListView1;//老师
    private ListView mListView2;//标签
    private ListView mListView3;//课程名称
    private TextView tv_empty;
    private Context context;
    /**
     * Latest parsed response, replaced in onSuccess and read by setData and by the course list
     * click handler, so both see whichever response arrived last.
     */
    private SearchBean searchBean;
    private SearchAdapter searchAdapter1;
    private SearchAdapter searchAdapter2;
    private SearchAdapter searchAdapter3;
    private ImageView iv_returnBack;
    private TextView textView_whole1;
    private TextView textView_whole2;
    private TextView textView_whole3;
    /**
     * Country from the launching intent's "country" extra, null if the extra is absent; it is sent
     * with every search request and forwarded to SearchWholeActivity.
     */
    private String country;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls look up views in
        // this layout.
        setContentView(R.layout.activity_search);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        country = getIntent().getStringExtra("country");
        initView();
    }


    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        textView_whole1 = (TextView) findViewById(R.id.textView_whole1);
        textView_whole2 = (TextView) findViewById(R.id.textView_whole2);
        textView_whole3 = (TextView) findViewById(R.id.textView_whole3);

        iv_returnBack.setOnClickListener(this);
        textView_whole1.setOnClickListener(this);
        textView_whole2.setOnClickListener(this);
        textView_whole3.setOnClickListener(this);
        // The results container starts hidden and is shown only by setData, once a response has at
        // least one non-empty list.
        findViewById(R.id.ll_container_search).setVisibility(View.GONE);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);
        iv_delete.setOnClickListener(this);
        LinearLayout teacherContainer = (LinearLayout) findViewById(R.id.ll_container_teacher);
        LinearLayout labelContainer = (LinearLayout) findViewById(R.id.ll_container_label);
        LinearLayout courseContainer = (LinearLayout) findViewById(R.id.ll_container_kc);
        mListView1 = (ListView) findViewById(R.id.lv_1);
        mListView2 = (ListView) findViewById(R.id.lv_2);
        mListView3 = (ListView) findViewById(R.id.lv_3);
        // One SearchBean starts in all three adapters. The last argument picks the list each one
        // renders: 0 the teacher list, 1 the label list, 2 the course list, the same indexes
        // setData passes to setContent.
        searchBean = new SearchBean();
        searchAdapter3 = new SearchAdapter(this, searchBean, 2);
        mListView3.setAdapter(searchAdapter3);
        searchAdapter1 = new SearchAdapter(this, searchBean, 0);
        mListView1.setAdapter(searchAdapter1);
        searchAdapter2 = new SearchAdapter(this, searchBean, 1);
        mListView2.setAdapter(searchAdapter2);
        editTextSearch = (EditText) findViewById(R.id.et_search);
        // This activity is its own TextWatcher, so onTextChanged runs on every edit, including the
        // clear done by the delete icon.
        editTextSearch.addTextChangedListener(this);
        findViewById(R.id.ll_container_search).setVisibility(View.GONE);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The course section is hidden on every edit, even one that empties the box, and only
        // setData shows it again when a response carries courses.
        findViewById(R.id.ll_container_kc).setVisibility(View.GONE);
        if (TextUtils.isEmpty(s)) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            String url = "http://app-server.example/lionking/app/search?";
            RequestParams requestParams = new RequestParams();
            // The typed text is sent under the body parameter name "type"; "" + s turns the
            // CharSequence into a String.
            requestParams.addBodyParameter("type", "" + s);
            requestParams.addBodyParameter("country", country);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(10000);
            // One POST is sent per non-empty edit and none is cancelled. Typing "abc" sends three
            // requests, for "a", "ab" and "abc", and their callbacks may run in any order; the
            // last one to arrive decides searchBean and the lists.
            httpUtils.send(
                    HttpRequest.HttpMethod.POST,
                    url,
                    requestParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.e(responseInfo.result);
                            // A body that starts with neither { nor [ is not parsed, so setData
                            // redraws the previous searchBean unchanged and the earlier results
                            // stay on screen.
                            if (!responseInfo.result.startsWith("{") && !responseInfo.result.startsWith("[")) {
                                setData();
                                tv_empty.setText("暂无搜索结果");
                            } else {
                                // The field is assigned before setData because setData reads
                                // searchBean, not a parameter. If Gson yields null, setData does
                                // nothing and the views keep their state.
                                searchBean = jsonStringToModel(responseInfo.result);
                                setData();
                                if (searchBean != null) {
                                    tv_empty.setText("暂无搜索结果");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On a network or HTTP failure the previous searchBean is redrawn, as
                            // in the non-JSON case.
                            setData();
                            tv_empty.setText("请求失败");
                        }
                    });

            // These listeners are registered again on every non-empty change, each time replacing
            // the previous one. The teacher and label rows are looked up in what their list shows,
            // which may be an earlier response than searchBean; the course rows read searchBean at
            // click time, as their section is hidden until it shows the last response. All three
            // open TeacherHomeActivity with the id as a String extra "teacherId".
            mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, TeacherHomeActivity.class);
                    String ID = "" + ((SearchBean.TeacherBean) searchAdapter1.getItem(position)).getId();
                    intent.putExtra("teacherId", ID);
                    startActivity(intent);
                }
            });

            mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, TeacherHomeActivity.class);
                    String ID = "" + ((SearchBean.TeacherBean) searchAdapter2.getItem(position)).getId();
                    intent.putExtra("teacherId", ID);
                    startActivity(intent);
                }
            });

            mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, TeacherHomeActivity.class);
                    String ID = "" + searchBean.getCourseTeacherList().get(position).getId();
                    intent.putExtra("teacherId", ID);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * A null searchBean leaves every view untouched. When all three lists are null or empty, the
     * whole results container is hidden. Otherwise the container is shown, and each non-empty list
     * shows its own section and pushes the bean into its adapter; a section whose list is empty is
     * left as it was. For example, 2 teachers, 0 labels and 1 course show the teacher and course
     * sections, while the label section keeps its earlier visibility and rows.
     */
    public void setData() {
        if (searchBean != null) {
            List<SearchBean.TeacherBean> teacherList = searchBean.getTeacherList();
            List<SearchBean.TeacherBean> labelList = searchBean.getLabelTeacherList();
            List<SearchBean.TeacherBean> courseList = searchBean.getCourseTeacherList();
            L.e("teacherBeen集合大小" + teacherList.size());
            L.e("lableBean集合大小" + labelList.size());
            L.e("CourseBean集合大小" + courseList.size());
            if ((teacherList == null || teacherList.size() == 0) && (labelList == null || labelList.size() == 0) && (courseList == null || courseList.size() == 0)) {
                findViewById(R.id.ll_container_search).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_container_search).setVisibility(View.VISIBLE);
                if (teacherList != null && teacherList.size() > 0) {
                    findViewById(R.id.ll_container_teacher).setVisibility(View.VISIBLE);
                    searchAdapter1.setContent(searchBean, 0);
                }
                if (labelList != null && labelList.size() > 0) {
                    findViewById(R.id.ll_container_label).setVisibility(View.VISIBLE);
                    searchAdapter2.setContent(searchBean, 1);
                }
                if (courseList != null && courseList.size() > 0) {
                    findViewById(R.id.ll_container_kc).setVisibility(View.VISIBLE);
                    searchAdapter3.setContent(searchBean, 2);
                }
            }
        }
    }

    private SearchBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        // The TypeToken gives Gson the SearchBean type, so JSON fields map onto SearchBean's
        // fields by name.
        SearchBean searchBean = gson.fromJson(jsonString, new TypeToken<SearchBean>() {
        }.getType());
        return searchBean;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onClick(View v) {
        // The intent is built with the current text on every click but is started only for the
        // three whole labels; the back and delete branches discard it.
        String search = editTextSearch.getText().toString();
        Intent intent = new Intent(this, SearchWholeActivity.class);
        intent.putExtra("search", search);
        switch (v.getId()) {
            case R.id.iv_returnBack:
                L.e("return");
                finish();

                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged with an empty value, which hides this icon
                // and the course section without sending a request.
                editTextSearch.setText("");

                break;
            case R.id.textView_whole1:
                // Types 0, 1 and 2 select the teacher, label and course category in
                // SearchWholeActivity, matching the adapter indexes used on this screen.
                intent.putExtra("type",0);
                intent.putExtra("country", country);
                startActivity(intent);

                break;
            case R.id.textView_whole2:
                intent.putExtra("type",1);
                intent.putExtra("country", country);
                startActivity(intent);

                break;
            case R.id.textView_whole3:
                intent.putExtra("type",2);
                intent.putExtra("country", country);
                startActivity(intent);

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 从assets 文件夹中获取文件并读取数据
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try {
            // Reads the named asset line by line and joins the lines with nothing between them, so
            // a file holding the two lines "a" and "b" returns "ab". Any exception yields an empty
            // string.
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }


}
