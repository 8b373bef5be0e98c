/*
 * Wraps the yes/no answer to whether the asked time slot is already booked; it has one getter and
 * no other state.
 */
package com.jalmetec.lionKing.bean;

/**
 * 判断该时段是否已约课
 */
public class JudgeIfOrderedBean {

    /**
     * appointed : false
     */

    /**
     * true when the student already has a lesson at the asked time. false when the key is absent.
     */
    private boolean appointed;

    public boolean isAppointed() {
        return appointed;
    }
}
