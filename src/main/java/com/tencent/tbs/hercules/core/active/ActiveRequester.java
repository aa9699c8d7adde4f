/*
 * The dispatch package list goes to OperateInfoRequester. When items come back, HeadsupManager
 * turns them into string maps and saves them, and each saved item is checked against its time
 * window and shown flag. Only the first item that passes and resolves to an installed activity is
 * started, and its shown flag is then saved in the "qqth" preferences. Every step is logged
 * through HerculesAutoTest with the current active count, and each call that gets items ends in
 * exactly one PERSEUS_OK or PERSEUS_FAIL sum result.
 */
package com.tencent.tbs.hercules.core.active;

import android.content.Context;
import android.content.Intent;

import com.tencent.tbs.hercules.core.HerculesAutoTest;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.hercules.core.headsup.HeadsupManager;
import com.tencent.tbs.hercules.core.headsup.OperateInfoRequester;
import com.tencent.tbs.hercules.core.headsup.ResultListener;
import com.tencent.tbs.ug.core.rmp.OperateItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One activation: asks the operate server for the dispatch apps' items, saves them, and starts
 * the heads-up (or, for command type 2, the tap) intent of the first item that is due and not
 * shown yet, then marks it shown.
 */
public class ActiveRequester {
    /** The apps that dispatch heads-ups, as HeadsupManager maps its app ids 9, 1 and 3. */
    private static final String[] DISPATCH_PACKAGES = {"com.tencent.mtt", "com.tencent.reading", "com.tencent.weishi"};

    /**
     * Used only when active is called with null arguments.
     */
    private final Map<String, Object> params;

    public ActiveRequester(Map<String, Object> params) {
        this.params = params;
    }

    public void active(Map<String, Object> args) {
        // The call's own arguments take priority over the constructor's arguments.
        final Map<String, Object> activeArgs = args != null ? args : params;
        trace(HerculesAutoTest.READY_TO_SEND_REQUEST);
        OperateInfoRequester.getInstance(activeArgs).requestOperateInfo(new ArrayList<String>(Arrays.asList(DISPATCH_PACKAGES)),
                new ResultListener() {
                    @Override
                    public void onResult(Map<Integer, OperateItem> items) {
                        // A null or empty answer ends the activation without a sum result.
                        if (items != null && !items.isEmpty()) {
                            activate(HeadsupManager.getInstance(activeArgs), items);
                        }
                    }
                });
    }

    private void activate(HeadsupManager manager, Map<Integer, OperateItem> items) {
        // readRmp returns one slot per item, or null when nothing was read.
        Map<String, String>[] read = manager.readRmp(items);
        // readRmp leaves the slots of the items it skips null
        List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
        for (int i = 0; read != null && i < read.length; i++) {
            if (read[i] != null) {
                kept.add(read[i]);
            }
        }
        // Gives up when no item could be read or the batch could not be saved, so nothing is
        // started from unsaved data.
        if (kept.isEmpty() || !manager.writeRmpItems(kept.toArray(new Map[0]))) {
            trace(HerculesAutoTest.GET_APPID_FROM_RMP_FAIL);
            HerculesAutoTest.recordSumResult(HerculesAutoTest.PERSEUS_FAIL);
            return;
        }
        Context context = TbsServiceProxy.getInstance().getAppContext();
        long now = System.currentTimeMillis();
        for (Map<String, String> item : kept) {
            String appId = item.get("DspApp");
            // The cmd value gets a "_" prefix to form the key suffix. For example, cmd "1" gives
            // "_1", and "_2" picks the tap intent. An item with no cmd gives "_null".
            String cmdType = "_" + item.get("cmd");
            // Items outside their start/end window are skipped without any trace.
            if (now < manager.getStartTime(appId, cmdType) || now > manager.getEndTime(appId, cmdType)) {
                continue;
            }
            // A true answer here skips the item and records the frequency stop.
            if (manager.shouldShowHeadsup(appId, cmdType)) {
                trace(HerculesAutoTest.STOP_BY_ACTIVE_FREQUENCY);
                continue;
            }
            trace(HerculesAutoTest.READY_TO_ACTIVE);
            Intent intent = "_2".equals(cmdType) ? manager.createTapIntent(appId) : manager.createHeadsupIntent(appId, item.get("cmd"));
            // A null intent, or one that no installed activity resolves, moves on to the next
            // item.
            if (intent == null || context.getPackageManager().resolveActivity(intent, 0) == null) {
                trace(HerculesAutoTest.NO_INSTALLED);
                continue;
            }
            context.startActivity(intent);
            // The key joins the app id and suffix, so app 9 with cmd 1 writes "headsup_showed9_1".
            // commit writes it before the success is recorded.
            context.getSharedPreferences("qqth", Context.MODE_PRIVATE).edit()
                    .putBoolean("headsup_showed" + appId + cmdType, true).commit();
            trace(HerculesAutoTest.START_ACTIVITY);
            HerculesAutoTest.recordSumResult(HerculesAutoTest.PERSEUS_OK);
            // Stops at the first success, so each call starts at most one activity.
            return;
        }
        // Reached when every kept item was skipped.
        HerculesAutoTest.recordSumResult(HerculesAutoTest.PERSEUS_FAIL);
    }

    private static void trace(String step) {
        // The active count is recorded as a string next to the step name.
        HerculesAutoTest.recordResult(step, "" + HerculesAutoTest.getActiveCount());
    }
}
