/*
 * Starts the example service on a random port and checks, through real HTTP calls, the status and
 * ResultVO body returned for bad requests, thrown server exceptions and business failures, plus
 * the Feign log output. Each failing call is read as a ResultVO so that expect can compare status,
 * code and message in one place.
 */
package com.belverel.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belverel.common.enums.ResultEnum;
import com.belverel.common.model.ResultVO;
import com.belverel.common.utils.ResultVOUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    /**
     * Assumes a body is present; a reply without one fails with a NullPointerException rather than
     * an assertion message.
     */
    private void expect(ResponseEntity<ResultVO> reply, HttpStatus status, Integer code, String msg) {
        assertEquals(status, reply.getStatusCode());
        assertEquals(code, reply.getBody().getCode());
        assertEquals(msg, reply.getBody().getMsg());
    }

    private ResponseEntity<ResultVO> post(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(type);
        // Sends the same JSON text under different content types; under JSON the endpoint echoes
        // it, so it reads back as a ResultVO with code 1.
        return rest.exchange("/orders", HttpMethod.POST, new HttpEntity<>("{\"code\":1}", headers), ResultVO.class);
    }

    @Test
    void requestErrors() {
        assertEquals("order 7", rest.getForObject("/orders/7", String.class));
        // Id "x" cannot be parsed as a number, giving 400 with the generic code 500.
        expect(rest.getForEntity("/orders/x", ResultVO.class), HttpStatus.BAD_REQUEST, ResultVOUtil.ERROR_CODE, "参数解析失败");
        // /orders accepts only POST, so a GET gives 405.
        expect(rest.getForEntity("/orders", ResultVO.class), HttpStatus.METHOD_NOT_ALLOWED, ResultVOUtil.ERROR_CODE, "不支持的请求类型");
        assertEquals(1, post(MediaType.APPLICATION_JSON).getBody().getCode());
        // The endpoint consumes only JSON, so text/plain gives 415.
        expect(post(MediaType.TEXT_PLAIN), HttpStatus.UNSUPPORTED_MEDIA_TYPE, ResultVOUtil.ERROR_CODE, "不支持当前媒体类型");
    }

    @Test
    void serverErrors() {
        expect(rest.getForEntity("/fail/denied", ResultVO.class), HttpStatus.FORBIDDEN, ResultVOUtil.ERROR_CODE, "访问被拒绝");
        expect(rest.getForEntity("/fail/sql", ResultVO.class), HttpStatus.INTERNAL_SERVER_ERROR, ResultVOUtil.ERROR_CODE, "SQL语句执行异常");
        expect(rest.getForEntity("/fail/other", ResultVO.class), HttpStatus.INTERNAL_SERVER_ERROR, ResultVOUtil.ERROR_CODE, "服务器业务异常");
    }

    @Test
    void businessFailures() {
        for (ResultEnum result : ResultEnum.values()) {
            // Each enum message sent as the failure message must come back with that enum's code
            // and HTTP 200, so every new enum entry is checked here too.
            expect(rest.getForEntity("/mediation?message={m}", ResultVO.class, result.getMessage()), HttpStatus.OK, result.getCode(), result.getMessage());
        }
        // A message matching no enum entry is expected with code 333.
        expect(rest.getForEntity("/mediation?message={m}", ResultVO.class, "库存不足"), HttpStatus.OK, 333, "库存不足");
        // An empty message is expected to fall back to code 500 and a default message.
        expect(rest.getForEntity("/mediation?message=", ResultVO.class), HttpStatus.OK, ResultVOUtil.ERROR_CODE, "业务操作异常");
    }

    @Test
    void feignLogsFull(CapturedOutput output) {
        assertEquals("order 5", rest.getForObject("/orders/5/remote", String.class));
        // The captured output is passed as the failure message, so it is printed when the log line
        // is missing.
        assertTrue(output.getOut().contains("[OrderClient#order] order 5"), output.getOut());
    }
}
