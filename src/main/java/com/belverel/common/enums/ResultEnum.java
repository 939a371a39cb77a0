/*
 * Pairs each failure code with its message; the test sends each message and expects the matching
 * code back.
 */
package com.belverel.common.enums;

/**
 * 返回结果枚举
 *
 **/
public enum ResultEnum {

    LOGIN_NOPERMISSION(401, "登录用户无权限"),

    JUDGE_HAS_NO_AUTHORITY(402, "法官无此操作权限");

    private final Integer code;

    private final String message;

    ResultEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
