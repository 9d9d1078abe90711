/*
 * Turns a paged voucher response into MyVoucherData for a CyNetwork.OnRequestListener.
 * onResultParser reads the paging flags and counts from data and converts each element of
 * data.list into a MyVoucher. The listener then receives the list through onSuccess, while errors
 * go to onFailed and completion to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucher;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucherData;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of vouchers. The result list handed to the listener always holds exactly one
 * MyVoucherData.
 */
class PagedListCallback extends OnNetworkCallBack<List<MyVoucherData>> {

    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    PagedListCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, List<MyVoucherData> result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        // On 400 the body's ErrorResult client message is reported, with the raw message as
        // fallback when the body isn't valid JSON.
        if (httpCode == 400) {
            try {
                ErrorResult error = ErrorResult.toJson(message);
                listener.onFailed(error.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailed(message);
            }
        } else {
            listener.onFailed(message);
        }

    }

    @Override
    public void onHandleFinish(Object label) {
        listener.onFinish();
    }

    @Override
    public List<MyVoucherData> onResultParser(Object label, String result) throws Exception {
        List<MyVoucherData> voucherList = new ArrayList<MyVoucherData>();
        // One MyVoucherData carries both the paging fields and the vouchers of this page.
        MyVoucherData voucherData = new MyVoucherData();

        //解析总的数据
        JSONObject rootObject = new JSONObject(result);
        //状态码
        int status = rootObject.optInt("status");
        //状态信息
        String message = rootObject.optString("message");
        //返回数据
        JSONObject jsonObject = rootObject.getJSONObject("data");
        // getBoolean also accepts the strings "true" and "false", but any other value, or a
        // missing key, throws.
        voucherData.setFirstPage(jsonObject.getBoolean("firstPage"));
        voucherData.setLastPage(jsonObject.getBoolean("lastPage"));
        // pages and total use optInt, so a missing value becomes 0 rather than an error.
        voucherData.setPages(jsonObject.optInt("pages"));
        voucherData.setTotal(jsonObject.optInt("total"));
        //代金券列表
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        // An empty list array is valid and gives an empty voucher list.
        List<MyVoucher> list = new ArrayList<MyVoucher>();
        for (int index = 0; index < jsonArray.length(); index++) {
            // getJSONObject throws if an element is not an object, which fails the whole page.
            JSONObject jObject = jsonArray.getJSONObject(index);
            MyVoucher voucher = new MyVoucher();
            // MyVoucher fields use opt*, so a missing key gives false, an empty string, 0, or NaN
            // for confine and value, rather than an error.
            voucher.setAboutTo(jObject.optBoolean("aboutTo"));//代金券是否即将过期
            voucher.setAboutToTag(jObject.optString("aboutToTag"));
            voucher.setBatchName(jObject.optString("batchName"));//代金券标题
            voucher.setBatchType(jObject.optInt("batchType"));//批次类型
            voucher.setCode(jObject.optString("code"));
            voucher.setConfine(jObject.optDouble("confine"));//代金券限额
            voucher.setDescription(jObject.optString("description"));
            voucher.setDisabledType(jObject.optInt("disabledType"));//代金券状态
            voucher.setEndTime(jObject.optString("endTime"));//失效日期
            voucher.setStartTime(jObject.optString("startTime"));//生效日期
            voucher.setValue(jObject.optDouble("value"));//面值
            voucher.setValueTag(jObject.optString("valueTag"));
            voucher.setExplain(jObject.optString("explain"));
            // Vouchers keep the order the server sent them in.
            list.add(voucher);
        }
        voucherData.setList(list);
        voucherList.add(voucherData);
        return voucherList;
    }
}
