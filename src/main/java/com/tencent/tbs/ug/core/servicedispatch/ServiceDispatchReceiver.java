/*
 * Answers a query broadcast by looking up a stored intent in a content provider and launching a
 * dispatch activity in com.tencent.mtt that carries it. The broadcast's id extra selects the row.
 * The stored intent URI is parsed and wrapped, together with a feedback intent, in the launch
 * intent. The first handled query also registers the dispatcher's FeedbackReceiver on the
 * application context to receive those feedback broadcasts.
 */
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
    final ServiceDispatcher dispatcher;

    ServiceDispatchReceiver(ServiceDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || context == null) {
            return;
        }

        if (intent.getAction().equals("com.tencent.mtt.ServiceDispatch.query")) {
            String callbackId = intent.getStringExtra("id");
            // The id is passed as the query's selection argument, and only the first column of the
            // first row is read.
            Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.tencent.mtt.ServiceDispatch/intent"),
                null,
                callbackId,
                null,
                null);
            if (cursor != null && cursor.moveToFirst()) {
                String intentUri = cursor.getString(0);
                Intent feedbackIntent = new Intent("com.tencent.mtt.ServiceDispatch.feedback");
                Intent dispatchIntent = new Intent();
                dispatchIntent.setClassName("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity");

                dispatchIntent.putExtra("service", 4);

                try {
                    // If the stored URI cannot be parsed, the activity is still launched, just
                    // without the intent extra.
                    dispatchIntent.putExtra("intent", Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                dispatchIntent.putExtra("feedback", feedbackIntent);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // Activity.
                dispatchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The feedback receiver is created and registered once, kept in the dispatcher's
                // field, and reused for later queries.
                if (dispatcher.feedbackReceiver == null) {
                    dispatcher.feedbackReceiver = new FeedbackReceiver(dispatcher);
                    dispatcher.context.getApplicationContext().registerReceiver(
                        dispatcher.feedbackReceiver,
                        new IntentFilter("com.tencent.mtt.ServiceDispatch.feedback"));
                }

                context.startActivity(dispatchIntent);
                TbsServiceProxy.getInstance().userBehaviorStatistics("TBSAQWQATAQ");
            }
            // The cursor is closed whether or not it had a row.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
