/*
 * Deletes a list of file entries off the UI thread while a progress dialog is shown. Before the
 * work starts it shows the dialog; in the background it calls FileManager.deleteFiles with the
 * operation type and keeps the result code. Afterwards it closes the dialog, shows an alert for
 * result codes 6 and 7, and for operation type 100 tells the listener to browse the folder of the
 * first file.
 */
package com.uc.browser.filemanager.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.SimpleDialog;

import java.util.List;

public final class FileOperationTask extends AsyncTask {

    private Context context;
    /**
     * Result of deleteFiles; it stays 0 if the list is null or the call throws.
     */
    private int resultCode = 0;
    private List files;
    private OperationListener listener;
    private int operationType;// 当前执行的操作类型
    private ProgressDialog progressDialog;
    /**
     * Folder of the first file, taken at construction; it stays null for a null or empty list.
     */
    private String basePath;

    /**
     * 构造
     *
     * @param context
     *            所在的环境
     * @param operationType
     *            操作类型
     * @param listener
     *            监听器
     * @param files
     *            文件
     */
    public FileOperationTask(Context context, int operationType, OperationListener listener, List files) {
        this.context = context;
        this.files = files;
        this.listener = listener;
        this.operationType = operationType;
        // Only the first entry's folder is kept, so all entries are assumed to share it for the
        // reload that follows.
        if (this.files != null && this.files.size() != 0) {
            this.basePath = FilePathUtil.splitPath(((FileEntry) this.files.get(0)).getPath())[0];
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.runOperation();
    }

    /**
     * 运行当前的操作
     */
    private Void runOperation() {
        try {
            if (this.files != null) {
                // If deleteFiles throws, the exception is discarded, resultCode keeps 0, and
                // onPostExecute shows no alert.
                this.resultCode = FileManager.getInstance().deleteFiles(this.files, this.operationType);
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        Context context = this.context;
        ThemeManager.getInstance().refreshTheme();
        String title = ResourceProvider.getString(1202);
        ThemeManager.getInstance().refreshTheme();
        String message = ResourceProvider.getString(1203);
        // Runs on the UI thread before doInBackground, so the dialog is up for the whole
        // operation.
        this.progressDialog = ProgressDialog.show(context, title, message);
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // Codes 6 and 7 show a single-button alert with string 546. Other codes show nothing.
        if (this.resultCode == 6
                || this.resultCode == 7) {
            Context context = this.context;
            ThemeManager.getInstance().refreshTheme();
            String message = ResourceProvider.getString(546);
            SimpleDialog.create(context, message).setOkButton().show();
        }

        // Only type 100 reports back, as action 0 with browsePath set to the saved folder; other
        // types end here.
        if (this.operationType == 100) {
            Bundle bundle = new Bundle();
            bundle.putString("browsePath", this.basePath);
            this.listener.dispatchAction(0, bundle);
        } else {
            int i = this.operationType;
        }
    }
}
