/*
 * Unchecked business exception whose message DefaultExceptionAdvice maps to result codes.
 */
package com.belverel.spring.common.exception;

/**
 * 业务调解异常
 *
 **/
public class MediationException extends RuntimeException {
    public MediationException (String message){
        super(message);
    }
}
