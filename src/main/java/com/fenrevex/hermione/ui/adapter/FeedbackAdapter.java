/*
 * Renders Umeng feedback Reply items as a chat. Developer replies and the welcome entry sit on the
 * left, and user replies sit on the right as text or an image. A timestamp appears on the first
 * row and on any row more than one minute after the previous one. The current user's avatar is
 * loaded into the right avatar on every bind from UserModel.
 */
package com.fenrevex.hermione.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.model.Reply;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ViewHolder;
import com.fenrevex.hermione.base.ViewHolderAdapter;
import com.fenrevex.hermione.model.UserModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackAdapter extends ViewHolderAdapter<Reply, FeedbackAdapter.FeedbackViewHolder> {

    /**
     * Static, so every adapter instance shares one formatter, using the default locale and time
     * zone.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(ViewGroup parent) {
        // Inflated with a null parent and attachToRoot false, so no parent layout params are
        // applied at this point.
        return LayoutInflater.from(context).inflate(R.layout.list_item_feedback, null, false);
    }

    @Override
    protected FeedbackViewHolder createHolder(int position, View convertView, Reply reply) {
        return new FeedbackViewHolder(position, convertView, reply);
    }

    @Override
    protected View bindView(final int position, final View convertView, FeedbackViewHolder holder, Reply reply) {

        // created_at is in milliseconds. For example, a reply 45 000 ms after the previous one
        // hides its time, and one 90 000 ms after shows it, because the limit is 60 × 1000.
        if (position == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(timeFormat.format(new Date(reply.created_at)));
        } else {
            if (reply.created_at - items.get(position - 1).created_at > 60 * 1000) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeFormat.format(new Date(reply.created_at)));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
        }

        // Rows are recycled, so any listener left from an earlier bind is removed first.
        holder.rightImage.setOnClickListener(null);
        // The avatar is loaded whenever an account exists, even on rows where rightAvatar is then
        // made INVISIBLE.
        if (UserModel.fetchData(context).accountModel != null) ImageLoader.getInstance().displayImage(UserModel.fetchData(context).accountModel.avatar, holder.rightAvatar);
        // A type matching none of the three cases leaves every visibility as the recycled view had
        // it.
        switch (reply.type) {
            case "dev_reply":
                holder.leftAvatar.setVisibility(View.VISIBLE);
                holder.leftText.setVisibility(View.VISIBLE);
                holder.rightAvatar.setVisibility(View.INVISIBLE);
                holder.rightText.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.GONE);
                holder.leftText.setText(reply.content);
                break;
            case "user_reply":
                holder.leftAvatar.setVisibility(View.INVISIBLE);
                holder.leftText.setVisibility(View.GONE);
                holder.rightAvatar.setVisibility(View.VISIBLE);
                // A user reply whose content_type is neither text_reply nor image_reply leaves
                // rightText and rightImage as the recycled view had them.
                if (TextUtils.equals(reply.content_type, "text_reply")) {
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightImage.setVisibility(View.GONE);
                    holder.rightText.setText(reply.content);
                } else if (TextUtils.equals(reply.content_type, "image_reply")) {
                    holder.rightText.setVisibility(View.GONE);
                    holder.rightImage.setVisibility(View.VISIBLE);
                    // Loads the image stored for this reply_id from the Umeng image path, sized by
                    // the screen's shorter side.
                    com.umeng.fb.image.ImageLoader.getInstance().loadImage(com.umeng.fb.util.ImageUtils.getImagePath(context, reply.reply_id), holder.rightImage, getShortSide(context));
                }
                break;
            case "new_feedback":
                holder.leftAvatar.setVisibility(View.VISIBLE);
                holder.leftText.setVisibility(View.VISIBLE);
                holder.rightAvatar.setVisibility(View.INVISIBLE);
                holder.rightText.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.GONE);
                holder.leftText.setText("欢迎您使用反馈功能！");
                break;
        }

        return convertView;
    }

    /**
     * Looks up the six child views once per inflated row, so binding reuses them instead of
     * searching again.
     */
    public class FeedbackViewHolder extends ViewHolder {

        public TextView timeView;
        public RoundedImageView leftAvatar;
        public RoundedImageView rightAvatar;
        public TextView leftText;
        public TextView rightText;
        public ImageView rightImage;

        public <T> FeedbackViewHolder(int position, View convertView, T item) {
            super(position, convertView, item);

            timeView = (TextView) convertView.findViewById(R.id.tv_time);
            leftAvatar = (RoundedImageView) convertView.findViewById(R.id.iv_left);
            rightAvatar = (RoundedImageView) convertView.findViewById(R.id.iv_right);
            leftText = (TextView) convertView.findViewById(R.id.tv_content_left);
            rightText = (TextView) convertView.findViewById(R.id.tv_content_right);
            rightImage = (ImageView) convertView.findViewById(R.id.iv_content_right);
        }
    }

    /**
     * Returns the smaller screen dimension, so the result does not depend on orientation:
     * 1080×1920 and 1920×1080 both give 1080.
     */
    private int getShortSide(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(metrics);

        if (metrics.widthPixels > metrics.heightPixels)
            return metrics.heightPixels;
        return metrics.widthPixels;
    }
}
