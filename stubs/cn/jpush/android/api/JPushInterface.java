// Stand-in for JPush's entry point (no push server here). init starts the app's own
// JCommonService, found by the action that the manifest declares for it.
package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.List;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String SERVICE_ACTION = "cn.jiguang.user.service.action";

    private static boolean sDebug = false;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        Intent query = new Intent(SERVICE_ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services.isEmpty()) {
            Log.e(TAG, "no service with action " + SERVICE_ACTION + " in the manifest");
            return;
        }
        ServiceInfo service = services.get(0).serviceInfo;
        context.startService(new Intent().setComponent(new ComponentName(service.packageName, service.name)));
        if (sDebug) {
            Log.d(TAG, "started " + service.name);
        }
    }
}
