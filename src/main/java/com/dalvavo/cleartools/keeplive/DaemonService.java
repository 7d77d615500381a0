/*
 * Started service with no work: START_STICKY has the system recreate it after a kill, and onBind
 * returns null so it cannot be bound.
 */
package com.dalvavo.cleartools.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务: 被系统杀死后由系统重新拉起
 */
public class DaemonService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
