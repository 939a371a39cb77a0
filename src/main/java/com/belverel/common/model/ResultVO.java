/*
 * Holds the numeric code and message of a failure reply; ResultVOUtil fills it and the tests read
 * it back.
 */
package com.belverel.common.model;

/**
 * 统一返回结果
 *
 **/
public class ResultVO {

    // 返回码
    private Integer code;

    // 返回信息
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
