package com.jalmetec.lionKing.utils;

/**
 * The type of RegisterActivity's verification field, which nothing shows.
 */
public class VerificationView {
}
