// Part of the backend stand-in for the app's server: the signed-in user's own data.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

final class UserHandler extends Handler {

    /** QR picture: modules per side, pixels per module, quiet border in modules. */
    private static final int MODULES = 25;
    private static final int SCALE = 6;
    private static final int QUIET = 4;

    private Views views;

    UserHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/sso/info", true, this::info);
        server.route("POST", "portal/sso/updateMsg", true, this::update);
        server.route("GET", "portal/sso/getMyData", true, this::myData);
        server.route("POST", "portal/sso/getMyQrCode", true, this::qrCode);
    }

    private Object info(Request request) {
        JSONObject info = Json.pick(request.user(), "id", "jyNumber", "nickname", "phone", "icon", "gender", "city",
                "imUserSig", "vip", "vipEndDay", "vipEndTime", "vipUseDay");
        info.put("icon", views.url(info.getString("icon")));
        return info;
    }

    /** type 1 nickname, 2 gender (0, 1 or 2), 3 city, 4 icon (an uploaded file's path or a URL). */
    private Object update(Request request) {
        String content = request.param("content");
        if (content == null || content.isBlank()) {
            throw new Refused("修改内容不能为空");
        }
        content = content.trim();
        switch (request.intParam("type")) {
            case 1 -> request.user().put("nickname", content);
            case 2 -> {
                if (!content.matches("[012]")) {
                    throw new Refused("性别不正确");
                }
                request.user().put("gender", Integer.parseInt(content));
            }
            case 3 -> request.user().put("city", content);
            case 4 -> request.user().put("icon", content);
            default -> throw new Refused("修改类型不正确");
        }
        return "修改成功";
    }

    /** refCount: the users this user invited (their refUserId). */
    private Object myData(Request request) {
        JSONObject user = request.user();
        JSONObject data = new JSONObject(true);
        data.put("userAgent", user.getIntValue("userAgent"));
        data.put("promoterStatus", user.getIntValue("promoterStatus"));
        data.put("realNameStatus", user.getIntValue("realNameStatus"));
        data.put("realNameDesc", user.getString("realNameDesc"));
        data.put("identityName", views.identityName(user));
        data.put("refCount", views.rows("users", u -> u.getIntValue("refUserId") == Views.id(user)).size());
        return data;
    }

    /** The user's invitation QR picture as a data URI ("data:image/png;base64,…"), which the app decodes. */
    private Object qrCode(Request request) {
        String invitation = "ixlemex:invite?code=" + request.user().getIntValue("jyNumber") + "&type="
                + request.intParam("type");
        JSONObject data = new JSONObject(true);
        data.put("defBack", 0);
        data.put("qrCode", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPicture(invitation)));
        return data;
    }

    /**
     * A QR-like picture of the text: the three corner finder squares, and the other modules set from the
     * text's SHA-256 (not a scannable code; the app only shows and shares the picture).
     */
    private static byte[] qrPicture(String text) {
        boolean[][] dark = new boolean[MODULES][MODULES];
        byte[] bits = new byte[0];
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (int round = 0; bits.length * 8 < MODULES * MODULES; round++) {
                byte[] more = sha.digest((text + "#" + round).getBytes(StandardCharsets.UTF_8));
                byte[] joined = new byte[bits.length + more.length];
                System.arraycopy(bits, 0, joined, 0, bits.length);
                System.arraycopy(more, 0, joined, bits.length, more.length);
                bits = joined;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        for (int row = 0; row < MODULES; row++) {
            for (int col = 0; col < MODULES; col++) {
                int i = row * MODULES + col;
                dark[row][col] = (bits[i / 8] >> (i % 8) & 1) == 1;
            }
        }
        int[][] corners = {{0, 0}, {0, MODULES - 7}, {MODULES - 7, 0}};
        for (int[] corner : corners) {
            for (int row = -1; row <= 7; row++) {
                for (int col = -1; col <= 7; col++) {
                    int r = corner[0] + row;
                    int c = corner[1] + col;
                    if (r < 0 || c < 0 || r >= MODULES || c >= MODULES) {
                        continue;
                    }
                    int ring = Math.max(Math.abs(row - 3), Math.abs(col - 3));
                    dark[r][c] = ring == 3 || ring <= 1;
                }
            }
        }
        int side = (MODULES + 2 * QUIET) * SCALE;
        return Png.write(side, side, (x, y) -> {
            int row = y / SCALE - QUIET;
            int col = x / SCALE - QUIET;
            boolean on = row >= 0 && col >= 0 && row < MODULES && col < MODULES && dark[row][col];
            return on ? 0x000000 : 0xFFFFFF;
        });
    }
}
