package cn.ixlemex.im.receiver;

import cn.ixlemex.im.txim.TxImAction;

import com.blankj.utilcode.util.LogUtils;
import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO 推送注册回调
 */
public class OppoCallBackResultService implements ICallBackResultService {

    @Override
    public void onRegister(int responseCode, String registerID) {
        LogUtils.iTag("lwj", "oppo onRegister " + responseCode);
        // The OPPO registration id is reported the same way as vivo's.
        if (responseCode == 0) TxImAction.reportImData(registerID);
    }
}
