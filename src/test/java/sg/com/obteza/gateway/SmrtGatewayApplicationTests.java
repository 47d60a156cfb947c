/*
 * Spring Boot tests for the gateway: one sends a request through Zuul back into the same
 * application on port 8081, and the other starts a separate context under the prod profile to
 * check its Eureka registration details.
 */
package sg.com.obteza.gateway;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.web.client.RestTemplate;

import com.netflix.appinfo.AmazonInfo;
import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.InstanceInfo;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {"server.port=8081",
        "eureka.client.enabled=false", "zuul.routes.self=/self/**", "self.ribbon.listOfServers=localhost:8081"})
class SmrtGatewayApplicationTests {

    static {
        // These are JVM-wide system properties, set once when the test class is initialised.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "9");
    }

    @Autowired
    private RestTemplate restTemplate;

    @Test
    void routesThroughZuulAndLoadBalancedRestTemplate() {
        assertThat(restTemplate.getForObject("http://self/self/actuator/health", String.class))
                .isEqualTo("{\"status\":\"UP\"}");
    }

    @Test
    void registersWithAmazonInfoUnderProd() {
        // This builds a new context alongside the test's own, so the prod profile's port and
        // data-centre settings are checked here.
        final InstanceInfo info = new SpringApplicationBuilder(SmrtGatewayApplication.class).profiles("prod").run()
                .getBean(ApplicationInfoManager.class).getInfo();
        assertThat(info.getDataCenterInfo()).isInstanceOf(AmazonInfo.class);
        assertThat(info.getPort()).isEqualTo(8080);
    }
}
