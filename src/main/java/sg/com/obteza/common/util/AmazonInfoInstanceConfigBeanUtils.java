/*
 * Builds a Eureka instance configuration for the given port whose data-centre info is AWS metadata
 * rather than the default.
 */
package sg.com.obteza.common.util;

import org.springframework.cloud.commons.util.InetUtils;
import org.springframework.cloud.netflix.eureka.EurekaInstanceConfigBean;

import com.netflix.appinfo.AmazonInfo;

public final class AmazonInfoInstanceConfigBeanUtils {

    public static EurekaInstanceConfigBean config(final InetUtils inetUtils, final Integer port) {
        final EurekaInstanceConfigBean config = new EurekaInstanceConfigBean(inetUtils);
        // The AmazonInfo builder looks up the host's AWS metadata under the "eureka" namespace.
        config.setDataCenterInfo(AmazonInfo.Builder.newBuilder().autoBuild("eureka"));
        config.setNonSecurePort(port);
        return config;
    }
}
