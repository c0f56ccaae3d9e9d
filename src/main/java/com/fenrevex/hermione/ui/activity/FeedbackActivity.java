/*
 * Shows the feedback conversation from FeedbackAgent's default conversation as a list scrolled to
 * the newest reply, and gives the send button and the picture image one shared click listener.
 * onCreate binds the views, creates the adapter and fetches the conversation. It then registers a
 * change listener and calls showAndSyncReplies, which first renders the locally held replies and
 * then asks the conversation to sync through FeedbackSyncListener. The options menu finishes the
 * screen on home or opens HelpActivity.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.ui.adapter.FeedbackAdapter;

import java.util.ArrayList;

public class FeedbackActivity extends BaseFragmentActivity {

    private ListView        listView;
    private FeedbackAdapter adapter;
    EditText                inputEditText;
    private ImageView       picImageView;
    private Button          sendButton;

    Conversation conversation;

    /**
     * Built during field initialization, before onCreate runs, with this activity passed in; the
     * same instance serves both the send button and the picture image.
     */
    private View.OnClickListener clickListener = new FeedbackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_feedback);

        picImageView = (ImageView) findViewById(R.id.iv_pic);
        sendButton = (Button) findViewById(R.id.btn_send);
        inputEditText = (EditText) findViewById(R.id.et_input);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new FeedbackAdapter(this);
        listView.setAdapter(adapter);

        sendButton.setOnClickListener(clickListener);

        picImageView.setOnClickListener(clickListener);

        FeedbackAgent agent = new FeedbackAgent(this);
        conversation = agent.getDefaultConversation();
        conversation.setOnChangeListener(new FeedbackChangeListener(this));
        // Must run after adapter and conversation are assigned, because showAndSyncReplies uses
        // both.
        showAndSyncReplies();
    }

    /**
     * Renders whatever replies the conversation already holds, then starts a sync with the server.
     * It is package-private and final, so other classes in this package can call it.
     */
    final void showAndSyncReplies() {

        showReplies();
        conversation.sync(new FeedbackSyncListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_question, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean result = true;
        int id = menuItem.getItemId();
        // Home finishes the activity and the question item opens HelpActivity; both count as
        // handled. Any other item goes to super, and super's result is returned.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_question) {
            // 【常见问题】
            Intent intent = new Intent();
            intent.setClass(this, HelpActivity.class);
            startActivity(intent);
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    /**
     * Replaces the adapter's items with the conversation's reply list and selects the last row so
     * the newest reply is visible. For example, 5 replies select index 4. The check skips an empty
     * list, where getCount() - 1 would be -1.
     */
    final void showReplies() {

        adapter.setItems((ArrayList) conversation.getReplyList());
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }
}
