// Stand-in for OkHttpFinal 2.0.7 (not served): its HostnameVerifier that accepts every host name.
package cn.finalteam.okhttpfinal.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SkirtHttpsHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
