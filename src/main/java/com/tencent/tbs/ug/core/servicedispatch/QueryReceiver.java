/*
 * Answers a ServiceDispatch query broadcast: onReceive reads the intent URI stored for the
 * broadcast's id from a content provider. It wraps that intent, with a feedback intent, in an
 * explicit launch of a dispatch activity. It shares state with its ServiceDispatcher owner and
 * creates the owner's FeedbackReceiver only if it is missing.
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

class QueryReceiver extends BroadcastReceiver {
    final ServiceDispatcher owner;

    QueryReceiver(ServiceDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && context != null && intent.getAction().equals("com.tencent.mtt.ServiceDispatch.query")) {
            String id = intent.getStringExtra("id");
            // The id extra is the selection, so the provider chooses the row, and only column 0 of
            // the first row is read.
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.tencent.mtt.ServiceDispatch/intent"), null, id, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String strIntent = cursor.getString(0);
                Intent feedback = new Intent("com.tencent.mtt.ServiceDispatch.feedback");
                intent = new Intent();
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity");
                intent.putExtra("service", 4);
                try {
                    // If the stored string is not a valid intent URI, the error is only logged and
                    // the activity still starts without the "intent" extra.
                    intent.putExtra("intent", Intent.parseUri(strIntent, Intent.URI_INTENT_SCHEME));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                intent.putExtra("feedback", feedback);
                // This flag is needed because the receiver's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The FeedbackReceiver is registered on the owner's application context before the
                // activity starts, and only while the owner has none.
                if (this.owner.feedbackReceiver == null) {
                    this.owner.feedbackReceiver = new FeedbackReceiver(this.owner);
                    this.owner.context.getApplicationContext().registerReceiver(this.owner.feedbackReceiver, new IntentFilter("com.tencent.mtt.ServiceDispatch.feedback"));
                }
                context.startActivity(intent);
                TbsServiceProxy.getInstance().userBehaviorStatistics("TBSAQWQATAQ");
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
