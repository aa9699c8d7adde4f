/*
 * Holds a single DownloaderProxy, created when this class is first initialized.
 */
package com.tencent.tbs.ug.core.channel;

class InstanceHolder
{
    static DownloaderProxy instance = new DownloaderProxy();

    private InstanceHolder()
    {
    }
}
