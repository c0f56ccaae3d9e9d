package com.fenrevex.hermione.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenrevex.hermione.helper.ImageUtil;

/**
 * Copies the picked image off the main thread, then posts it as an image reply and shows and
 * syncs the replies.
 */
class SaveFeedbackImageTask extends AsyncTask<Void, Void, Void> {
    final GalleryPickCallback callback;
    final String path;
    final String saveFile;
    final String random;
    boolean saved;

    SaveFeedbackImageTask(GalleryPickCallback callback, String path, String saveFile, String random) {
        this.callback = callback;
        this.path = path;
        this.saveFile = saveFile;
        this.random = random;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A decode or save failure is only logged, and no reply is added afterwards.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            saved = ImageUtil.saveBitmap(bitmap, saveFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        addImageReply(aVoid);
    }

    /**
     * Runs on the main thread after doInBackground, so the conversation and activity can be
     * touched here.
     */
    protected void addImageReply(Void voids) {
        super.onPostExecute(voids);
        if (saved) {
            callback.listener.activity.conversation.addUserReply("", random, "image_reply", -1f);
        }
        callback.listener.activity.showAndSyncReplies();
    }
}
