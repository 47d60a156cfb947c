/*
 * Starts a Spring Boot gateway that registers with Eureka, enables circuit breakers and proxies
 * requests through Zuul. It also provides a client-side load-balanced RestTemplate. Under the prod
 * profile only, it replaces the default Eureka instance config with one built from the injected
 * InetUtils and the server port.
 */
package sg.com.obteza.gateway;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.loadbalancer.LoadBalanced;
import org.springframework.cloud.commons.util.InetUtils;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.netflix.eureka.EurekaInstanceConfigBean;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.Profile;
import org.springframework.web.client.RestTemplate;

import sg.com.obteza.common.util.AmazonInfoInstanceConfigBeanUtils;

@SpringBootApplication
@EnableEurekaClient
@EnableCircuitBreaker
@EnableZuulProxy
public class SmrtGatewayApplication {

    /**
     * Command-line arguments pass through to Spring, so options such as --server.port override
     * configured properties.
     */
    public static void main(final String[] args) {
        SpringApplication.run(SmrtGatewayApplication.class, args);
    }

    @LoadBalanced
    @Bean
    public RestTemplate getCustomRestTemplate() {
        return new RestTemplate();
    }
    /**
     * Primary Eureka instance config under the prod profile.
     * @param inetUtils
     * @param port
     * @return instance config for running on amazon instances
     */
    @Profile("prod")
    @Bean
    @Primary
    public EurekaInstanceConfigBean AmazonInfoInstanceConfigBean(final InetUtils inetUtils,
                                                                 @Value("${server.port}") final Integer port) {
        // server.port must be resolvable, or this bean's creation fails at startup under prod.
        return AmazonInfoInstanceConfigBeanUtils.config(inetUtils, port);
    }
}
