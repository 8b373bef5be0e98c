/*
 * The backend stand-in's mall pages, which the app shows in a WebView: the shop (the goods table, in
 * Chinese for lang 1 and English otherwise), the cart and the cart's delete list. Their titles are
 * ones the app's title table knows: 狮王商城, 购物车 (the title that shows the app's "edit" button,
 * which opens the delete list) and 购物车（删除）. Adding to the cart and deleting from it are plain
 * links that lead back to a cart page; the cart is kept by the login token in the path, and the
 * cart pages use the language that the token's shop page was last asked in. No scripts and no
 * checkout: the pages call none of the app's payment bridge.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Mall {
    private static final String SHOP = "/lionking/app/shop/shopIndex/shop/";
    private static final String CART = "/lionking/app/shop/shopcar/shopcarList/";
    private static final String DELETE_LIST = "/lionking/app/shop/shopcar/shopcarDelList/";
    private static final String ADD = "/lionking/app/shop/shopcar/add/";
    private static final String DELETE = "/lionking/app/shop/shopcar/del/";

    private final Store store;
    /** Whether each token's shop page was last asked for in Chinese. */
    private final Map<String, Boolean> chinese = new HashMap<>();

    Mall(BackendServer server, Store store) {
        this.store = store;
        server.prefix(SHOP, this::shop);
        server.prefix(CART, request -> cart(request, CART, false));
        server.prefix(DELETE_LIST, request -> cart(request, DELETE_LIST, true));
        server.prefix(ADD, this::add);
        server.prefix(DELETE, this::delete);
    }

    /**
     * The path after the prefix as the token and the given number of further parts, or null when it
     * has more parts. Without a token (the app then sends an empty path segment, which the server
     * folds away) the token is "".
     */
    private static String[] parts(Request request, String prefix, int more) {
        String rest = request.path.substring(prefix.length());
        String[] given = rest.isEmpty() ? new String[0] : rest.split("/");
        String[] parts = new String[more + 1];
        if (given.length > parts.length || given.length < more) {
            return null;
        }
        parts[0] = "";
        System.arraycopy(given, 0, parts, parts.length - given.length, given.length);
        return parts;
    }

    private Object shop(Request request) {
        String[] parts = parts(request, SHOP, 1);
        if (parts == null) {
            return null;
        }
        String token = parts[0];
        boolean zh = parts[1].equals("1");
        chinese.put(token, zh);
        StringBuilder body = new StringBuilder("<h1>" + (zh ? "狮王商城" : "LionKing Mall") + "</h1><ul>");
        for (JsonElement row : store.table("goods")) {
            JsonObject goods = row.getAsJsonObject();
            body.append("<li><img src=\"").append(escape(Store.text(goods, "imgUrl"))).append("\" width=\"48\" height=\"48\"> ")
                    .append(escape(name(goods, zh))).append(" ¥").append(Store.text(goods, "price"))
                    .append(" <a href=\"").append(ADD).append(escape(token)).append('/').append(Store.text(goods, "id"))
                    .append("\">").append(zh ? "加入购物车" : "Add to cart").append("</a></li>");
        }
        body.append("</ul><p><a href=\"").append(CART).append(escape(token)).append("\">")
                .append(zh ? "购物车" : "Shopping Cart").append(" (").append(items(token).size()).append(")</a></p>");
        return page("狮王商城", body);
    }

    private Object cart(Request request, String prefix, boolean deleting) {
        String[] parts = parts(request, prefix, 0);
        if (parts == null) {
            return null;
        }
        String token = parts[0];
        boolean zh = chinese.getOrDefault(token, true);
        StringBuilder body = new StringBuilder("<h1>" + (zh ? "购物车" : "Shopping Cart") + "</h1><ul>");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject item : items(token)) {
            JsonObject goods = store.find("goods", "id", Store.text(item, "goodsId"));
            int count = (int) Store.number(item, "count");
            total = total.add(new BigDecimal(Store.text(goods, "price")).multiply(BigDecimal.valueOf(count)));
            body.append("<li>").append(escape(name(goods, zh))).append(" ¥").append(Store.text(goods, "price"))
                    .append(" × ").append(count);
            if (deleting) {
                body.append(" <a href=\"").append(DELETE).append(escape(token)).append('/').append(Store.text(item, "id"))
                        .append("\">").append(zh ? "删除" : "Delete").append("</a>");
            }
            body.append("</li>");
        }
        body.append("</ul><p>").append(items(token).isEmpty() ? (zh ? "购物车是空的" : "Your cart is empty")
                : (zh ? "合计" : "Total") + " ¥" + total.setScale(2).toPlainString()).append("</p>");
        body.append("<p><a href=\"").append(SHOP).append(escape(token)).append('/').append(zh ? 1 : 2).append("\">")
                .append(zh ? "继续购物" : "Continue shopping").append("</a></p>");
        return page(deleting ? "购物车（删除）" : "购物车", body);
    }

    /** Puts one more of the goods into the token's cart and goes to the cart. */
    private Object add(Request request) {
        String[] parts = parts(request, ADD, 1);
        if (parts == null || store.find("goods", "id", parts[1]) == null) {
            return null;
        }
        JsonObject item = null;
        for (JsonObject row : items(parts[0])) {
            if (Store.text(row, "goodsId").equals(parts[1])) {
                item = row;
            }
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("token", parts[0]);
            item.addProperty("goodsId", Integer.parseInt(parts[1]));
            item.addProperty("count", 0);
            item.addProperty("createTime", Store.now());
            store.insert("cartItems", item);
        }
        item.addProperty("count", (int) Store.number(item, "count") + 1);
        return redirect(CART + parts[0]);
    }

    /** Takes one line out of the token's cart and goes back to the delete list. */
    private Object delete(Request request) {
        String[] parts = parts(request, DELETE, 1);
        if (parts == null) {
            return null;
        }
        for (JsonObject row : items(parts[0])) {
            if (Store.text(row, "id").equals(parts[1])) {
                store.table("cartItems").remove(row);
            }
        }
        return redirect(DELETE_LIST + parts[0]);
    }

    private List<JsonObject> items(String token) {
        return store.where("cartItems", "token", token);
    }

    private static String name(JsonObject goods, boolean zh) {
        return Store.text(goods, zh ? "name" : "nameEn");
    }

    private static BackendServer.Payload redirect(String path) {
        return new BackendServer.Payload(302, "text/plain", new byte[0]).header("Location", path);
    }

    private static BackendServer.Payload page(String title, StringBuilder body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
        return new BackendServer.Payload("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
