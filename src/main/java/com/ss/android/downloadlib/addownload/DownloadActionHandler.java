/*
 * Declares a download action handler that is configured through chained with-methods and then
 * driven by performDownload, notification actions and state queries, together with callback
 * interfaces for confirmation and progress. Its nested InfoLoadTask runs as an AsyncTask whose
 * background step looks up the stored download info for a URL, first by the model's file path and
 * then through the app downloader. Its main-thread step saves a check record, decides whether the
 * found info is kept, replaced or cleared, binds the progress listener to the chosen download id
 * and pushes the status to listeners. All handler state is read and written through
 * DownloadActionHandlerAccess.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ss.android.api.download.controller.DialogListener;
import com.ss.android.api.download.controller.DownloadListener;
import com.ss.android.api.download.controller.DownloadSource;
import com.ss.android.api.download.controller.ItemListener;
import com.ss.android.api.download.model.AdEvent;
import com.ss.android.api.download.model.DownloadModel;
import com.ss.android.api.download.model.DownloadStatusListener;
import com.ss.android.downloadlib.addownload.model.DownloadInfoConverter;
import com.ss.android.downloadlib.addownload.model.DownloadRecordManager;
import com.ss.android.downloadlib.utils.DownloadCheckUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadActionHandler {

    /**
     * Each with-method returns a DownloadActionHandler, so configuration calls can be chained
     * before performDownload.
     */
    DownloadActionHandler withContext(Context context);

    DownloadActionHandler withDownloadModel(DownloadModel downloadModel);

    DownloadActionHandler withAdEvent(AdEvent adEvent);

    DownloadActionHandler withSource(DownloadSource source);

    DownloadActionHandler withDownloadListener(DownloadListener downloadListener);

    DownloadActionHandler withDialogListener(DialogListener dialogListener);

    DownloadActionHandler withTimeout(long timeout);

    void release();

    void performDownload();

    void onNotificationAction(int clickAction);

    void updateDownloadState(boolean enable);

    boolean isDownloading();

    boolean isActionEnabled(int label);

    long getDownloadId();

    DownloadActionHandler setItemListener(int tag, ItemListener itemListener);

    /**
     * The confirm listeners shown here check the handler's confirm checker first and do nothing
     * when it reports an interception.
     */
    interface ConfirmListener {
        void onConfirm();
    }

    interface ProgressListener {
        void onProgress(long progress);
    }

    /**
     * Looks up the download info for a URL in the background and applies the result to the handler.
     */
    class InfoLoadTask extends AsyncTask<String, Integer, DownloadInfo> {

        final DownloadActionHandler handler;

        /**
         * The private constructor limits creation of the task to code inside
         * DownloadActionHandler.
         */
        private InfoLoadTask(DownloadActionHandler handler) {
            this.handler = handler;
        }

        /**
         * Runs on the AsyncTask worker thread; its result reaches onPostExecute, which runs on the
         * main thread.
         */
        @Override
        protected DownloadInfo doInBackground(String[] urls) {
            return loadDownloadInfo(urls);
        }

        @Override
        protected void onPostExecute(DownloadInfo downloadInfo) {
            handleDownloadInfo(downloadInfo);
        }

        /**
         * Only the first URL is used; a null array or an empty first URL yields null, which
         * handleDownloadInfo treats like a download that was never found.
         */
        protected DownloadInfo loadDownloadInfo(String... urls) {
            if (urls == null || urls.length >= 1 && TextUtils.isEmpty(urls[0])) {
                return null;
            }

            String url = urls[0];
            DownloadInfo info = null;
            // The lookup by URL plus file path is tried first, and only when the handler has a
            // model with a non-empty file path.
            if (DownloadActionHandlerAccess.getDownloadModel(handler) != null && !TextUtils.isEmpty(DownloadActionHandlerAccess.getDownloadModel(handler).getFilePath())) {
                info = Downloader.getInstance(GlobalInfo.getContext()).getDownloadInfo(url, DownloadActionHandlerAccess.getDownloadModel(handler).getFilePath());
            }

            // Falls back to the app downloader's URL-only lookup when the path lookup was skipped
            // or found nothing.
            if (info == null) {
                info = com.ss.android.socialbase.appdownloader.AppDownloader.getInstance()
                        .getAppDownloadInfo(GlobalInfo.getContext(), url);
            }

            return info;
        }

        protected void handleDownloadInfo(DownloadInfo info) {
            super.onPostExecute(info);

            // A cancelled task, or a handler that has no model, leaves the handler's state
            // untouched.
            if (isCancelled() || DownloadActionHandlerAccess.getDownloadModel(handler) == null) {
                return;
            }

            try {
                // The check result is built from the model's package name, id and extra value and
                // saved with the converted info under the model id before any branch, so the
                // record is written even when the info is discarded below.
                com.ss.android.downloadlib.addownload.model.DownloadCheckResult checkResult = DownloadCheckUtils.check(
                        DownloadActionHandlerAccess.getDownloadModel(handler).getPackageName(), DownloadActionHandlerAccess.getDownloadModel(handler).getId(),
                        DownloadActionHandlerAccess.getDownloadModel(handler).getExtraValue());
                DownloadRecordManager.getInstance().saveRecord(DownloadActionHandlerAccess.getDownloadModel(handler).getId(), checkResult.getCheckValue(), DownloadInfoConverter.getInstance().convert(info));

                boolean shouldPreventUnexpected = checkResult.shouldPreventUnexpected();
                // The first branch covers no info, an info with id 0, or a finished download whose
                // file is gone when unexpected downloads need not be prevented; for example, a
                // found info with id 7 whose file was deleted goes here when
                // shouldPreventUnexpected is false, but goes to the else branch and is kept when
                // it is true.
                if (info == null || info.getId() == 0 || (!shouldPreventUnexpected && Downloader.getInstance(GlobalInfo.getContext()).isDownloadSuccessAndFileNotExist(info))) {
                    // A finished download whose file is missing has its notification cancelled and
                    // the handler's info cleared, which also skips the rebinding that follows.
                    if (info != null && Downloader.getInstance(GlobalInfo.getContext()).isDownloadSuccessAndFileNotExist(info)) {
                        com.ss.android.socialbase.downloader.notification.DownloadNotificationManager.getInstance().cancelNotification(info.getId());
                        DownloadActionHandlerAccess.setDownloadInfo(handler, null);
                    }

                    // If the handler still holds an earlier info, its main listener is removed and
                    // the progress listener is bound to that id again, with the extra false
                    // argument when main-thread notification is set.
                    if (DownloadActionHandlerAccess.getDownloadInfo(handler) != null) {
                        Downloader.getInstance(GlobalInfo.getContext()).removeTaskMainListener(DownloadActionHandlerAccess.getDownloadInfo(handler).getId());
                        if (DownloadActionHandlerAccess.isNotifyOnMainThread(handler)) {
                            Downloader.getInstance(DownloadActionHandlerAccess.getContext(handler)).setMainThreadListener(DownloadActionHandlerAccess.getDownloadInfo(handler).getId(),
                                    DownloadActionHandlerAccess.getProgressListener(handler), false);
                        } else {
                            Downloader.getInstance(DownloadActionHandlerAccess.getContext(handler)).setMainThreadListener(DownloadActionHandlerAccess.getDownloadInfo(handler).getId(),
                                    DownloadActionHandlerAccess.getProgressListener(handler));
                        }
                    }

                    // When unexpected downloads must be prevented, a fresh info built from the
                    // model's download URL with status -3 replaces the handler's info and is
                    // reported through the event logger; otherwise every listener is told it is
                    // idle and the info is cleared.
                    if (shouldPreventUnexpected) {
                        DownloadActionHandlerAccess.setDownloadInfo(handler,
                                new DownloadInfo.Builder(DownloadActionHandlerAccess.getDownloadModel(handler).getDownloadUrl()).build());
                        DownloadActionHandlerAccess.getDownloadInfo(handler).setStatus(-3);

                        DownloadActionHandlerAccess.getEventLogger(handler)
                                .updateStatus(DownloadActionHandlerAccess.getDownloadInfo(handler), DownloadActionHandlerAccess.getEventParams(handler), ListenerHelper.getAll(DownloadActionHandlerAccess.getDownloadListeners(handler)));
                    } else {
                        for (DownloadStatusListener listener : ListenerHelper.getAll(DownloadActionHandlerAccess.getDownloadListeners(handler))) {
                            listener.onIdle();
                        }

                        DownloadActionHandlerAccess.setDownloadInfo(handler, null);
                    }
                } else {
                    // A usable info was found, so its existing main listener is removed before the
                    // progress listener may be bound to its id.
                    Downloader.getInstance(GlobalInfo.getContext()).removeTaskMainListener(info.getId());
                    // When the handler's current info has status -4, the handler's info is cleared
                    // instead of adopting the loaded one, and no progress listener is bound.
                    if (DownloadActionHandlerAccess.getDownloadInfo(handler) != null && DownloadActionHandlerAccess.getDownloadInfo(handler).getStatus() == -4) {
                        DownloadActionHandlerAccess.setDownloadInfo(handler, null);
                    } else {
                        DownloadActionHandlerAccess.setDownloadInfo(handler, info);
                        if (DownloadActionHandlerAccess.isNotifyOnMainThread(handler)) {
                            Downloader.getInstance(GlobalInfo.getContext())
                                    .setMainThreadListener(DownloadActionHandlerAccess.getDownloadInfo(handler).getId(), DownloadActionHandlerAccess.getProgressListener(handler), false);
                        } else {
                            Downloader.getInstance(GlobalInfo.getContext())
                                    .setMainThreadListener(DownloadActionHandlerAccess.getDownloadInfo(handler).getId(), DownloadActionHandlerAccess.getProgressListener(handler));
                        }
                    }

                    // Listeners receive the status of whatever info the handler now holds, which
                    // is null after the -4 case.
                    DownloadActionHandlerAccess.getEventLogger(handler)
                            .updateStatus(DownloadActionHandlerAccess.getDownloadInfo(handler), DownloadActionHandlerAccess.getEventParams(handler), ListenerHelper.getAll(DownloadActionHandlerAccess.getDownloadListeners(handler)));
                }
                // Runs after either branch, with the info the handler ends up holding, which may
                // be null.
                DownloadActionHandlerAccess.getEventLogger(handler).onInfoLoaded(DownloadActionHandlerAccess.getDownloadInfo(handler));
            } catch (Exception e) {
                // An exception from the check, the record store or any callback is printed and
                // swallowed, so the handler keeps whatever state it had reached when the exception
                // was thrown.
                e.printStackTrace();
            }
        }
    }
}
