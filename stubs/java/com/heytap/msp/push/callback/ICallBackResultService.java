// Stand-in for OPPO Heytap push's ICallBackResultService (com.heytap.msp:push): the register callback.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
