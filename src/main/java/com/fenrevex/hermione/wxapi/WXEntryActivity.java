package com.fenrevex.hermione.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.EventTypes;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * WeChat answers a login or a share here. A login posts ResultEvent with the authorization code, a
 * share posts FlagEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (HermioneApplication.wxApi == null || !HermioneApplication.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp instanceof SendAuth.Resp) {
            EventTypes.ResultEvent event = new EventTypes.ResultEvent();
            event.success = ok;
            event.message = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(event);
        } else {
            EventBus.getDefault().post(new EventTypes.FlagEvent(ok));
        }
        finish();
    }
}
