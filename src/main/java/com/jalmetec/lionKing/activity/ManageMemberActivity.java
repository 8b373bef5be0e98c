/*
 * Shows a team's members in a list sorted by the pinyin of their display names. The user ticks
 * members, and the ticked accounts are then added to or removed from the team through the team
 * service. The launching intent supplies the operation code, the team id and the member list, so
 * init must run before initView, which converts that list. Each member becomes a
 * ManageTeamMemberInfo with a one-letter section key. The same item objects back the full list,
 * the filtered views and the adapter, so a tick survives filtering. The side bar jumps to a
 * section and the search box narrows the list.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.ManageTeamMemberInfo;
import com.jalmetec.lionKing.utils.sidebar.CharacterParser;
import com.jalmetec.lionKing.utils.sidebar.PinyinComparator;
import com.jalmetec.lionKing.utils.sidebar.SideBar;
import com.jalmetec.lionKing.utils.sidebar.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:   成员管理Activity
 */
public class ManageMemberActivity extends Activity implements View.OnClickListener{

    private ImageView ivBack;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog,addOrSub;
    private SortAdapter sortAdapter;
    private EditText searchEdit;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private List<TeamMember> tmList;
    private List<ManageTeamMemberInfo> tmInfoList;

    /**
     * Read from the "ope" extra with -1 when absent, so a launch without that extra runs in delete
     * mode.
     */
    private int operateType; //操作类型，1为添加，其他为删除
    private String teamId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_group);
        init();
        initView();
    }

    /**
    * Description:     变量的获取和赋值
    */
    private void init() {
        operateType = getIntent().getIntExtra("ope",-1);
        teamId = getIntent().getStringExtra("teamid");
        tmList = new ArrayList<TeamMember>();
        tmInfoList = new ArrayList<ManageTeamMemberInfo>();
        // The "tmList" extra must hold a serializable list of TeamMember; its elements are copied
        // into tmList, which initView later converts with fillData.
        tmList.addAll((List)getIntent().getSerializableExtra("tmList"));
        characterParser = new CharacterParser();

        pinyinComparator = new PinyinComparator();
    }

    /**
     * Description:     加载布局和数据
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        searchEdit = (EditText) findViewById(R.id.et_search_edit);
        addOrSub = (TextView)findViewById(R.id.tv_add_or_sub);
        ivBack.setOnClickListener(this);
        addOrSub.setOnClickListener(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter to the first row of that section; -1 means
                // no member falls under it, so the list stays where it is.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    sortListView.setSelection(position);
                    sortAdapter.notifyDataSetChanged();
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the item from whichever list the adapter currently
                // shows, filtered or not; flipping its flag marks the shared object that
                // startAddOrSub later scans.
                ManageTeamMemberInfo item = (ManageTeamMemberInfo) parent.getItemAtPosition(position);
                item.setSelecte(!item.isSelecte());
                sortAdapter.notifyDataSetChanged();

            }
        });


        tmInfoList.addAll(fillData(tmList));

        // The list is sorted before the adapter is built, so section positions follow letter
        // order; filterData sorts again whenever the shown list changes.
        Collections.sort(tmInfoList, pinyinComparator);
        sortAdapter = new SortAdapter(this, tmInfoList);
        sortListView.setAdapter(sortAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });

        // The button label follows operateType, and onClick uses the same test, so the label and
        // the action agree.
        if (operateType  == 1) {
            addOrSub.setText("添加");
        } else {
            addOrSub.setText("删除");
        }
    }

    /**
     * Description:     为ListView填充数据
     */
    private List<ManageTeamMemberInfo> fillData(List<TeamMember> tmList){
        // This local list shadows the field; the caller appends the result to the field.
        List<ManageTeamMemberInfo> tmInfoList = new ArrayList<ManageTeamMemberInfo>();

        int size=tmList.size();

        for(int i=0; i<size; i++){
            TeamMember tm = tmList.get(i);
            // The display name comes from the team cache, so the section key is based on the same
            // name the user sees.
            String pickName = TeamDataCache.getInstance().getTeamMemberDisplayName(tm.getTid(), tm.getAccount());
            String pinyin = characterParser.getSelling(pickName);
            // Only the first pinyin letter is kept, upper-cased; a name whose pinyin begins
            // "zhang" gets the key "Z", while a name beginning with a digit gives a key outside
            // A–Z and falls back to "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if(sortString.matches("[A-Z]")){
                tmInfoList.add(new ManageTeamMemberInfo(tmList.get(i), sortString));
            }else{
                tmInfoList.add(new ManageTeamMemberInfo(tmList.get(i),"#"));
            }
        }
        return tmInfoList;

    }

    /**
     * Description:     根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr){
        List<ManageTeamMemberInfo> filterDateList = new ArrayList<ManageTeamMemberInfo>();

        // With an empty query the full list itself is handed to the adapter, so clearing the
        // search restores every member.
        if(TextUtils.isEmpty(filterStr)){
            filterDateList = tmInfoList;
        }else {
            filterDateList.clear();
            for(ManageTeamMemberInfo sortModel : tmInfoList){
                String name = TeamDataCache.getInstance().getTeamMemberDisplayName(sortModel.getTid(), sortModel.getAccount());
                // A member matches when the query appears anywhere in the display name or when the
                // name's pinyin starts with it; both tests compare the text as typed, with no case
                // folding, so the query "zh" keeps a member whose pinyin starts with "zhang".
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_or_sub:
                if (operateType  == 1) {
                    startAddOrSub(true);
                } else {
                    startAddOrSub(false);
                }
                break;
        }
    }

    /**
     * Description:  添加或者删除群成员
     *
     */
    private void startAddOrSub(boolean isAdd) {
        //获取选中的成员信息
        List<String> account = new ArrayList<String>();
        // Scans the full list rather than the filtered view, so members ticked earlier and then
        // hidden by a search are still included.
        int size = tmInfoList.size();
        for (int i = 0; i < size; i++) {
            ManageTeamMemberInfo item = tmInfoList.get(i);
            if (item.isSelecte()) {
                account.add(item.getAccount());
            }
        }
        // With nothing selected, no request is sent and only a prompt is shown.
        if(account.size() == 0){
            Toast.makeText(this,"请选择要操作的成员",Toast.LENGTH_SHORT).show();
        } else {
            if (isAdd) {
                // The add request's result is not observed; the confirmation toast appears as soon
                // as the request is issued.
                NIMClient.getService(TeamService.class).addMembers(teamId, account);
                Toast.makeText(this,"邀请入群已发出", Toast.LENGTH_SHORT).show();
            } else {
                // Removal reports success, a failure code or an exception through this callback,
                // each shown as a toast; the list on screen is not changed in any of these cases.
                NIMClient.getService(TeamService.class).removeMembers(teamId, account)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                Toast.makeText(ManageMemberActivity.this,"已删除", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed(int code) {
                                Toast.makeText(ManageMemberActivity.this,"删除操作出现错误：错误码=" + code, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Toast.makeText(ManageMemberActivity.this,"删除操作出现异常", Toast.LENGTH_SHORT).show();
                            }
                        });
            }

        }
    }
}
