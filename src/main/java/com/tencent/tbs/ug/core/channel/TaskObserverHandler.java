/*
 * Invocation handler behind the dynamic TaskObserver proxy. For calls declared by TaskObserver, it
 * reads the URL and sizes from the task argument by reflection and maps completed, failed, started
 * and progress events to the listener stored for that URL in the DownloaderProxy listener map,
 * returning null each time. Calls declared elsewhere, such as Object methods, go to a private
 * plain Object.
 */
package com.tencent.tbs.ug.core.channel;

import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.DownloadListener;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class TaskObserverHandler implements InvocationHandler
{
    final ReflectDownloaderProxy owner;

    private Object target;

    TaskObserverHandler(ReflectDownloaderProxy reflectDownloaderProxy)
    {
        this.owner = reflectDownloaderProxy;
        // A plain Object answers equals, hashCode and toString called on the proxy.
        this.target = new Object();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException
    {
        if ("com.tencent.mtt.base.task.TaskObserver".equals(method.getDeclaringClass().getName())) {
            // args[0] is taken as the task. Sizes count when they are numbers, otherwise they are 0.
            Object taskUrl = UgUtils.invokeMethod(args[0], "getTaskUrl", new Class[0], new Object[0]);
            Object downloaded = UgUtils.invokeMethod(args[0], "getDownloadedSize", new Class[0], new Object[0]);
            Object total = UgUtils.invokeMethod(args[0], "getTotalSize", new Class[0], new Object[0]);
            String url = taskUrl instanceof String ? (String) taskUrl : null;
            long downloadedSize = downloaded instanceof Number ? ((Number) downloaded).longValue() : 0;
            long totalSize = total instanceof Number ? ((Number) total).longValue() : 0;
            DownloadListener listener = this.owner.owner.listeners.get(url);
            // Same as the engine adapter: the file is looked up again, the listener gets
            // onCompleted or onFailed, and the entry is removed.
            if ("onTaskCompleted".equals(method.getName())) {
                if (listener == null) {
                    return null;
                }
                File completedFile = this.owner.getDownloadedFile(url);
                if (completedFile != null) {
                    listener.onCompleted(completedFile);
                } else {
                    listener.onFailed("msg todo");
                }
                this.owner.owner.listeners.remove(url);
                return null;
            } else if ("onTaskFailed".equals(method.getName())) {
                if (listener == null) {
                    return null;
                }
                listener.onFailed("msg todo");
                this.owner.owner.listeners.remove(url);
                return null;
            } else if ("onTaskStarted".equals(method.getName())) {
                if (listener != null) {
                    listener.onStarted();
                }
                return null;
            } else {
                // Any other TaskObserver method name is ignored; the pause notice on this path
                // comes from ReflectDownloaderProxy.pause itself.
                if ("onTaskProgress".equals(method.getName()) && listener != null) {
                    listener.onProgress(downloadedSize, totalSize);
                }
                return null;
            }
        }
        // Methods not declared by TaskObserver run on the plain Object through reflection.
        return method.invoke(this.target, args);
    }
}
