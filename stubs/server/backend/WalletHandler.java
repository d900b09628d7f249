// Part of the backend stand-in for the app's server: the wallet, its invitation bonuses and agent subsidies.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A bonuses row: userId earned amount through fromUserId (title tells what for); a subsidies row: userId, an
 * agent, was paid amount (title). See {@link Wallet} for the balance.
 */
final class WalletHandler extends Handler {

    private Views views;
    private Wallet wallet;

    WalletHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        wallet = new Wallet(views);
        server.route("GET", "portal/wallet/getMy", true, this::wallet);
        server.route("POST", "portal/wallet/getBounsList", true, this::bonuses);
        server.route("POST", "portal/wallet/getSubsidyList", true, this::subsidies);
    }

    /** MyWallet. */
    private Object wallet(Request request) {
        JSONObject user = request.user();
        JSONObject data = new JSONObject(true);
        data.put("balance", wallet.balance(user));
        data.put("promotionBonus", wallet.promotionBonus(user));
        data.put("agencySubsidy", wallet.agencySubsidy(user));
        data.put("cashWithdrawn", wallet.cashWithdrawn(user));
        return data;
    }

    /** The signed-in user's bonuses (curPage, pageSize, time), newest first, with the users they came from. */
    private Object bonuses(Request request) {
        return list(request, "bonuses", row -> {
            JSONObject from = store.userById(row.getIntValue("fromUserId"));
            JSONObject item = item(row);
            item.put("nickname", from.getString("nickname"));
            item.put("icon", views.url(from.getString("icon")));
            return item;
        });
    }

    /** The signed-in user's agent subsidies (curPage, pageSize, time), newest first. */
    private Object subsidies(Request request) {
        return list(request, "subsidies", WalletHandler::item);
    }

    /** Bonus: size and totalAmount cover every row in the month filter, list the page asked for. */
    private JSONObject list(Request request, String table, Function<JSONObject, JSONObject> view) {
        Predicate<JSONObject> own = row -> row.getIntValue("userId") == Views.id(request.user());
        List<JSONObject> rows = views.rows(table, own.and(Wallet.month(request)));
        rows.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject row : Views.page(rows, request)) {
            list.add(view.apply(row));
        }
        JSONObject data = new JSONObject(true);
        data.put("size", rows.size());
        data.put("totalAmount", Wallet.sum(rows));
        data.put("list", list);
        return data;
    }

    /** A bonus or subsidy row as the record lists show it (Withdrawal). */
    private static JSONObject item(JSONObject row) {
        JSONObject item = Json.pick(row, "id", "title", "amount", "createTime");
        item.put("balance", row.getBigDecimal("amount"));
        return item;
    }
}
