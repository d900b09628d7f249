// Part of the backend stand-in for the app's server: withdrawals and their audit.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * A withdrawals row: userId asks for amount to be paid to account (holder name, account type); status 1
 * waiting for audit, 2 paid, 3 refused, with the auditor's examineDesc and examineTime.
 */
final class WithdrawalHandler extends Handler {

    static final int WAITING = 1;
    static final int PAID = 2;
    static final int REFUSED = 3;

    private Views views;
    private Wallet wallet;

    WithdrawalHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        wallet = new Wallet(views);
        server.route("POST", "portal/withdrawal/getCount", true, this::count);
        server.route("POST", "portal/withdrawal/add", true, this::add);
        server.route("POST", "portal/withdrawal/getList", true, this::own);
        server.route("POST", "portal/withdrawal/getExamineList", true, this::examineList);
        server.route("POST", "portal/withdrawal/getExamineByUserInfo", true, this::requester);
        server.route("POST", "portal/withdrawal/examine", true, this::examine);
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

    /** account, name, balance (the amount, yuan with at most two decimals), type (the account's kind). */
    private Object add(Request request) {
        JSONObject user = request.user();
        String account = request.param("account");
        String name = request.param("name");
        String amountText = request.param("balance") == null ? "" : request.param("balance").trim();
        if (account == null || account.isBlank()) {
            throw new Refused("请输入账号");
        }
        if (name == null || name.isBlank()) {
            throw new Refused("请输入姓名");
        }
        if (!amountText.matches("\\d{1,9}(\\.\\d{1,2})?")) {
            throw new Refused("提现金额格式不正确");
        }
        BigDecimal amount = new BigDecimal(amountText).setScale(2);
        if (amount.signum() <= 0) {
            throw new Refused("提现金额必须大于0");
        }
        if (amount.compareTo(wallet.balance(user)) > 0) {
            throw new Refused("可用余额不足");
        }
        JSONObject withdrawal = new JSONObject(true);
        withdrawal.put("id", store.next("withdrawals", "id"));
        withdrawal.put("userId", Views.id(user));
        withdrawal.put("account", account.trim());
        withdrawal.put("name", name.trim());
        withdrawal.put("type", request.intParam("type", 1));
        withdrawal.put("amount", amount);
        withdrawal.put("status", WAITING);
        withdrawal.put("examineDesc", "");
        withdrawal.put("examineTime", "");
        withdrawal.put("createTime", Views.now());
        store.table("withdrawals").add(withdrawal);
        return "提现申请已提交";
    }

    /** The signed-in user's withdrawals (curPage, pageSize, time), newest first (Extract). */
    private Object own(Request request) {
        return extract(request, w -> w.getIntValue("userId") == Views.id(request.user()));
    }

    /** Every user's withdrawals, for auditors (curPage, pageSize, time), newest first (Extract). */
    private Object examineList(Request request) {
        auditor(request);
        return extract(request, w -> true);
    }

    /** Who asked for the withdrawal id, with his bonus and subsidy totals (ExamineUserInfo); for auditors. */
    private Object requester(Request request) {
        auditor(request);
        JSONObject user = store.userById(withdrawal(request).getIntValue("userId"));
        JSONObject info = new JSONObject(true);
        info.put("jyNumber", user.getIntValue("jyNumber"));
        info.put("nickname", user.getString("nickname"));
        info.put("phone", user.getString("phone"));
        info.put("promotionBonus", wallet.promotionBonus(user));
        info.put("agencySubsidy", wallet.agencySubsidy(user));
        return info;
    }

    /** id, type 1 pays the waiting withdrawal, type 2 refuses it (its amount goes back), examineDesc. */
    private Object examine(Request request) {
        auditor(request);
        JSONObject withdrawal = withdrawal(request);
        if (withdrawal.getIntValue("status") != WAITING) {
            throw new Refused("该提现已处理");
        }
        int type = request.intParam("type");
        if (type != 1 && type != 2) {
            throw new Refused("审核类型不正确");
        }
        String desc = request.param("examineDesc");
        withdrawal.put("status", type == 1 ? PAID : REFUSED);
        withdrawal.put("examineDesc", desc == null ? "" : desc.trim());
        withdrawal.put("examineTime", Views.now());
        return type == 1 ? "已同意提现" : "已拒绝提现";
    }

    /**
     * The page of the matching withdrawals in the month filter; size counts them all, sumStatusList adds up
     * their amounts per status.
     */
    private JSONObject extract(Request request, Predicate<JSONObject> filter) {
        List<JSONObject> rows = views.rows("withdrawals", filter.and(Wallet.month(request)));
        rows.sort(Views.NEWEST);
        Map<Integer, BigDecimal> sums = new TreeMap<>();
        for (JSONObject row : rows) {
            sums.merge(row.getIntValue("status"), row.getBigDecimal("amount"), BigDecimal::add);
        }
        JSONArray sumStatusList = new JSONArray();
        for (Map.Entry<Integer, BigDecimal> sum : sums.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("status", sum.getKey());
            group.put("sumBalance", sum.getValue());
            sumStatusList.add(group);
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : Views.page(rows, request)) {
            list.add(view(row));
        }
        JSONObject data = new JSONObject(true);
        data.put("size", rows.size());
        data.put("sumStatusList", sumStatusList);
        data.put("list", list);
        return data;
    }

    /** A withdrawal as the lists show it (Withdrawal): the amount is in balance and in amount. */
    private JSONObject view(JSONObject row) {
        JSONObject user = store.userById(row.getIntValue("userId"));
        JSONObject view = Json.pick(row, "id", "account", "name", "type", "status", "createTime", "examineDesc",
                "examineTime");
        view.put("balance", row.getBigDecimal("amount"));
        view.put("amount", row.getBigDecimal("amount"));
        view.put("title", "提现");
        view.put("nickname", user.getString("nickname"));
        view.put("icon", views.url(user.getString("icon")));
        return view;
    }

    private JSONObject withdrawal(Request request) {
        JSONObject withdrawal = store.find("withdrawals", "id", request.intParam("id"));
        if (withdrawal == null) {
            throw new Refused("提现记录不存在");
        }
        return withdrawal;
    }

    private static void auditor(Request request) {
        if (!request.user().getBooleanValue("auditor")) {
            throw new Refused("没有审核权限");
        }
    }
}
