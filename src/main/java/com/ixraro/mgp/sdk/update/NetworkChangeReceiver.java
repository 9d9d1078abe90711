/*
 * Listens for connectivity-change broadcasts once register has attached it to the stored context,
 * and maps the Wi-Fi and mobile states to callbacks on the NetworkStateListener. The caller must
 * call unregister on the same instance to detach it.
 */
package com.ixraro.mgp.sdk.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * @ClassName: NetworkChangeReceiver 
 * @Description: 网络变化广播监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	
	private NetworkStateListener listener;
	private Context context;
	/**
	 * Only setConnected writes this flag and getConnected reads it; onReceive never changes it.
	 */
	private boolean connected = false;
	public NetworkChangeReceiver(Context context,NetworkStateListener listener)
    {
        this.context = context;
        this.listener = listener;
    }
	
	 public boolean getConnected(){
	    	return connected;
	    }
	
	public void register(){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }
    
    public void unregister(){
        context.unregisterReceiver(this);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
       
        // Wi-Fi down with mobile missing or down gives onDisconnected, Wi-Fi down with mobile up
        // gives onMobileOnly, and a connected Wi-Fi fires no callback.
        if(!wifiInfo.isConnected()&&(mobInfo == null || !mobInfo.isConnected())){
     	   listener.onDisconnected();  
        }else if(!wifiInfo.isConnected()&&mobInfo != null&&mobInfo.isConnected()){
     	   listener.onMobileOnly();  
        }
	}
	public void setConnected(boolean connected){
    	this.connected = connected;
    }
}
