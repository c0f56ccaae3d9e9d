/*
 * List adapter that draws each ProfitDetailModel with a ProfitItemView built in code. getLayoutId
 * returns 0 because createConvertView supplies the row. bindView passes the item to setupView.
 */
package com.fenrevex.hermione.ui.adapter;

import android.content.Context;
import android.view.View;

import com.fenrevex.hermione.base.BaseListAdapter;
import com.fenrevex.hermione.model.ProfitDetailModel;
import com.fenrevex.hermione.ui.view.ProfitItemView;

import java.util.List;

public class ProfitListAdapter extends BaseListAdapter<ProfitDetailModel> {

    public ProfitListAdapter(Context context, List<ProfitDetailModel> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<ProfitDetailModel>.ViewCache holder) {

        // A convert view that is not a ProfitItemView is returned as it is, with no data set.
        if (convertView instanceof ProfitItemView) {
            ProfitDetailModel entity = (ProfitDetailModel) getItem(position);
            ((ProfitItemView) convertView).setupView(entity);
        }
        return convertView;
    }

    @Override
    public View createConvertView() {
        return new ProfitItemView(context);
    }
}
