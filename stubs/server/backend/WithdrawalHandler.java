// Part of the backend stand-in for the app's server: withdrawals.
package backend;

import com.alibaba.fastjson.JSONObject;

/** A withdrawals row's status: 1 waiting for audit, 2 paid, 3 refused. */
final class WithdrawalHandler extends Handler {

    private static final int WAITING = 1;

    WithdrawalHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("POST", "portal/withdrawal/getCount", true, this::count);
    }

    /** How many withdrawals wait for the signed-in auditor; 0 for other users. */
    private Object count(Request request) {
        int size = 0;
        if (request.user().getBooleanValue("auditor")) {
            for (Object row : store.table("withdrawals")) {
                if (((JSONObject) row).getIntValue("status") == WAITING) {
                    size++;
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("size", size);
        return data;
    }
}
