/*
 * Holds the server base address and two relative request paths that are appended to it.
 */
package reader.qldjiht.one.entity;

public class ApiConfig {
    //服务器的请求
    public static final String baseUrl = "http://203.0.113.10/m/";//服务器的地址

    public static final String queryConfigByKey = "api/queryConfigByKey";//广告配置
    public static final String getPolicy = "api/getPolicy";//隐私协议
}
