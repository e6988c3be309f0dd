/*
 * Holds a saved cart for one patientId with a reason and a time, and stores the ShopCart as one
 * JSON string. ShopCartConverter handles null and builds a Gson with ShopCartTypeAdapter
 * registered. That adapter writes and reads the JSON by hand: the cart count, the total, and an
 * array of item objects, each carrying the item bean's fields plus its quantity. Reading rebuilds
 * a HashMap from new ServiceItemBean instances, so only the fields listed in the adapter survive a
 * round trip.
 */
package cn.jaldenia.doctor.dao;

import cn.jaldenia.doctor.bean.ServiceItemBean;
import cn.jaldenia.doctor.ui.visit.ShopCart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ShopCartEntity {
    private long patientId;
    private String reason;
    private String time;
    private ShopCart shopCart;

    public ShopCartEntity(long patientId, String reason, String time, ShopCart shopCart) {
        this.patientId = patientId;
        this.reason = reason;
        this.time = time;
        this.shopCart = shopCart;
    }

    public ShopCartEntity() {
    }

    public long getPatientId() {
        return this.patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ShopCart getShopCart() {
        return this.shopCart;
    }

    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class ShopCartConverter implements PropertyConverter<ShopCart, String> {

        @Override
        public ShopCart convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                // A fresh builder is made on each call; registering the adapter makes Gson use the
                // hand-written format instead of reflecting over ShopCart's fields.
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(ShopCart.class, new ShopCartTypeAdapter());
                Gson gson = builder.create();
                return gson.fromJson(databaseValue, ShopCart.class);
            }
        }

        @Override
        public String convertToDatabaseValue(ShopCart entityProperty) {
            // Null never reaches the adapter, whose write method dereferences value directly.
            if (entityProperty == null) {
                return null;
            } else {
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(ShopCart.class, new ShopCartTypeAdapter());
                Gson gson = builder.create();
                return gson.toJson(entityProperty);
            }
        }

    }

    public static class ShopCartTypeAdapter extends TypeAdapter<ShopCart> {

        @Override
        public void write(JsonWriter out, ShopCart value) throws IOException {
            // For one item bought twice, the output is an object with shoppingAccount,
            // shoppingTotalPrice and a one-element shoppingSingle array whose object ends with
            // "count":2.
            out.beginObject();

            out.name("shoppingAccount").value(value.getCount());
            out.name("shoppingTotalPrice").value(value.getTotal());
            out.name("shoppingSingle").beginArray();
            Map<ServiceItemBean, Integer> items = value.getItemQuantities();
            // Array order follows the map's iteration order; each entry's key supplies the item
            // fields and its value supplies the count.
            for (Map.Entry<ServiceItemBean, Integer> entry : items.entrySet()) {
                out.beginObject();
                ServiceItemBean bean = entry.getKey();
                out.name("Id").value(bean.getId());
                out.name("Name").value(bean.getName());
                out.name("Unit").value(bean.getUnit());
                out.name("OriginalCost").value(bean.getOriginalCost());
                out.name("Amount").value(bean.getAmount());
                out.name("count").value(entry.getValue());
                out.endObject();
            }
            out.endArray();
            out.endObject();
        }

        @Override
        public ShopCart read(JsonReader in) throws IOException {
            ShopCart retShopCart = new ShopCart();
            in.beginObject();
            // Fields are matched by name, so their order in the stored text does not matter.
            while (in.hasNext()) {
                String name = in.nextName();
                if (name.equals("shoppingAccount")) {
                    retShopCart.setCount(in.nextInt());
                } else if (name.equals("shoppingTotalPrice")) {
                    // nextString returns a JSON number's literal text, so the BigDecimal keeps the
                    // exact digits, e.g. 12.30 stays 12.30, with no trip through double.
                    retShopCart.setTotal(new BigDecimal(in.nextString()));
                } else if (name.equals("shoppingSingle")) {
                    in.beginArray();
                    Map<ServiceItemBean, Integer> items = new HashMap<>();
                    while (in.hasNext()) {
                        in.beginObject();
                        ServiceItemBean bean = new ServiceItemBean();
                        // Defaults to 0 when an item object has no count field.
                        int count = 0;
                        while (in.hasNext()) {
                            String k = in.nextName();
                            if (k.equals("Id")) {
                                bean.setId(in.nextLong());
                            } else if (k.equals("Name")) {
                                bean.setName(in.nextString());
                            } else if (k.equals("Unit")) {
                                bean.setUnit(in.nextString());
                            } else if (k.equals("OriginalCost")) {
                                bean.setOriginalCost(new BigDecimal(in.nextString()));
                            } else if (k.equals("Amount")) {
                                bean.setAmount(new BigDecimal(in.nextString()));
                            } else if (k.equals("count")) {
                                count = in.nextInt();
                            }
                        }
                        // Put only after the inner loop, so the bean is complete before it becomes
                        // a map key.
                        items.put(bean, count);
                        in.endObject();
                    }
                    in.endArray();
                    // The rebuilt item map is handed over once the whole array has been read.
                    retShopCart.setItems(items);
                }
            }
            in.endObject();
            return retShopCart;
        }
    }
}
