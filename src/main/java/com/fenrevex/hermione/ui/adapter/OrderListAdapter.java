/*
 * List adapter that draws each OrderModel with an OrderItemView built in code, so getLayoutId
 * returns 0 and createConvertView supplies the row. bindView hands the item to setupView.
 * getCountDownMillis finds the longest remaining order or screenshot deadline across all items and
 * adds the stored uploadDelay.
 */
package com.fenrevex.hermione.ui.adapter;

import android.content.Context;
import android.view.View;

import com.fenrevex.hermione.base.BaseListAdapter;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.ui.view.OrderItemView;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<OrderModel> {

    public OrderListAdapter(Context context, List<OrderModel> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createConvertView() {
        return new OrderItemView(context);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<OrderModel>.ViewCache holder) {

        // A convert view of any other type is returned unchanged, without data.
        if (convertView instanceof OrderItemView) {
            OrderModel entity = (OrderModel) getItem(position);
            ((OrderItemView) convertView).setupView(entity);
        }
        return convertView;
    }

    /**
     * endTime, countDownTime and uploadScreenshotEndTime are in seconds, hence * 1000. An order
     * deadline counts only while it is under countDownTime; a screenshot deadline counts whenever
     * it is larger. An empty list returns just uploadDelay * 1000.
     */
    public long getCountDownMillis() {

        long maxCountDownMillis = 0;
        for (int i = 0; i < items.size(); ++i) {
            OrderModel item = items.get(i);
            final long serverTime = DeviceUtil.getServerTime(context);

            // Example: endTime 1000 s and server time 940 000 ms give 60 000 ms. That counts only
            // if countDownTime exceeds 60 s. Expired deadlines are negative and never beat the
            // starting 0.
            final long countDownMillis = item.endTime * 1000L - serverTime;
            if (countDownMillis < item.countDownTime * 1000L && countDownMillis > maxCountDownMillis) {
                maxCountDownMillis = countDownMillis;
            }

            final long uploadCountDownMillis = item.uploadScreenshotEndTime * 1000L - serverTime;
            if (uploadCountDownMillis > maxCountDownMillis) {
                maxCountDownMillis = uploadCountDownMillis;
            }
        }
        final AppPrefs prefs = AppPrefs.getInstance(context);
        // Example: a maximum of 60 000 ms with uploadDelay 5 returns 65 000.
        return maxCountDownMillis + prefs.uploadDelay * 1000L;
    }
}
