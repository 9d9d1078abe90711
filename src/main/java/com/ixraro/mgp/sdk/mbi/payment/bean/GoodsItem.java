/*
 * Holds one goods entry for a payment, with every field except the price fixed at construction.
 * The price arrives as a double and is stored as decimal text with no trailing zeros and no
 * exponent.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The goods being paid for. The price is kept as plain numeric text in yuan, for example "6" or "0.01".
 */
public class GoodsItem implements Serializable {

    private final String goods_id;
    private final String goods_name;
    private String goods_price;
    private final String goods_describe;
    private final String goods_number;
    private final String goods_icon;
    private final String goods_register_id;
    private final int type;

    public GoodsItem(String id, String name, double price, String describe, String number, String icon,
                     String registerId, int type) {
        this.goods_id = id;
        this.goods_name = name;
        // Goes through the setter, so the constructor and later updates format the price the same
        // way.
        setGoods_price(price);
        this.goods_describe = describe;
        this.goods_number = number;
        this.goods_icon = icon;
        this.goods_register_id = registerId;
        this.type = type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_describe() {
        return goods_describe;
    }

    public String getGoods_register_id() {
        return goods_register_id;
    }

    public void setGoods_price(double price) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 6.0 becomes "6" and 0.010
        // becomes "0.01". For 100.0, stripping gives 1E+2, and toPlainString turns it back into
        // "100".
        this.goods_price = BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    @Override
    public String toString() {
        return "GoodsItem{goods_id='" + goods_id + "', goods_name='" + goods_name + "', goods_price='" + goods_price
                + "', goods_number='" + goods_number + "', goods_icon='" + goods_icon + "', type=" + type + '}';
    }
}
