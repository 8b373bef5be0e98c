/*
 * Central table of server endpoint addresses. The client reads these strings and sends requests to
 * them. Most entries are the server base plus a fixed path. Entries ending in "?" or "=" are
 * prefixes: callers must append query text before sending. Nothing here performs a request. The
 * only shared state is the handful of non-final fields, which any code may reassign at runtime.
 */
package com.jalmetec.lionKing.global;

/**
 * All members are static, so every part of the program reads the same strings. Java initializes
 * them once, on the first access to the class.
 */
public class Global {

    /**
     * The final fields below built from this value are compile-time constants, so Java copies
     * their text into each class that reads them. After changing the base, recompile every caller,
     * not just this class.
     */
    public static final String GBaseUrl="http://api.example";

    /**
     * 错题解析的地址
     */
    public static String KEMU="http://api.example/lionking/app/question/subject";
    public static String COMMIT_ASK="http://api.example/lionking/app/question/askcode";
    public static String ALL_QUSTION="http://api.example/lionking/app/question/allquestion";

    public static String MY_QUSTION="http://api.example/lionking/app/question/findaskcode";
    /**
     * Callers append the question id directly, so an id of 42 yields
     * ".../lookdetailcode?questionid=42".
     */
    public static String ASK_REQUEST="http://api.example/lionking/app/question/lookdetailcode?questionid=";

    public static String REQUEST_COMMIT="http://api.example/lionking/app/question/anscode";
    /**
     * The trailing "?" means callers add their own "name=value" pairs, joined by "&" when there
     * are several.
     */
    public static String ASK_SEARCH="http://api.example/lionking//app/question/allquestion/title?";


    /**
     * 课表和课程统计地址
     */
    public static String KEBIAO="http://api.example/lionking/app/course/detail?";
    /**
     * Like KEBIAO above, this ends in "?", so it is only usable once a query string is appended.
     */
    public static String KECHENGTONGJI="http://api.example/lionking/app/course/statis?";
    /**
     * 友盟推送 token 地址
     */
    public static final String YM_TOKEN = "http://api.example/lionking/app/pushtoken/gettoken?";
    /**
     * Holds the same text as GBaseUrl, and each constant below is built from one or the other.
     * Both must be edited together or the two groups of endpoints will reach different hosts.
     */
    public static final String SERVER_URL = "http://api.example";
    public static final String SERVER_REGIST = GBaseUrl+"/lionking/app/user/register";
    public static final String SERVER_LOGIN = GBaseUrl+"/lionking/app/user/login";
    /**
     * The user endpoints below take their parameters in the request itself rather than in the
     * string. This one is the exception: it already carries a query part.
     */
    public static final String THREE_LOGIN = GBaseUrl+"/lionking/app/user/thirdLogin?thirdflagid";
    public static final String BIND_PHONE = GBaseUrl+"/lionking/app/user/bindUserPhone";
    public static final String FORGET_PWD_URL=GBaseUrl+"/lionking/app/user/changePassword";
    public static final String SERVER_GETCAPTCHA = GBaseUrl+"/lionking/app/user/getCaptcha";

    public static final String SIGN_OUT = GBaseUrl+"/lionking/app/user/userQuit";
    /**
     * Unlike the user endpoints above, this path has no "/user" segment.
     */
    public static final String UPVERSON=GBaseUrl+"/lionking/app/getVersion";



    //大讲堂的网络请求地址
    public static final String get_group_type = SERVER_URL+"/lionking/app/cms/circle/groupCategory";
    public static final String get_all_da_jiang_tang =SERVER_URL+ "/lionking/app/cms/circle/findMyJoinedGroups";
    /**
     * These circle endpoints share the "/cms/circle" prefix with get_group_type and
     * get_all_da_jiang_tang. Only the last path segment differs.
     */
    public static final String get_type_detail = SERVER_URL+"/lionking/app/cms/circle/findGroupsByCategory";

    public static final String get_banner_list = SERVER_URL+"/lionking/app/cms/Data/findcoursebanner";

    //首页
    public static final String GET_LUN_BO_TU =SERVER_URL+  "/lionking/app/cms/Data/findEcoursebanner";
    //老师主页
    public static final String GET_TEACHER_DETAILS = SERVER_URL+"/lionking/app/cms/students/findteacher";
    public static final String CONCERN_TEACHER =SERVER_URL+  "/lionking/app/cms/students/concern";
    public static final String NOT_CONCERN_TEACHER = SERVER_URL+"/lionking/app/cms/students/cancelConcern";
    //课程
    public static final String YSK = SERVER_URL+"/lionking/app/course/coursebegin?";
    /**
     * Like YSK, this ends in "?" and needs its query appended by the caller.
     */
    public static final String YKXQ =SERVER_URL+  "/lionking/app/course/coursedetail?";
    public static final String COMMENT_TO_KECHENG = SERVER_URL+"/lionKing/app/student/home/savecoursecommet";
    //订单id和用户个人号获取金币和秀币
    public static final String COST_LION_BI = SERVER_URL+"/lionking/app/shop/consume/consumeAccountBalance?userId=";
    public static final String WEIXIN_PAY = SERVER_URL+"/lionking/app/wechatpay/getWeiXinPrepayId?userId=";
    public static final String ZHIFUBAO_PAY =SERVER_URL+   "/lionking/app/shop/consume/getAliPayInfo?userId=";
    /**
     * The trailing "/" means callers append a path segment rather than a query, e.g. SHANG_CHHENG
     * + "7" gives ".../shop/7".
     */
    public static final String SHANG_CHHENG = SERVER_URL+"/lionking/app/shop/shopIndex/shop/";
    //首页的下面四个接口
    //首页点更多进入的老师全部列表
    public static final String SEARCH_ALL_TEACHER = SERVER_URL+"/lionking/app/allteacher?";
    //首页点更多进入的课程全部列表
    public static final String SEARCH_ALL_CAURSE =SERVER_URL+  "/lionking/app/courseteacher?";
    //首页点更多进入的标签进入的所有标签
    public static final String SEARCH_ALL_LABEL = SERVER_URL+"/lionking/app/labelteacher?";
    //修改密码
    public static final String MINE_MODIFY_PASSWORD = SERVER_URL+"/lionking/app/editPassWord/studentPassWord";
    //大金币的钱包数目
    public static final String MINE_SAVE_FIND_PURSE =SERVER_URL+  "/lionking/app/cms/Data/findpurse";
    //大金币的消费记录
    public static final String MINE_SAVE_FIND_EXPENSE =SERVER_URL+  "/lionking/app/cms/Data/findExpense";
    //我的老师
    public static final String MINE_MY_TEACHERS =SERVER_URL+  "/lionking/app/cms/Data/findmyteacher";
    //获取个人信息
    public static final String MINE_STUDENT_SIMPLE_INFOMATION =SERVER_URL+  "/lionking/app/cms/Data/findstudent";
    //获取个人详细信息
    public static final String MINE_STUDENT_DETAILS_INFOMATION =SERVER_URL+  "/lionking/app/cms/Data/findstu";
    //个人信息上传
    public static final String MINE_UPDATE_STUDENT_INFO =SERVER_URL+  "/lionking/app/cms/Data/updateStudent";
    //获取等待接听的公开课
    public static final String MINE_WATCH_CALL_INFO =SERVER_URL+  "/lionking/app/cms/get/waitcallinfo";
    //点击获取我的相册
    public static final String MINE_GET_MY_ALBUM =SERVER_URL+  "/lionking/app/cms/Data/findphoto";
    //删除我的相册中的照片
    public static final String MINE_DELETE_MY_ALBUM =SERVER_URL+  "/lionking/app/cms/Data/deletePhoto";
    //保存进入我的相册
    public static final String MINE_SAVE_MY_ALBUM =SERVER_URL+  "/lionking/app/cms/Data/savaphoto";

    //获取七牛token
    public static final String QINIU_GET_TOKEN =SERVER_URL+"/lionking/app/qiniucloud/getToken";

    //通过accid获取头像和昵称
    public static final String GET_HEAD_AND_NICKNAME_FROM_ACCID =SERVER_URL+"/lionking/app/cms/callerInfo/findcallerinfo";
    //是否有过约课记录
    public static final String MINE_SAVE_FIRST_CALL =SERVER_URL+  "/lionking/app/cms/students/savefirstcall";

    //获取约课科目
    public static final String ORDERCLASS_TIME_YUEKE_LEFT =SERVER_URL+  "/lionking/app/cms/appoint/findCategoryInfo";
    //约课点击老师进入可以上课时间点
    public static final String ORDERCLASS_YUEKE_KEJIAN =SERVER_URL+  "/lionking/app/cms/appoint/getFreeTeachers?beginTime=";
    //首页探索banner点更多进入的老师主页
    public static final String TEACHER_PAGE_ORDERCLASS =SERVER_URL+  "/lionking/app/cms/appoint/teacherAppointList?teacherId=";
    //首页探索banner点更多进入的老师主页课件详情
    public static final String TEACHER_PAGE_KEJIAN_DETAIL =SERVER_URL+  "/lionking/app/cms/appoint/getCourseinfoBycourseId?teacherId=";
    //约课点击时间的课件明细
    public static final String ORDERCLASS_TIME_YUEKE_DETAIL =SERVER_URL+  "/lionking/app/cms/appoint/studentAppointDetail?courseRelaId=";
    //按老师和分类获取课件标题
    public static final String ORDERCLASS_LABEL =SERVER_URL+  "/lionking/app/cms/appoint/getCourseweaveTitleByTeacherIdAndCateId?teacherId=";
    //按时间判断是否已约课
    public static final String JUDGE_IF_ORDERED =SERVER_URL+  "/lionking/app/cms/appoint/isAppointingByTime?userId=";
    //课件资源
    public static final String ORDERCLASS_COURSE_VARITY =SERVER_URL+  "/lionking/app/cms/appoint/findCategoryInfo";
    /**
     * Ends in "categaryId=", so the category id is appended directly. This field and the next
     * differ only in the last path segment.
     */
    public static final String ORDERCLASS_COURSE_TEACHER_INFO =SERVER_URL+  "/lionking/app/cms/appoint/getTeacherinfoBycategaryId?categaryId=";
    public static final String ORDERCLASS_COURSE_DETAIL =SERVER_URL+  "/lionking/app/cms/appoint/getCourseweaveByCategaryId?categaryId=";
    /**
     * Has the same text as EXPLORE_COURSEWARE_DISPLAY. Changing one does not change the other.
     */
    public static final String EXPLORE_RESOURCE_POOL_GET_COURSEWARE =SERVER_URL+  "/lionking/app/cms/appoint/getCourseweaveById";
    /**
     * A bare "?" prefix: the caller supplies every appointment parameter as the query.
     */
    public static final String ORDER_CLASS =SERVER_URL+  "/lionking/app/cms/appoint/insertAppointRecord?";
    public static final String ORDERCLASS_STUDENTS_ORDER =SERVER_URL+  "/lionking/app/cms/appoint/studentAppointList?userId=";
    public static final String ORDERCLASS_COURSE_ALLCOURSE =SERVER_URL+  "/lionking/app/cms/appoint/getCourseByTeacherId?teacherId=";
    //资源池搜索课件
    public static final String RESOURCE_POOL_KEJIAN_SEARCH =SERVER_URL+  "/lionking/app/cms/appoint/getCourseweaveByTitle?";
    /**
     * Takes no query prefix, so its parameters travel in the request itself.
     */
    public static final String AVCHAT_IS_ORDER =SERVER_URL+  "/lionking/app/cms/find/isorder";
    //直播前调用余额
    public static final String AVCHAT_ACCOUNT_BALANCE =SERVER_URL+  "/lionking/app/shop/consume/consumeAccountBalance";
    public static final String AVCHAT_TEACHER_KEEP_AN_APPOINTMENT =SERVER_URL+  "/lionking/app/cms/coursestatus/update";
    //搜索和课件判断
    public static final String YUEKE_SEARCH_IS_ORDER =SERVER_URL+  "/lionking/app/cms/appoint/isOrderCourse";
    //搜索
    public static final String EXPLORE_COURSEWARE_DISPLAY = SERVER_URL+"/lionking/app/cms/appoint/getCourseweaveById";
    /**
     * Ends in "/", so an item identifier is appended as a path segment.
     */
    public static final String EXPLORE_MALL_SHOP_CAR_DELETE = SERVER_URL+"/lionking/app/shop/shopcar/shopcarDelList/";
   //搜索全部
    public static final String SEARCH_INFO = SERVER_URL+"/lionking/app/search?";
    //banner点开的活动
    public static final String GET_EXERCISE_INFO =SERVER_URL+  "/lionking/app/cms/activity/findAllActivity?pageNumber=";
    /**
     * Each of these three ends in "=" or "?", and the activity id is appended directly after it.
     */
    public static final String GET_STUDY_ENGLISH_INFO = SERVER_URL+"/lionking/app/cms/activity/activityinfo?activityId=";
    public static final String JUDGE_IF_HAVE_JOINED = SERVER_URL+"/lionking/app/cms/register/jugleregist?activityid=";
    public static final String JOIN_ACTIVITY_INFO = SERVER_URL+"/lionking/app/cms/register/toregister?";

    /**
     * The school id is concatenated after "schoolId=" with no separator, so it must not start with
     * "&".
     */
    public static final String GET_SCHOOL_DETAIL_INFO =SERVER_URL+  "/lionking/app/cms/school/schoolInfo?schoolId=";

    //发现
    public static final String GET_TEACHER_HOME_URL =SERVER_URL+  "/lionking/app/cms/students/findteacher";
    /**
     * GET_TEACHER_HOME_URL just above has the same text as GET_TEACHER_DETAILS. This one uses
     * "/student/home" rather than "/cms/students".
     */
    public static final String GET_CONCERN_INFO_URL =SERVER_URL+  "/lionking/app/student/home/concern";
    public static final String CONCERN_BLOG_LIST_URL =SERVER_URL+  "/lionking/app/cms/podcast/concernPodcastList";
    public static final String HOT_BLOG_LIST_URL =SERVER_URL+  "/lionking/app/cms/podcast/hotPodcastList";
    /**
     * The concern, hot and recent podcast lists differ only in their final path segment. None
     * carries a query prefix.
     */
    public static final String NEW_BLOG_LIST_URL =SERVER_URL+  "/lionking/app/cms/podcast/recentPodcastList";
    public static final String GET_TOPIC_INFO_URL =SERVER_URL+  "/lionking/app/student/home/hot";
    public static final String GET_NEW_TEACHER =SERVER_URL+  "/lionking/app/cms/circle/newRegisterTeachers";
    public static final String BROWSE_STUDENT_DETAILS =SERVER_URL+  "/lionking/app/cms/students/studenthome";
    public static final String GET_NEWS_INFO_URL =SERVER_URL+  "/lionking/app/student/home/new";
    /**
     * Note the pairing: this cancel path and CONCERN_URL below act on podcasts, while
     * CONCERN_TEACHER and NOT_CONCERN_TEACHER act on teachers.
     */
    public static final String NOT_CONCERN_URL =SERVER_URL+  "/lionking/app/cms/podcast/cancelCollectPost";
    public static final String CONCERN_URL = SERVER_URL+"/lionking/app/cms/podcast/concernPodcast";
    public static final String GET_COMMEN_URL = SERVER_URL+  "/lionking/app/student/home/mycommetCourse";
    //课件和课程评论
    public static final String LOAD_KE_JIAN =SERVER_URL+  "/lionking/app/cms/famousteacher/studentFindCourseAware";
    /**
     * Has the same path text as COMMENT_TO_KECHENG except for the case of "lionKing". URL paths
     * are usually matched case-sensitively, so the two are not interchangeable.
     */
    public static final String SET_KECHENG_COMMENT = SERVER_URL+"/lionking/app/student/home/savecoursecommet";
    public static final String KECHENG_INFO =SERVER_URL+  "/lionking/app/student/home/usercomment";
    public static final String SEND_BLOG_COMMENT_URL = SERVER_URL+"/lionking/app/student/home/url";

    public static final String SEND_COMMENT_URL = SERVER_URL+"/lionking/app/cms/podcast/commPodcast";
    /**
     * Ends in "pageNumber=", so a page number is appended, e.g. "2" gives
     * "...allschool?pageNumber=2". GET_EXERCISE_INFO is paged the same way.
     */
    public static final String GET_SCHOOL_INFO =SERVER_URL+  "/lionking/app/cms/school/allschool?pageNumber=";
    public static final String KEJIAN_INFO_DETAIL_URL = SERVER_URL+"/lionking/app/cms/courseware/findscourseware";
    public static final String BLOG_DETAIL_URL = SERVER_URL+"/lionking/app/cms/podcast/podcastDetail";
    public static final String MYBLOG_INFO_URL = SERVER_URL+"/lionking/app/cms/podcast/myPodcastList";
    /**
     * Unlike the "/cms" endpoints around it, the report path sits directly under "/lionking/app".
     */
    public static final String DO_REPORT_URL = SERVER_URL+"/lionking/app/report/doReport";
    // 获取淘名师列表名师堂
    public static final String get_ming_shi_list = SERVER_URL+"/lionking/app/cms/famousteacher/studentFindCourseList";
    /**
     * Shares the "/cms/famousteacher" prefix with get_ming_shi_list and LOAD_KE_JIAN.
     */
    public static final String get_all_ming_shi_list =SERVER_URL+  "/lionking/app/cms/famousteacher/studentFindAllCourse";
    public static final String GET_KEJIAN = SERVER_URL+"/lionking/app/cms/students/findallcourseaware";

    /**
     * The appended value becomes the pullUrl parameter. If it contains "&" or "?", query parsing
     * will split it unless the caller percent-encodes it first.
     */
    public static final String audio_share_base_url = SERVER_URL+"/lionking/app/cms/watch/onlinewatch?pullUrl=";

    public static final String QINIU_STORAGE_SPACE_URL = "http://media.example/";


    public static final String ALIPAY_PAY_URL = SERVER_URL+"/lionking/app/shop/charge/getPayInfo";
    /**
     * These charge endpoints differ from WEIXIN_PAY and ZHIFUBAO_PAY above. They carry no
     * "userId=" prefix, so their parameters travel in the request itself.
     */
    public static final String WEIXIN_PAY_URL = SERVER_URL+"/lionking/app/shop/charge/getWeiXinPrepayId";

    /**
     * Same text as QINIU_STORAGE_SPACE_URL, and used the same way by appending a key.
     */
    public static final String qi_niu_root = "http://media.example/";

    /**
     * A third field with the same media host text. All three must be edited together if the host
     * moves.
     */
    public static final String BASE_QINIU = "http://media.example/";

}
