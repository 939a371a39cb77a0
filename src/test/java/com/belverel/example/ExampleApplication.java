/*
 * Starts a sample Spring Boot service whose endpoints each cause one outcome: a parsed order, an
 * echoed JSON body, a call back into itself through a Feign client, or a thrown exception.
 * Scanning com.belverel brings in the library's beans, and no handler for these exceptions is
 * declared in this class. The Feign client's URL takes the port the server actually bound, so it
 * can only be used once the server is listening.
 */
package com.belverel.example;

import com.belverel.spring.common.exception.MediationException;

import java.nio.file.AccessDeniedException;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.web.bind.annotation.*;

/**
 * 示例服务:依赖本库,由 Spring 扫描 com.belverel 取得 feign 日志配置与默认异常处理
 *
 **/
@SpringBootApplication(scanBasePackages = "com.belverel")
@EnableFeignClients
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    // 调用本服务自身的 feign 客户端
    @FeignClient(name = "orders", url = "http://localhost:${local.server.port}")
    public interface OrderClient {
        @GetMapping("/orders/{id}")
        String order(@PathVariable("id") String id);
    }

    @RestController
    public static class OrderController {

        /**
         * Injected lazily because the client's URL depends on local.server.port, which exists only
         * after the server has started.
         */
        @Autowired
        @Lazy
        private OrderClient orderClient;

        @GetMapping("/orders/{id}")
        public String order(@PathVariable String id) {
            // A non-numeric id such as "x" makes parseLong throw; the test expects that to come
            // back as a 400 reply.
            return "order " + Long.parseLong(id);
        }

        @PostMapping(value = "/orders", consumes = "application/json")
        public String create(@RequestBody String body) {
            // Only JSON requests reach this method; other content types are rejected before it
            // runs.
            return body;
        }

        @GetMapping("/orders/{id}/remote")
        public String remote(@PathVariable String id) {
            // Goes out over HTTP and back into order above, so id 5 returns "order 5"; the test
            // looks for the Feign log line of this call.
            return orderClient.order(id);
        }

        @GetMapping("/fail/{kind}")
        public void fail(@PathVariable String kind) throws Exception {
            if ("denied".equals(kind)) {
                throw new AccessDeniedException(kind);
            }
            if ("sql".equals(kind)) {
                throw new BadSqlGrammarException("查询", "select", new SQLException("语法错误"));
            }
            throw new RuntimeException(kind);
        }

        @GetMapping("/mediation")
        public void mediation(@RequestParam String message) {
            throw new MediationException(message);
        }
    }
}
