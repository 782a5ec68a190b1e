// Stand-in for JPush's JCommonService (no push server here): the service that the app extends
// and JPushInterface.init starts.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
