/*
 * Booking result: whether the booking succeeded and the new booking's id, both read-only after
 * parsing.
 */
package com.jalmetec.lionKing.bean;

/**
 * 约课结果
 */
public class YuekeBean {

    /**
     * success : true
     * courseRelId : 12
     */

    /**
     * success defaults to false when absent.
     */
    private boolean success;
    /**
     * The id of the new booking (the appointment), not the id of the lesson slot; 0 when absent.
     */
    private int courseRelId;

    public boolean isSuccess() {
        return success;
    }

    public int getCourseRelId() {
        return courseRelId;
    }
}
