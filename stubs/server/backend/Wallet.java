// Part of the backend stand-in for the app's server: a user's money, worked out from the bonuses, subsidies
// and withdrawals rows (wallet, withdrawals and agent areas share it).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.function.Predicate;

/**
 * Income is the user's bonuses and subsidies; a withdrawal takes its amount off the balance from the moment it
 * is asked for (waiting or paid); a refused one gives it back.
 */
final class Wallet {

    private final Views views;

    Wallet(Views views) {
        this.views = views;
    }

    BigDecimal promotionBonus(JSONObject user) {
        return sum(views.rows("bonuses", b -> b.getIntValue("userId") == Views.id(user)));
    }

    BigDecimal agencySubsidy(JSONObject user) {
        return sum(views.rows("subsidies", s -> s.getIntValue("userId") == Views.id(user)));
    }

    /** Paid withdrawals. */
    BigDecimal cashWithdrawn(JSONObject user) {
        return sum(views.rows("withdrawals", w -> w.getIntValue("userId") == Views.id(user)
                && w.getIntValue("status") == WithdrawalHandler.PAID));
    }

    BigDecimal balance(JSONObject user) {
        BigDecimal out = sum(views.rows("withdrawals", w -> w.getIntValue("userId") == Views.id(user)
                && w.getIntValue("status") != WithdrawalHandler.REFUSED));
        return promotionBonus(user).add(agencySubsidy(user)).subtract(out);
    }

    /** The rows' amounts added up, to the cent. */
    static BigDecimal sum(List<JSONObject> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : rows) {
            total = total.add(row.getBigDecimal("amount"));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The month filter the lists take as time (year and month, e.g. 202405; absent or blank: every row), on
     * the rows' createTime.
     */
    static Predicate<JSONObject> month(Request request) {
        String time = request.param("time");
        if (time == null || time.isBlank()) {
            return row -> true;
        }
        time = time.trim();
        if (!time.matches("\\d{4}(0?[1-9]|1[0-2])")) {
            throw new Refused("日期格式不正确");
        }
        String prefix = time.substring(0, 4) + "-" + String.format("%02d", Integer.parseInt(time.substring(4)));
        return row -> row.getString("createTime").startsWith(prefix);
    }
}
