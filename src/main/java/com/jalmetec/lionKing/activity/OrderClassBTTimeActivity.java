/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.jalmetec.lionKing.activity;

public class OrderClassBTTimeActivity {
}
