/*
 * Builds ResultVO failure replies, either with a caller's code or with the shared code 500 when
 * only a message is given.
 */
package com.belverel.common.utils;

import com.belverel.common.model.ResultVO;

/**
 * 统一返回结果工具类
 *
 **/
public class ResultVOUtil {

    // 通用失败码
    public static final Integer ERROR_CODE = 500;

    public static ResultVO error(String msg) {
        return error(ERROR_CODE, msg);
    }

    public static ResultVO error(Integer code, String msg) {
        ResultVO resultVO = new ResultVO();
        resultVO.setCode(code);
        resultVO.setMsg(msg);
        return resultVO;
    }
}
