/*
 * Turns a tap on an order row into the detail screen: the row's OrderModel is serialized to JSON
 * with the shared Gson and passed to OrderDetailActivity's intent factory, launched from the
 * owning fragment.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;

/**
 * Opens the tapped order's detail page. Header and footer rows give no OrderModel and are skipped.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The instanceof check also rejects a null item, so no separate null guard is needed.
        if (item instanceof OrderModel) {
            fragment.startActivity(OrderDetailActivity.createIntent(fragment.getActivity(), 0, "",
                    GsonUtils.getGson().toJson(item)));
        }
    }
}
