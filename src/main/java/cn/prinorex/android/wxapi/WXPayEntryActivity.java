/*
 * Receives WeChat SDK responses for Constant.WXAPPID. onCreate and onNewIntent pass each delivered
 * intent to IWXAPI.handleIntent, which calls onReq or onResp on this activity. For a payment
 * response, success posts an ActivityPayFinishEventMessage on the default EventBus so other
 * screens learn the payment finished, and failure shows an error; both then close the activity.
 */
package cn.prinorex.android.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.Constant;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.data.event.ActivityPayFinishEventMessage;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	
	private IWXAPI api;
    boolean isAfford = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void setAppComponent(AppComponent appComponent) {

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the latest one, not the one that created
		// the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // 0 is success, -1 a general error and -2 a user cancel. Any other code matches no
            // case and leaves the activity open.
            switch (resp.errCode) {
                case 0:
                    EventBus.getDefault().post(new ActivityPayFinishEventMessage(23, true));
                    finish();
                    break;
                case -1:
                    showError("调起微信支付失败");
                    finish();
                    break;
                case -2:
                    showError("微信支付失败");
                    finish();
                    break;
            }
        }
	}

}
