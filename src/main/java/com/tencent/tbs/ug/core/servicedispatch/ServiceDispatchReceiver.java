package com.tencent.tbs.ug.core.servicedispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.net.URISyntaxException;

class ServiceDispatchReceiver extends BroadcastReceiver {
    final ServiceDispatcher requester;

    ServiceDispatchReceiver(ServiceDispatcher dispatcher) {
        requester = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || context == null) {
            return;
        }

        if (intent.getAction().equals("com.tencent.mtt.ServiceDispatch.query")) {
            String callbackId = intent.getStringExtra("id");
            Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.tencent.mtt.ServiceDispatch/intent"),
                null,
                callbackId,
                null,
                null);
            if (cursor != null && cursor.moveToFirst()) {
                String scheme = cursor.getString(0);
                Intent feedbackIntent = new Intent("com.tencent.mtt.ServiceDispatch.feedback");
                Intent mqqIntent = new Intent();
                mqqIntent.setClassName("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity");

                mqqIntent.putExtra("service", 4);

                try {
                    mqqIntent.putExtra("intent", Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                mqqIntent.putExtra("feedback", feedbackIntent);
                mqqIntent.setFlags(268435456);

                if (requester.feedbackReceiver == null) {
                    requester.feedbackReceiver = new FeedbackReceiver(requester);
                    requester.context.getApplicationContext().registerReceiver(
                        requester.feedbackReceiver,
                        new IntentFilter("com.tencent.mtt.ServiceDispatch.feedback"));
                }

                context.startActivity(mqqIntent);
                TbsServiceProxy.getInstance().userBehaviorStatistics("TBSAQWQATAQ");
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
