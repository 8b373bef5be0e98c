/*
 * Declares an empty class with no fields or methods.
 */
package com.jalmetec.lionKing.bean;

public class OrderClassTeacherBean {
}
