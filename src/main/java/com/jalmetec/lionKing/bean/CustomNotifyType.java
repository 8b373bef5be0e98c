/*
 * Collects constants for custom notifications: four int type codes from 1 to 4, three broadcast
 * action strings and eight payload key names. As static final primitives and strings, they are
 * inlined into calling classes at compile time, so changing a value requires rebuilding every
 * user.
 */
package com.jalmetec.lionKing.bean;

/**
 * Description 自定义的通知类型，这是协议制定的一个自定义通知
 */
public class CustomNotifyType {
    /**
     * 小clss
     */
    public final static int XQZ_INVITE = 1;//小clss 邀请
    /**
     * 大clss
     */
    public final static int DJT_INVITE = 2;//大clss 邀请
    /**
     * 美师
     */
    public final static int MSJT_INVITE = 3;//美师 邀请
    /**
     * 主播向学员赠送鲜花
     */
    public final static int SEND_FLOWER = 4; // 主播向学员赠送鲜花


    /**
     * Broadcast actions match only as whole strings, so sender and receiver must use these exact
     * values.
     */
    public final static String GIFT_BROCAST = "com.jalmetec.lionKing.gift";
    public final static String change_ke_jiang = "com.jalmetec.lionKing.kejian";
    public final static String NEW_MSG_COME_BROCAST = "com.jalmetec.lionKing.new";

    public final static String HEAD_PHOTO_PATH = "head_photo_path";//向学员赠送鲜花-头像路径
    public final static String GROUP_NAME = "group_name";// 要进去的群名称
    public final static String GROUP_ID = "group_id";//自定义的群ID
    public final static String YX_TEAM_ID = "yx_teamId";//云信群ID
    public final static String YX_USER_ID = "yx_user_id";//云信ID
    public final static String NICKNAME = "nickname"; //用户昵称
    public final static String NEW_RESOURCE_TYPE = "resource_type"; //资源消息中的资源类型
    public final static String NEW_RESOURCE_PATH= "resource_path"; //sd卡上资源地址


}
