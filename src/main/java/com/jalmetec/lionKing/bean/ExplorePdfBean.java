/*
 * Holds one published resource record with courseware details, publisher data, counters and state
 * flags, all as plain fields with getters and setters, and no toString or validation. Number-like
 * counters are kept as strings, while ids, category, state and validity are ints. Callers must
 * parse before comparing counts and must keep types matched when copying values to other beans.
 */
package com.jalmetec.lionKing.bean;

public class ExplorePdfBean {

    /**
     * id and the other int fields default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int id;
    private String resTitle;
    private int resCatFk;
    private String resDescription;
    private String videoId;
    private String resSource;
    /**
     * coursewareUrl and pictureUrl are stored as given, with no check that they are well-formed
     * links.
     */
    private String coursewareUrl;
    private String pictureUrl;
    private String coursewareName;
    /**
     * Size is text, not a number; any arithmetic on it needs parsing and handling of non-numeric
     * content first.
     */
    private String coursewareSize;
    private String coursewareType;
    private String pubPosition;
    private int pubUid;
    private String pubUname;
    /**
     * Stored as long, but setPubTime accepts only int, so values above 2147483647 cannot pass
     * through the setter; getPubTime returns the full long.
     */
    private long pubTime;
    /**
     * subNum, collectNum, clickNum and shareNum are strings, so sorting them compares text: "9"
     * sorts after "10".
     */
    private String subNum;
    private String collectNum;
    private String clickNum;
    private String shareNum;
    /**
     * state and isValid are plain int codes whose meanings are not defined in this class.
     */
    private int state;
    private int isValid;
    private String resCode;
    /**
     * floatAdCode and floatAdTitle are independent strings; nothing ties one to the other or
     * checks that both are set.
     */
    private String floatAdCode;
    private String floatAdTitle;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public String getResTitle() {
        return resTitle;
    }

    public void setResCatFk(int resCatFk) {
        this.resCatFk = resCatFk;
    }

    public int getResCatFk() {
        return resCatFk;
    }

    public void setResDescription(String resDescription) {
        this.resDescription = resDescription;
    }

    public String getResDescription() {
        return resDescription;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setResSource(String resSource) {
        this.resSource = resSource;
    }

    public String getResSource() {
        return resSource;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareSize(String coursewareSize) {
        this.coursewareSize = coursewareSize;
    }

    public String getCoursewareSize() {
        return coursewareSize;
    }

    public void setCoursewareType(String coursewareType) {
        this.coursewareType = coursewareType;
    }

    public String getCoursewareType() {
        return coursewareType;
    }

    public void setPubPosition(String pubPosition) {
        this.pubPosition = pubPosition;
    }

    public String getPubPosition() {
        return pubPosition;
    }

    public void setPubUid(int pubUid) {
        this.pubUid = pubUid;
    }

    public int getPubUid() {
        return pubUid;
    }

    public void setPubUname(String pubUname) {
        this.pubUname = pubUname;
    }

    public String getPubUname() {
        return pubUname;
    }

    /**
     * The int argument is widened to long on assignment; for example, 12345 is stored as 12345L.
     */
    public void setPubTime(int pubTime) {
        this.pubTime = pubTime;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getClickNum() {
        return clickNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResCode() {
        return resCode;
    }

    public void setFloatAdCode(String floatAdCode) {
        this.floatAdCode = floatAdCode;
    }

    public String getFloatAdCode() {
        return floatAdCode;
    }

    public void setFloatAdTitle(String floatAdTitle) {
        this.floatAdTitle = floatAdTitle;
    }

    public String getFloatAdTitle() {
        return floatAdTitle;
    }
}
