/*
 * Builds lookup tables once, in a static initializer that runs when the class is first used:
 * country code to flag drawable, and subject name to a drawable for each of three teacher states.
 * Only "英语" is registered, so any other subject yields null from all three maps.
 */
package com.jalmetec.lionKing.activity.mine.bean;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.CountryInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 国旗、老师科目状态的图标和省市
 */
public class MineGlobalConstants {
    /** 国家代码 → 国旗 */
    public static final Map<String, Integer> mapCountries = new HashMap<String, Integer>();
    /** 科目名 → 老师在线时的图标 */
    public static final Map<String, Integer> mapSubjectsOnLine = new HashMap<String, Integer>();
    /** 科目名 → 老师忙碌时的图标 */
    public static final Map<String, Integer> mapSubjectsBusy = new HashMap<String, Integer>();
    /** 科目名 → 老师离线时的图标 */
    public static final Map<String, Integer> mapSubjectsOffLine = new HashMap<String, Integer>();
    /** 每项是"省|市|市…" */
    public static final String[] cities = {
            "北京|北京", "天津|天津", "河北|石家庄|唐山|保定", "山西|太原|大同", "内蒙古|呼和浩特|包头",
            "辽宁|沈阳|大连", "吉林|长春|吉林", "黑龙江|哈尔滨|大庆", "上海|上海", "江苏|南京|苏州|无锡",
            "浙江|杭州|宁波|温州", "安徽|合肥|芜湖", "福建|福州|厦门", "江西|南昌|九江", "山东|济南|青岛|烟台",
            "河南|郑州|洛阳", "湖北|武汉|宜昌", "湖南|长沙|株洲", "广东|广州|深圳|珠海", "广西|南宁|桂林",
            "海南|海口|三亚", "重庆|重庆", "四川|成都|绵阳", "贵州|贵阳|遵义", "云南|昆明|大理", "西藏|拉萨",
            "陕西|西安|宝鸡", "甘肃|兰州|天水", "青海|西宁", "宁夏|银川", "新疆|乌鲁木齐|喀什", "香港|香港",
            "澳门|澳门", "台湾|台北|高雄"};

    static {
        // Pairs the two CountryInfo arrays by index, so they must list countries in the same order
        // and countryFlags must be at least as long as domainNames; a repeated code keeps the
        // later flag.
        for (int i = 0; i < CountryInfo.domainNames.length; i++) {
            mapCountries.put(CountryInfo.domainNames[i], CountryInfo.countryFlags[i]);
        }
        mapSubjectsOnLine.put("英语", R.drawable.subject_english_online);
        mapSubjectsBusy.put("英语", R.drawable.subject_english_busy);
        mapSubjectsOffLine.put("英语", R.drawable.subject_english_offline);
    }
}
