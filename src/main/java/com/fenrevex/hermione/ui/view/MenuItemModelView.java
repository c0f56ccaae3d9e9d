package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.MenuItemModel;
import com.fenrevex.hermione.ui.fragment.LeftSideFragment;

public class MenuItemModelView extends LinearLayout {
    MenuItemModel item;
    private TextView titleTv;
    private ImageView logoIv;
    /**
     * Static, so a single fragment reference is shared by every row and outlives any one row.
     */
    static LeftSideFragment leftSideFragment;

    public MenuItemModelView(Context context) {
        super(context);
        initView();
    }

    public static void setLeftSideFragment(LeftSideFragment leftSideFragment) {
        MenuItemModelView.leftSideFragment = leftSideFragment;
    }

    public MenuItemModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuItemModelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_left_side_menu_item, this);

        titleTv = (TextView)findViewById(R.id.tv_menu_item_text);
        logoIv = ((ImageView)findViewById(R.id.iv_menu_item_logo));
    }

    public void bind(MenuItemModel item) {
        this.item = item;

        // A nonzero local resource takes precedence; 0 means no local icon, so the image is loaded
        // from item.pic.
        if (item.defaultPicResource != 0) {
            titleTv.setText(item.text);
            logoIv.setImageResource(item.defaultPicResource);
        } else {
            titleTv.setText(item.text);
            ImageLoader.getInstance().displayImage(item.pic, logoIv);

        }

        // Runs on each bind, so rebinding to another item replaces the click listener.
        bindClickAction();
    }

    private void bindClickAction() {
        // Matching is an exact string comparison. A null url equals none of the links and falls
        // through to the last branch.
        String deepLinkUrl = item.url;
        if (TextUtils.equals(deepLinkUrl, "emma://my_wallet")) {
            setOnClickListener(new WalletClickListener(this));
        } else if (TextUtils.equals(deepLinkUrl, "emma://account_info")) {
            setOnClickListener(new UserInfoClickListener(this));
        } else if (TextUtils.equals(deepLinkUrl, "emma://invite_friend")) {
            setOnClickListener(new InviteFriendsClickListener(this));
        } else if (TextUtils.equals(deepLinkUrl, "emma://qa")) {
            setOnClickListener(new HelpClickListener(this));
        } else if (TextUtils.equals(deepLinkUrl, "emma://cooperation")) {
            setOnClickListener(new MenuActionClickListener(this));
        } else {
            setOnClickListener(new ProtectedWebClickListener(this, deepLinkUrl));
        }
    }

}
