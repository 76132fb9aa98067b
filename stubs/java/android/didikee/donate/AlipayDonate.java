// Stand-in for the AndroidDonate Alipay launcher (not served): answers from the PackageManager
// whether the Alipay app is installed and opens its launch screen when it is.
package android.didikee.donate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AlipayDonate {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean startAlipayClient(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
