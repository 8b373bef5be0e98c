/*
 * Searches questions by title and lists them with CommonAdapter over the shared list field. A
 * search starts from the search button or the keyboard's search action; it hides the keyboard and
 * posts the title. Each reply clears list and refills it in place, so the adapter and the
 * item-click handler both read the latest results. An empty or unparseable reply shows the empty
 * view, while a network failure keeps the old results and shows a toast.
 */
package com.jalmetec.lionKing.activity.Phone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.AskDetialsActivity;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.adapter.CommonAdapter;
import com.jalmetec.lionKing.adapter.ViewHolder;
import com.jalmetec.lionKing.bean.QuestionSearchBean;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.HideInputWindow;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答搜索：按标题找问题，点一条进入问题详情
 */
public class QuestionSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private ListView lvResult;
    private View tvEmpty;
    /**
     * The adapter holds this same list instance, so the list must only be changed in place, never
     * reassigned.
     */
    private List<QuestionSearchBean.ListEntity> list = new ArrayList<QuestionSearchBean.ListEntity>();
    private CommonAdapter<QuestionSearchBean.ListEntity> adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_question_search;
    }

    @Override
    protected void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        lvResult = (ListView) findViewById(R.id.lv_search_result);
        tvEmpty = findViewById(R.id.tv_question_search_empty);
        adapter = new CommonAdapter<QuestionSearchBean.ListEntity>(this, list, R.layout.item_ask_list) {
            @Override
            public void convert(ViewHolder holder, QuestionSearchBean.ListEntity item) {
                // The ask time is preferred; the creation time is used only when the ask time is
                // empty.
                String time = TextUtils.isEmpty(item.getAsktime()) ? item.getCreate_time() : item.getAsktime();
                ImageView ivHead = holder.getView(R.id.iv_ask_head);
                // Rows are recycled, so any pending load for this ImageView is cancelled before
                // the new image or the default head is set; otherwise an older row's picture could
                // land here.
                Picasso.with(QuestionSearchActivity.this).cancelRequest(ivHead);
                if (TextUtils.isEmpty(item.getAskpath())) {
                    ivHead.setImageResource(R.drawable.replace_head_icon);
                } else {
                    Picasso.with(QuestionSearchActivity.this).load(item.getAskpath())
                            .placeholder(R.drawable.replace_head_icon).into(ivHead);
                }
                // Null fields become empty text, so no null is handed to setText.
                holder.setText(R.id.tv_ask_name, item.getAskname() == null ? "" : item.getAskname());
                holder.setText(R.id.tv_ask_time, time == null ? "" : time);
                holder.setText(R.id.tv_ask_title, item.getTitle() == null ? "" : item.getTitle());
                holder.setText(R.id.tv_ask_description, item.getDescription() == null ? "" : item.getDescription());
                holder.setViewVisibility(R.id.tv_ask_description, !TextUtils.isEmpty(item.getDescription()));
            }
        };
        lvResult.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; other editor actions keep their
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionSearchActivity.this, AskDetialsActivity.class);
                // position indexes list directly, which holds as long as the list view has no
                // header rows.
                intent.putExtra("questionid", "" + list.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /** 按输入的标题搜索，输入为空时不搜 */
    private void search() {
        String title = etSearch.getText().toString().trim();
        // Trimming means a title of only spaces such as "   " is skipped as well.
        if (title.isEmpty()) {
            return;
        }
        HideInputWindow.hideInputWindow(this);
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("title", title);
        HttpUtils http = new HttpUtils();
        // Sets a cache expiry of 10 000 ms on this HttpUtils instance.
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, Global.ASK_SEARCH, rq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("问答搜索:" + responseInfo.result);
                List<QuestionSearchBean.ListEntity> rows = null;
                try {
                    QuestionSearchBean bean = new Gson().fromJson(responseInfo.result, QuestionSearchBean.class);
                    rows = bean == null ? null : bean.getList();
                } catch (RuntimeException e) {
                    L.e("问答搜索解析失败:" + e);
                }
                // Replies from several searches in flight are not merged; whichever arrives last
                // replaces the list.
                list.clear();
                if (rows != null) {
                    list.addAll(rows);
                }
                // The empty view shows for zero rows, including after a failed parse.
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The earlier results stay on screen.
                L.e("问答搜索请求失败:" + s);
                ToastUtils.toastShow(getString(R.string.net_err));
            }
        });
    }
}
