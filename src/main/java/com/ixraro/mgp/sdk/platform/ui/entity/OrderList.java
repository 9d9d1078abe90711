/*
 * Converts a JSON array of order objects into an OrderList whose data holds one OrderItem per
 * element that parses, filled through setData.
 */
package com.ixraro.mgp.sdk.platform.ui.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderList
{
	private List<OrderItem> data;

	public static OrderList toJson(JSONArray jsonArr)
	{
		OrderList orderList = new OrderList();
		List<OrderItem> payeeList = new ArrayList<OrderItem>();

		for (int i = 0; i < jsonArr.length(); i++)
		{
			JSONObject index;
            try {
                index = jsonArr.getJSONObject(i);
                // A missing key or a value of the wrong type throws JSONException, which drops
                // only this element; later elements are still parsed.
                OrderItem orderItem = new OrderItem(index.getString("order_id"), index.getString("goods_register_id"),
                        index.getInt("goods_number"), index.getDouble("goods_price"), index.getString("create_date"),
                        index.getInt("order_status"), index.getString("goods_name"), index.getString("order_status_msg"));
                payeeList.add(orderItem);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
		}
		// Callers get null, not an empty list, when the array is empty or no element parsed.
		if(payeeList.isEmpty())
		  return null;
		orderList.setData(payeeList);
		return orderList;
	}

	public OrderList()
	{
	}

	public List<OrderItem> getData()
	{
		return data;
	}

	public void setData(List<OrderItem> data)
	{
		this.data = data;
	}

}
