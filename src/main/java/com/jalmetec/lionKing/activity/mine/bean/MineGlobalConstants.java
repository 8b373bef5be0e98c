package com.jalmetec.lionKing.activity.mine.bean;

import com.jalmetec.lionKing.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 老师科目的状态图标
 */
public class MineGlobalConstants {
    /** 科目名 → 在线时的图标 */
    public static final Map<String, Integer> mapSubjectsOnLine = new HashMap<String, Integer>();

    static {
        mapSubjectsOnLine.put("英语", R.drawable.subject_english_online);
    }
}
