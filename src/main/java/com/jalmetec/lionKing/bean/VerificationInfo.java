package com.jalmetec.lionKing.bean;

/**
 * The type of ForgetPasswordActivity's verification field, which nothing fills.
 */
public class VerificationInfo {
}
