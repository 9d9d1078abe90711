/*
 * Converts between a JSON array of goods objects with snake_case keys and Goods instances.
 * toJsonBean parses text into a new list. toJsonArray and toString go the other way over the held
 * data list, writing the same nine keys.
 */
package com.ixraro.mgp.sdk.platform.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsList {

    private List<Goods> data;

    public GoodsList(List<Goods> data) {
        this.data = data;
    }

    /**
     * Returns a plain list, not a GoodsList. Every key except game_goods_id is required, and any
     * missing one throws JSONException for the whole array. A missing game_goods_id becomes ""
     * through optString.
     */
    public static List<Goods> toJsonBean(String jsonSrc) throws JSONException {
        List<Goods> data = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonSrc);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            // Relies on the Goods constructor order: name, number, id, register id, price.
            Goods goods = new Goods(obj.getString("goods_name"), obj.getInt("goods_number"), obj.getString("goods_id"), obj.getString("goods_register_id"), obj.getDouble("goods_price"));
            goods.setGoodsDescribe(obj.getString("goods_describe"));
            goods.setGoodsIcon(obj.getString("goods_icon"));
            goods.setType(obj.getInt("type"));
            goods.setGameGoodsId(obj.optString("game_goods_id"));
            data.add(goods);
        }
        return data;
    }

    public List<Goods> getData() {
        return data;
    }

    public void setData(List<Goods> data) {
        this.data = data;
    }

    /**
     * A JSONException from one put is caught per item, so that object keeps the keys put so far
     * and is still added. For example, a NaN price, which org.json rejects, leaves out goods_price
     * and every key after it. A null getter value makes put drop that key.
     */
    public JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        for (Goods goods : data) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("goods_describe", goods.getGoodsDescribe());
                jsonObject.put("goods_icon", goods.getGoodsIcon());
                jsonObject.put("goods_id", goods.getGoodsId());
                jsonObject.put("goods_name", goods.getGoodsName());
                jsonObject.put("goods_number", goods.getGoodsNumber());
                jsonObject.put("goods_price", goods.getGoodsPrice());
                jsonObject.put("goods_register_id", goods.getGoodsRegisterId());
                jsonObject.put("type", goods.getType());
                jsonObject.put("game_goods_id", goods.getGameGoodsId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public String toString() {
        // Writes the same keys as toJsonArray, but the try wraps the whole loop. An exception ends
        // the loop, and the text holds only the goods before the failing one. A null data list is
        // also caught here and gives [].
        JSONArray jsonArray = new JSONArray();
        try {
            for (Goods goods : data) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goods_describe", goods.getGoodsDescribe());
                jsonObject.put("goods_icon", goods.getGoodsIcon());
                jsonObject.put("goods_id", goods.getGoodsId());
                jsonObject.put("goods_name", goods.getGoodsName());
                jsonObject.put("goods_number", goods.getGoodsNumber());
                jsonObject.put("goods_price", goods.getGoodsPrice());
                jsonObject.put("goods_register_id", goods.getGoodsRegisterId());
                jsonObject.put("type", goods.getType());
                jsonObject.put("game_goods_id", goods.getGameGoodsId());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}
