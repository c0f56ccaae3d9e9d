/*
 * Shows one message at a time in a bar placed over the activity's content view, and queues the
 * rest. Every public show overload ends in the eight-argument one. That overload builds a Message
 * and displays it at once, or appends it to pendingMessages while the bar is showing. display
 * fills the title, subtitle and button, fades the bar in and may post hideTask. The hide animation
 * can be started by that task or by a tap; its end hides the bar, clears showing and displays the
 * next queued message. The Handler is bound to the constructing thread's Looper, so the bar should
 * be built on the UI thread.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.fenrevex.hermione.R;

import java.util.LinkedList;

/**
 * 消息提示条
 */
public class MessageBar {

    /**
     * Holds one show request. An autoHide of 1 makes display schedule the fade-out. A non-null
     * payload is what the action button hands to the listener in place of the flags.
     */
    static class Message implements Parcelable {
        public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
            @Override
            public Message createFromParcel(Parcel in) {
                return new Message(in);
            }

            @Override
            public Message[] newArray(int size) {
                return new Message[size];
            }
        };

        final String title;
        final String subtitle;
        final String buttonText;
        final int iconResId;
        final int styleType;
        /**
         * Only the value 1 turns on the 3-second auto hide; any other value leaves the bar up
         * until it is tapped.
         */
        final int autoHide;
        final int flags;
        final Parcelable payload;

        public Message(String title, String subtitle, String buttonText, int iconResId, int styleType, int autoHide, int flags, Parcelable payload) {
            this.title = title;
            this.subtitle = subtitle;
            this.buttonText = buttonText;
            this.iconResId = iconResId;
            this.styleType = styleType;
            this.autoHide = autoHide;
            this.flags = flags;
            this.payload = payload;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other misreads every later field. The payload is resolved with Message's own
         * class loader.
         */
        public Message(Parcel in) {
            this.title = in.readString();
            this.subtitle = in.readString();
            this.buttonText = in.readString();
            this.iconResId = in.readInt();
            this.styleType = in.readInt();
            this.autoHide = in.readInt();
            this.flags = in.readInt();
            this.payload = in.readParcelable(getClass().getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.buttonText);
            dest.writeInt(this.iconResId);
            dest.writeInt(this.styleType);
            dest.writeInt(this.autoHide);
            dest.writeInt(this.flags);
            dest.writeParcelable(this.payload, 0);
        }
    }

    /**
     * Callbacks for the action button. The payload overload fires when the current message carries
     * a payload; otherwise the flags overload gets the message's flags and the id of the clicked
     * view.
     */
    public interface MessageListener{
        void onMessageAction(Parcelable payload);

        void onMessageAction(int flags, int buttonId);
    }

    View container;
    private TextView titleView;
    private TextView textView;
    private Button actionButton;
    private Context context;
    MessageListener listener;
    /**
     * True from display until the hide animation ends; while it is set, show queues new messages
     * instead of displaying them.
     */
    boolean showing;

    /**
     * The fade-out starts first. Its end, not this click, clears showing and shows the next queued
     * message.
     */
    private final View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            container.startAnimation(hideAnimation);

            if (listener != null && currentMessage != null) {
                if (currentMessage.payload != null) {
                    listener.onMessageAction(currentMessage.payload);
                } else {
                    listener.onMessageAction(currentMessage.flags, v.getId());
                }
            }
        }
    };

    /**
     * Tapping anywhere on the bar dismisses it the same way, without calling the listener.
     */
    private final View.OnClickListener containerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            container.startAnimation(hideAnimation);
        }
    };

    private AlphaAnimation showAnimation;
    AlphaAnimation hideAnimation;


    /**
     * First-in, first-out list of messages waiting for the current one to fade out; it is polled
     * in the hide animation's end callback.
     */
    LinkedList<Message> pendingMessages = new LinkedList<Message>();
    /**
     * Set by display and read by the action click; it is not cleared when the bar hides.
     */
    Message currentMessage;
    Handler handler;
    /**
     * Posted 3000 ms after display for auto-hiding messages. It only starts the fade and leaves
     * the rest to the animation listener.
     */
    final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            container.startAnimation(hideAnimation);
        }
    };
    /**
     * Inflating with the content view as parent attaches the bar layout to it and returns that
     * parent, so initViews looks up ids across the whole content tree.
     */
    public MessageBar(Activity activity) {
        this.context = activity;
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View messageBar = activity.getLayoutInflater().inflate(R.layout.message_bar, root);
        initViews(messageBar);
    }

    private void initViews(View root){
        container = root.findViewById(R.id.msg_bar_container);
        // The bar stays hidden until the first display.
        container.setVisibility(View.GONE);
        container.setOnClickListener(containerClickListener);
        titleView = (TextView) root.findViewById(R.id.msg_title_tv);
        textView = (TextView) root.findViewById(R.id.msg_bar_text_tv);
        actionButton = (Button) root.findViewById(R.id.msg_bar_btn);
        actionButton.setOnClickListener(actionClickListener);

        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Only the hide duration is fixed here; display sets the show duration each time.
        hideAnimation.setDuration(200);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is hidden before the queue is polled; when the queue is empty it simply
                // stays gone.
                showing = false;
                container.setVisibility(View.GONE);

                Message nextMessage = pendingMessages.poll();
                if (nextMessage != null) {
                    showMessage(nextMessage);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // This Handler binds to the Looper of the thread running the constructor, which is where
        // hideTask will run.
        handler = new Handler();
    }
    public void setMessageListener(MessageListener listener){
        this.listener = listener;
    }

    /**
     * Style 1 selects the error colours, and every other value, including 0, falls back to the
     * info colours. The background and both text colours are set on every call, so no earlier
     * style lingers.
     */
    private void applyStyle(int style) {
        switch (style) {
            case 1:
                container.setBackgroundResource(R.color.hermione_message_bar_background_color_error);
                titleView.setTextColor(context.getResources().getColor(R.color.hermione_message_bar_text_color_error));
                textView.setTextColor(context.getResources().getColor(R.color.hermione_message_bar_text_color_error));
                break;
            default:
                container.setBackgroundResource(R.color.hermione_message_bar_background_color_info);
                titleView.setTextColor(context.getResources().getColor(R.color.hermione_message_bar_text_color_info));
                textView.setTextColor(context.getResources().getColor(R.color.hermione_message_bar_text_color_info));
                break;
        }
    }

    /**
     * Trace of show("x"): show("x", null, 0), then show("x", null, 0, 0, 0), which calls
     * applyStyle(0) for the info colours. Next come show("x", null, null, 0, 0) and show("x",
     * null, null, 0, 0, 1, 0), so the message has autoHide 1 and fades after 3 s.
     */
    public void show(String title) { show(title, null, 0); }
    public void show(String title, int flags) { show(title, null, flags); }
    public void show(String title, int style, int type) { show(title, style, type, 0); }
    public void show(String title, int style, int type, int flags) {
        show(title, null, style, type, flags);
    }
    public void show(String title, String subtitle, int flags) {
        show(title, subtitle, 0, 0, flags);
    }
    /**
     * type picks the colours at once through applyStyle, and style goes on into the message's
     * styleType. For example, show(text, 0, 1) arrives here with type 1, giving the error colours;
     * the next overload then sets autoHide to 1.
     */
    public void show(String title, String subtitle, int style, int type, int flags) {
        applyStyle(type);
        show(title, subtitle, null, style, flags);
    }
    /**
     * Sets the icon to 0 and autoHide to 1, so every message built through the shorter overloads
     * fades after 3 s.
     */
    public void show(String title, String subtitle,String buttonText, int style, int flags) {
        show(title, subtitle, buttonText, 0, style, 1, flags);
    }

    /**
     * In this overload and the next, the type argument becomes the message's autoHide.
     */
    public void show(String title, String subtitle, String buttonText, int buttonIconResId, int style, int type, int flags) {
        show(title, subtitle, buttonText, buttonIconResId, style, type, flags, null);
    }

    public void show(String title, String subtitle, String buttonText, int buttonIconResId, int style, int type, int flags, Parcelable payload) {
        Message message = new Message(title, subtitle, buttonText, buttonIconResId, style, type, flags, payload);

        if (showing) {
            Message lastMessage = pendingMessages.isEmpty() ? currentMessage : pendingMessages.getLast();
            // A message is dropped if both its title and its subtitle equal those of the last
            // queued message (or of the one showing when none is queued).
            if (lastMessage == null || !(TextUtils.equals(message.title, lastMessage.title) && TextUtils.equals(message.subtitle, lastMessage.subtitle))) {
                pendingMessages.add(message);
            }
        } else {
            showMessage(message);
        }
    }

    private void showMessage(Message message) {
        display(message, false);
    }

    /**
     * updateOnly chooses a zero-length fade-in, so only the content changes visibly. showMessage
     * always passes false, which gives the 200 ms fade.
     */
    private void display(Message message, boolean updateOnly) {
        showing = true;
        container.setVisibility(View.VISIBLE);
        currentMessage = message;
        titleView.setText(message.title);

        // A null subtitle hides the second line; an empty string still shows it.
        if (message.subtitle != null) {
            textView.setText(message.subtitle);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        if (message.buttonText != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(message.buttonText);
            // The icon goes on the button's left side; an iconResId of 0 means no drawable.
            actionButton.setCompoundDrawablesWithIntrinsicBounds(message.iconResId, 0, 0, 0);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        if (updateOnly) {
            showAnimation.setDuration(0);
        } else {
            showAnimation.setDuration(200);
        }
        container.startAnimation(showAnimation);

        // A hide still posted for an earlier message that was closed by hand must not fade this one.
        handler.removeCallbacks(hideTask);
        // Any other autoHide value leaves the bar up until a tap starts the hide animation.
        if (message.autoHide == 1) {
            handler.postDelayed(hideTask, 3000L);
        }
    }

}
