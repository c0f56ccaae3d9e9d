/*
 * Shows the wallet screen: onCreate inflates its layout and puts a new ProfitDetailFragment into
 * the container view with a replace transaction.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Bundle;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.ui.fragment.ProfitDetailFragment;

public class MyWalletActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);


        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,
                        ProfitDetailFragment.create()).commit();


    }
}
