/*
 * Lists QR code strings, one WxCodeItemView per entry. onCreate uses qrCodeList from the basis
 * info cached in AppPrefs when that list has entries. When the cache or its list is missing or
 * empty, it asks WxCodeListCallback to fetch basis info and gives the callback this activity. The
 * adapter's bindView fills each row with its string.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.base.BaseListAdapter;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.ui.view.WxCodeItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码列表
 */

public class WxCodeListActivity extends BaseFragmentActivity {

    /**
     * The Adapter which will be used to populate the ListView with Views.
     */
    WxCodeAdapter adapter;

    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_code_list);

        listView = (ListView) findViewById(R.id.qrcode_listview);
        adapter = new WxCodeAdapter(this, new ArrayList<String>());
        listView.setAdapter(adapter);

        // The checks run in order (missing model, null list, empty list), so each later test runs
        // only when the earlier ones pass. AppPrefs is queried afresh for each test.
        if (AppPrefs.getInstance(this).getBasisInfoModel() == null
                || AppPrefs.getInstance(this).getBasisInfoModel().qrCodeList == null
                || AppPrefs.getInstance(this).getBasisInfoModel().qrCodeList.size() == 0) {
            new WxCodeListCallback(this, this).fetchBasisInfo();
        } else {
            // Cached codes are shown directly, and no network request is made.
            adapter.addItems(AppPrefs.getInstance(this).getBasisInfoModel().qrCodeList);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class WxCodeAdapter extends BaseListAdapter<String> {

        public WxCodeAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public int getLayoutId() {
            // Layout id 0 names no resource; rows are built by createConvertView instead.
            return 0;
        }

        @Override
        public View createConvertView() {
            return new WxCodeItemView(context);
        }

        @Override
        public View bindView(int position, View convertView, BaseListAdapter<String>.ViewCache holder) {
            // Views of any other type are returned without data.
            if (convertView instanceof WxCodeItemView) {
                // get data model for this convertView
                String code = (String) getItem(position);
                // populate the convertview according to this member data
                ((WxCodeItemView) convertView).setupView(code);
            }
            return convertView;
        }
    }
}
