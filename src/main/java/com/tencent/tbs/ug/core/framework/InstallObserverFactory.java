/*
 * Maps a mode to a shared receiver instance; any value other than 1 or 2, including negative ones,
 * falls back to the mixed receiver.
 */
package com.tencent.tbs.ug.core.framework;

/**
 * The install watchers by mode: 0 both (polling and the system broadcast), 1 polling, 2 the
 * system broadcast.
 */
public class InstallObserverFactory {
    public static InstallReceiver get(int mode) {
        switch (mode) {
            case 1:
                return PollingInstallReceiver.getInstance();
            case 2:
                return SysInstallReceiver.getInstance();
            default:
                return MixInstallReceiver.getInstance();
        }
    }
}
