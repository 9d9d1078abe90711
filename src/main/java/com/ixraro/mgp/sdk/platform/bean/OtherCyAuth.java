/*
 * Holds a user id, name, phone, id card number and an integer isReal value, built from JSON by
 * toJson or through the constructor.
 */
package com.ixraro.mgp.sdk.platform.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherCyAuth {

    private String user_id;
    private String name;
    private String phone;
    private String idcard;
    /**
     * Stored as the int read from JSON; this class gives no meaning to its values.
     */
    private int    isReal;

    public OtherCyAuth(String user_id, String name, String phone, String idcard, int isReal) {
        this.user_id = user_id;
        this.name = name;
        this.phone = phone;
        this.idcard = idcard;
        this.isReal = isReal;
    }

    /**
     * Reads the key userId into the field user_id. All five keys are required, and a missing one
     * or non-object text throws JSONException.
     */
    public static OtherCyAuth toJson(String jsonSrc) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonSrc);
        return new OtherCyAuth(jsonObject.getString("userId"), jsonObject.getString("name"), jsonObject.getString("phone"),
                jsonObject.getString("idcard"), jsonObject.getInt("isReal"));
    }

    public String getIdcard() {
        return idcard;
    }

    public int getIsReal() {
        return isReal;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


}
