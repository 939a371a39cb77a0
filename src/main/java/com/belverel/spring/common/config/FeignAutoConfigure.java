/*
 * Registers a Feign logger-level bean set to FULL, so Feign clients log complete requests and
 * responses.
 */
package com.belverel.spring.common.config;

import feign.Logger;

import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

/**
 * feign日志配置
 *
 **/
@Component
public class FeignAutoConfigure {

    @Bean
    Logger.Level feignLoggerLevel() {
        return Logger.Level.FULL;
    }
}
