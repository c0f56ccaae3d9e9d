/*
 * Request for /getOrderList; getPath is public here, unlike the protected base declaration.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetOrderListApi extends ApiRequest {

    public GetOrderListApi(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return "/getOrderList";
    }
}
