package com.jalmetec.lionKing.circleimageview;

/**
 * 首页 Fragment 分页的适配器类型。TabAFragment 只拿它声明了一个没用到的字段，
 * 分页实际用的是 TabAFragment 里的 MyFrageStatePagerAdapter，所以这里没有成员。
 */
public class ViewPagerFragmentAdapter {
}
