package com.ixraro.mgp.sdk.platform.ui.entity;

import com.ixraro.mgp.sdk.platform.ui.entity.base.BaseEntity;

/**
 * One order row as built by OrderList.toJson, which leaves the inherited error and message fields
 * at their defaults.
 */
public class OrderItem extends BaseEntity{
    
    
    private String order_id;              //订单id
    private String goods_register_id;     //商品id
    private int  goods_number;        //商品数量
    /**
     * Price of one unit, not the line total: 3 units at 6.0 make 18.0. Being a double, values such
     * as 0.1 are not held exactly.
     */
    private double goods_price;       //商品单价 
    /**
     * Kept as the raw string it arrived as; nothing here parses it.
     */
    private String create_date;           //下单时间
    /**
     * Numeric code; order_status_msg holds its display text, and nothing here keeps the two in
     * step.
     */
    private int  order_status;         //订单状态值
    private String goods_name;            //商品名称
    private String order_status_msg;      //订单状态
    
    
    // 订单信息数据对象
    public OrderItem(String order_id, String goods_register_id, int goods_number, double goods_price,
            String create_date, int order_status, String goods_name, String order_status_msg) {
        // Argument order is fixed by the call in OrderList.toJson; swapping two String arguments
        // still compiles, so match them by name.
        super();
        this.order_id = order_id;
        this.goods_register_id = goods_register_id;
        this.goods_number = goods_number;
        this.goods_price = goods_price;
        this.create_date = create_date;
        this.order_status = order_status;
        this.goods_name = goods_name;
        this.order_status_msg = order_status_msg;
    }

    /**
     * Strings stay null and numbers 0 until setters run, so getters may return null.
     */
    public OrderItem() {
    }

    /**
     * @return the create_date
     */
    public String getCreate_date() {
        return create_date;
    }
    
    /**
     * @return the goods_name
     */
    public String getGoods_name() {
        return goods_name;
    }
    
    /**
     * @return the goods_number
     */
    public int getGoods_number() {
        return goods_number;
    }
    
    /**
     * @return the goods_price
     */
    public double getGoods_price() {
        return goods_price;
    }
    
    /**
     * @return the goods_register_id
     */
    public String getGoods_register_id() {
        return goods_register_id;
    }
    
    /**
     * @return the order_id
     */
    public String getOrder_id() {
        return order_id;
    }
    
    /**
     * @return the order_status
     */
    public int getOrder_status() {
        return order_status;
    }
    
    /**
     * @return the order_status_msg
     */
    public String getOrder_status_msg() {
        return order_status_msg;
    }
    
    /**
     * @param create_date the create_date to set
     */
    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
    
    /**
     * @param goods_name the goods_name to set
     */
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
    
    /**
     * @param goods_number the goods_number to set
     */
    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }
    
    /**
     * @param goods_price the goods_price to set
     */
    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }
    
    /**
     * @param goods_register_id the goods_register_id to set
     */
    public void setGoods_register_id(String goods_register_id) {
        this.goods_register_id = goods_register_id;
    }
    
    /**
     * @param order_id the order_id to set
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    
    /**
     * @param order_status the order_status to set
     */
    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }
    
    /**
     * @param order_status_msg the order_status_msg to set
     */
    public void setOrder_status_msg(String order_status_msg) {
        this.order_status_msg = order_status_msg;
    }
    
    
}
