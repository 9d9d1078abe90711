/*
 * Entry point for the payment SDK, kept as a single lazily created instance behind PaymentAble.
 * init reads app keys, channel, orientation, logging and wallet ids from a Bundle. It then sets up
 * logging, resources and the security module, builds a payment config once and hands that config
 * to the network client. pay stores the order and config in the pay activity through a static
 * setter and launches that activity. init must run first, since both the context and the config
 * come from it.
 */
package com.ixraro.mgp.sdk.mbi.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.PaymentAble;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.CyNewPayActivity;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.security.CYSecurity;

public class CYPaymentSDK
  implements PaymentAble
{
  private CyPayConfig config;
  private Context context;
  
  private void doPay2(String orderId, String extraInfo, GoodsItem goodsItem, OnPayListener listener)
  {
    Logger2.debug("call pay doPay()");
    // The parameters are handed over statically, so they must be set before startActivity for the
    // activity to read them.
    CyNewPayActivity.setPayParams(orderId, extraInfo, goodsItem, this.config, listener);
    Intent intent = new Intent(this.context, CyNewPayActivity.class);
    this.context.startActivity(intent);
  }
  
  private static class SingletonHolder
  {
    /**
     * Created on the first getInstance call, when the JVM initialises this holder class.
     */
    private static final PaymentAble instance = new CYPaymentSDK();
  }
  
  public static PaymentAble getInstance() {
    return SingletonHolder.instance;
  }
  
  private CYPaymentSDK() {
    // While the holder is still being initialised, getInstance returns null, so the first
    // construction passes; any later construction, such as through reflection, throws.
    if (getInstance() != null) {
      throw new RuntimeException("Prohibit the use of reflection to create objects.");
    }
  }
  
  @Override
  public void init(Context context, Bundle bundle)
  {
    Logger2.debug("call pay init()");
    this.context = context;
    String appKey = bundle.getString("appkey");
    String appSecret = bundle.getString("appsecret");
    String cmbiId = bundle.getString("cmbiId");
    String channelId = bundle.getString("channelid");
    boolean landscape = bundle.getBoolean("landscape");
    boolean showLog = bundle.getBoolean("showlog");
    int debugMode = bundle.getInt("debugmode");
    String wxAppId = bundle.getString("weixin_app_id");
    String wxPartnerId = bundle.getString("weixin_partner_id");
    String wxH5AppId = bundle.getString("wx_h5_pay_app_id");
    String aliAppId = bundle.getString("ali_app_id");
    
    Logger2.setEnabled(showLog);
    ResourceUtil.init(context);
    
    CYSecurity.getInstance().init(appKey, appSecret, cmbiId, channelId, landscape);
    // The config is built only on the first init; later calls refresh the context and security
    // settings but keep the first config.
    if (this.config == null)
    {
      CyPayConfig payConfig = new CyPayConfig(context, appKey, appSecret, cmbiId, channelId, landscape, debugMode, showLog);
      this.config = payConfig;
      payConfig.setWxAppId(wxAppId);
      this.config.setWxPartnerId(wxPartnerId);
      this.config.setWxH5AppId(wxH5AppId);
      this.config.setAliAppId(aliAppId);
    }
    
    PaymentNetworkClient.getInstance().init(context, this.config);
    Logger2.info("CYPaymentSDK Init");
  }
  
  @Override
  public void pay(String userId, String token, String orderId, String extraInfo, GoodsItem goodsItem, OnPayListener listener)
  {
    // Only the order, extra info, goods and listener reach the payment screen.
    doPay2(orderId, extraInfo, goodsItem, listener);
  }
  
  @Override
  public boolean isAvailable()
  {
    // True once init has run at least once.
    return this.config != null;
  }
}
