/*
 * Turns exceptions thrown from controllers into ResultVO error bodies, logging each one with its
 * stack trace before building the result. Spring picks the handler whose declared exception type
 * is nearest to the thrown one, so the Exception handler only receives what no narrower handler
 * matches. Most handlers fix both the HTTP status and the message text. The MediationException
 * handler instead passes the exception's own message through and chooses the result code by
 * comparing that message.
 */
package com.belverel.spring.common.exception;

import com.belverel.common.enums.ResultEnum;
import com.belverel.common.model.ResultVO;
import com.belverel.common.utils.ResultVOUtil;

import java.nio.file.AccessDeniedException;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.util.StringUtils;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * 默认异常处理类
 *
 **/
@ControllerAdvice
@ResponseBody
public class DefaultExceptionAdvice {
    // 跟踪日志
    private final static Logger log = LoggerFactory.getLogger(DefaultExceptionAdvice.class);

    /**
     * @Description: 非法入参
     * @param:  IllegalArgumentException 异常类
     * @return: ResultVO 统一返回结果
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler(IllegalArgumentException.class)
    public ResultVO badRequestException(IllegalArgumentException e) {

        // The exception object is logged so the stack trace is kept, while the client only sees
        // the fixed message.
        log.error("400:参数解析失败", e);
        return ResultVOUtil.error("参数解析失败");
    }


    /**
     * @Description: 权限不足
     * @param:  AccessDeniedException 异常类
     * @return: ResultVO 统一返回结果
     */
    @ResponseStatus(HttpStatus.FORBIDDEN)
    @ExceptionHandler(AccessDeniedException.class)
    public ResultVO badMethodExpressException(AccessDeniedException e) {

        log.error("403:访问被拒绝", e);
        return ResultVOUtil.error("访问被拒绝");
    }

    /**
     * @Description: 不支持的请求类型
     * @param: HttpRequestMethodNotSupportedException  异常类
     * @return: ResultVO 统一返回结果
     */
    @ResponseStatus(HttpStatus.METHOD_NOT_ALLOWED)
    @ExceptionHandler({HttpRequestMethodNotSupportedException.class})
    public ResultVO handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e) {

        log.error("405:不支持的请求类型", e);
        return ResultVOUtil.error("不支持的请求类型");
    }


    /**
     * @Description: 不支持当前媒体类型异常
     * @param: HttpMediaTypeNotSupportedException  异常类
     * @return: ResultVO 统一返回结果
     */
    @ResponseStatus(HttpStatus.UNSUPPORTED_MEDIA_TYPE)
    @ExceptionHandler({HttpMediaTypeNotSupportedException.class})
    public ResultVO handleHttpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException e) {

        log.error("415:不支持当前媒体类型", e);
        return ResultVOUtil.error("不支持当前媒体类型");
    }

    /**
     * @Description: SQL异常
     * @param:        SQLException 异常类
     * @return: ResultVO 统一返回结果
     */

    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler({SQLException.class, BadSqlGrammarException.class})
    public ResultVO handleSQLException(SQLException e) {

        log.error("SQL语句执行异常", e);
        return ResultVOUtil.error("SQL语句执行异常");
    }

    /**
     * @Description: 业务失败的异常
     * @param:        MediationException 异常类
     * @return: ResultVO 统一返回结果
     */

    @ExceptionHandler(MediationException.class)
    public ResultVO handleException(MediationException e) {

        // With no @ResponseStatus here, the reply keeps Spring's default status, and the failure
        // is shown only by the code inside the result.
        log.error("业务操作异常", e);
        // A null or empty message falls back to a generic text, so the client never receives a
        // blank message.
        if (StringUtils.isEmpty(e.getMessage())) {
            //自定义返回给前端 统一code
            return ResultVOUtil.error("业务操作异常");
        }else if(ResultEnum.LOGIN_NOPERMISSION.getMessage().equals(e.getMessage())){
            // Matching is by exact message text: a MediationException built with
            // LOGIN_NOPERMISSION's message gets that enum's code and keeps the same message.
            return  ResultVOUtil.error(ResultEnum.LOGIN_NOPERMISSION.getCode(),e.getMessage());
        }else if(ResultEnum.JUDGE_HAS_NO_AUTHORITY.getMessage().equals(e.getMessage())){
            // Same exact-text rule, yielding JUDGE_HAS_NO_AUTHORITY's code.
            return  ResultVOUtil.error(ResultEnum.JUDGE_HAS_NO_AUTHORITY.getCode(),e.getMessage());
        }

        //自定义返回给前端 统一code
        return ResultVOUtil.error(333,e.getMessage());
    }


    /**
     * @Description: 服务器业务异常
     * @param:        Exception 异常类
     * @return: ResultVO 统一返回结果
     */
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler({Exception.class})
    public ResultVO handleException(Exception e) {

        // This catches, for example, a NullPointerException, because none of the narrower handlers
        // above matches it; the client gets a 500 with a generic text.
        log.error("服务器业务异常", e);
        return ResultVOUtil.error("服务器业务异常");
    }

}
