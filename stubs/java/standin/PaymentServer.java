/*
 * Stand-in for the maker's payment back end, which the app reaches through the back-end client
 * (UpdateServer.runTask): it answers the premium edition's price, creates an order per account
 * (or hands back the account's order that can still be paid) and tells an order's state. Orders
 * stay unpaid: nothing here pays one, only a test's own call to pay() does. Gift codes are refused,
 * as none was ever given out. Answers come as the app's ResponseCallback expects them: code 1 with
 * the JSON on success, code 2 with the exception otherwise.
 */
package standin;

import android.util.Log;
import app.update.ExceptionParcelable;
import app.update.OrderInfo;
import app.update.PriceData;
import app.update.ResponseCallback;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import kotlinx.serialization.json.Json;

public final class PaymentServer {
    /** The premium edition's price and former price, in fen. */
    public static final int PRICE = 1800;
    public static final int ORIGINAL_PRICE = 2800;
    /** How long an order can be paid, in milliseconds. */
    public static final long ORDER_LIFETIME = 15 * 60 * 1000L;

    private static final Map<String, OrderInfo> orders = new LinkedHashMap<>();
    private static final Map<String, String> accounts = new LinkedHashMap<>();

    private PaymentServer() {
    }

    static void runTask(String type, String input, ResponseCallback callback) {
        try {
            try {
                callback.onError(0, answer(type, input));
            } catch (Exception e) {
                callback.onResult(new ExceptionParcelable(e.getClass().getName(), Log.getStackTraceString(e), e.getMessage()));
            }
        } catch (Exception e) {
            Log.w("PaymentServer", e);
        }
    }

    private static synchronized String answer(String type, String input) {
        switch (type) {
            case "query_price":
                return Json.Default.encodeToString(PriceData.Companion.serializer(), new PriceData(PRICE, ORIGINAL_PRICE, null));
            case "create_order": {
                long now = System.currentTimeMillis();
                OrderInfo order = orders.get(accounts.get(input));
                if (order == null || order.getPaid() || order.getExpireTime() <= now) {
                    order = new OrderInfo(UUID.randomUUID().toString(), now, now + ORDER_LIFETIME, PRICE, 0, false);
                    orders.put(order.getId(), order);
                    accounts.put(input, order.getId());
                }
                return Json.Default.encodeToString(OrderInfo.Companion.serializer(), order);
            }
            case "query_order": {
                OrderInfo order = orders.get(input);
                if (order == null) throw new IllegalArgumentException("no such order: " + input);
                return Json.Default.encodeToString(OrderInfo.Companion.serializer(), order);
            }
            case "restore_gift_code":
                throw new IllegalArgumentException("not a gift code: " + input);
            default:
                throw new IllegalArgumentException("unknown task: " + type);
        }
    }

    /** Pays the order as the payment page would once the buyer has paid; only a test calls this. */
    public static synchronized void pay(String orderId) {
        OrderInfo order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no such order: " + orderId);
        orders.put(orderId, new OrderInfo(order.getId(), order.getCreateTime(), order.getExpireTime(), order.getPrice(), order.getDiscount(), true));
    }
}
