/*
 * Dialog that shows an amount that was received, with two share buttons. Both buttons open the
 * invite-friend web page and then cancel the dialog. The amount string from the constructor is
 * formatted in onCreate, once ButterKnife has bound the views.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.activity.WebViewForInviteFriendActivity;
import com.fenrevex.hermione.helper.UserStatusHelper;

public class HongBaoGotDialog extends Dialog {
    @Bind(R.id.hb_got_money_tv)
    TextView hbGotMoneyTv;
    @Bind(R.id.hb_share_friend_btn)
    Button hbShareFriendBtn;
    @Bind(R.id.hb_share_pyq_btn)
    Button hbSharePyqBtn;

    private String money;

    public HongBaoGotDialog(Context context, int themeResId, String money) {
        super(context, themeResId);
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_hong_bao_got_dialog);
        ButterKnife.bind(this);
        // money goes to formatAmount exactly as given to the constructor.
        hbGotMoneyTv.setText(UserStatusHelper.formatAmount(money));
        // Both buttons get the same transparent color, which replaces any background the layout
        // set.
        hbShareFriendBtn.setBackgroundColor(getContext().getResources().getColor(R.color.float_transparent));
        hbSharePyqBtn.setBackgroundColor(getContext().getResources().getColor(R.color.float_transparent));
    }

    @OnClick(R.id.hb_share_friend_btn)
    void hbShareToFriendBtnOnClicked(View view) {
        getContext().startActivity(WebViewForInviteFriendActivity.buildInviteIntent(getContext()));
        // cancel runs after startActivity, so the dialog closes as the new screen opens;
        // Dialog.cancel also fires any cancel listener before dismissing.
        cancel();
    }
    
    @OnClick(R.id.hb_share_pyq_btn)
    void hbShareToPyqBtnOnClicked(View view) {
        // Opens the same invite page as the friend button.
        getContext().startActivity(WebViewForInviteFriendActivity.buildInviteIntent(getContext()));
        cancel();
    }

}
