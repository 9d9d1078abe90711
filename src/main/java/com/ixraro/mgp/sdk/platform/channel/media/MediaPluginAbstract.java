/*
 * Caches each payment as a JSON text file in the "MediaPayEvent" folder of the app's external
 * cache directory, one file per order, and later re-sends the records whose orders the server
 * lists as paid. pay writes a record through getPayEventLogContent and recordPayEvent, and payFail
 * removes it. tokenVerify and goodsData both start the resend: doQueryAndUploadPayEvent loads the
 * records that have not expired and matches them against the server's paid orders.
 * doUploadLocalPayOrderLog then runs one switch request per enabled channel, and handleReportOrder
 * deletes each matched file and passes it to the subclass's doPayMediaEvent. pluginMediaType and
 * isExitTdPlugin are set by subclasses and decide which channels report.
 */
package com.ixraro.mgp.sdk.platform.channel.media;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaPluginAbstract {
    /**
     * Subfolder of the external cache directory. Every file method here builds the same folder
     * path from it, so writes, scans and deletes all see the same set of records.
     */
    private static final String PATH_PAY_EVENT = "MediaPayEvent";
    /**
     * 多渠道插件是否有td plugin
     */
    protected boolean isExitTdPlugin;
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * 平台配置
     */
    protected PlatformConfig platformConfig;
    /**
     * 初始化插件 参数
     */
    protected String pluginMediaType;

    /**
     * Stores the context and config for subclass use. The file methods below take their own
     * Context argument instead of mContext.
     */
    public void init(Context context, PlatformConfig platformConfig) {
        this.mContext = context;
        this.platformConfig = platformConfig;
    }

    /**
     * 查询并补传本地缓存的支付日志
     *
     * @param context
     * @param user
     */
    public void tokenVerify(Context context, GameInfo user) {
        // Same resend pass as goodsData. Both are points where cached records are reconciled with
        // the server.
        doQueryAndUploadPayEvent(context, user);
    }

    /**
     * 查询并补传本地缓存的支付日志
     *
     * @param context
     * @param user
     */
    public void goodsData(Context context, GameInfo user) {
        doQueryAndUploadPayEvent(context, user);
    }

    /**
     * 支付时调用，记录支付日志
     *
     * @param context
     * @param orderId
     * @param goods
     * @param user
     */
    public void pay(final Context context, final String orderId, final Goods goods, GameInfo user) {
        // The real price is always written to the cache; whether it is zeroed is decided later by
        // the server switch at report time.
        JSONObject jsonObject = getPayEventLogContent(true, orderId, goods, user);
        // The file name carries the order id and the current second. A later pay call for the same
        // order therefore adds a second file instead of replacing the first.
        recordPayEvent(context, orderId, jsonObject.toString());
    }

    /**
     * 支付失败的时候调用此方法
     *
     * @param context
     * @param orderId
     * @param goods
     */
    public void payFail(Context context, String orderId, Goods goods) {
        // Removing the record here means a failed order can never be matched and re-sent later.
        deleteByOrderId(context, orderId);
    }

    /**
     * 询问一方服务器已支付订单，与本地日志匹配后补传
     *
     * @param context
     * @param user
     */
    private void doQueryAndUploadPayEvent(final Context context, final GameInfo user) {
        PlatformLog.i("橙柚渠道——>", "doQueryAndUploadPayEvent start");
        //获取存于本地的上报支付日志
        final JSONArray cachedLogs = queryLocalPayLogList(context);
        // With nothing cached, the server is not asked at all.
        if (cachedLogs.length() <= 0) {
            return;
        }
        //向一方服务器获取日志并与本地日志匹配
        NetUtils.requestPaySuccessOrderList(user.getGameUid(), new NetUtils.OnNetListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<String> cachePayOrderList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);
                    // Every local record is compared with every server entry. A record is added
                    // once for each server entry whose id equals it.
                    for (int i = 0; i < cachedLogs.length(); i++) {
                        JSONObject local = cachedLogs.optJSONObject(i);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject netObj = jsonArray.optJSONObject(j);
                            if (local.optString("orderId").equals(netObj.optString("order_id"))) {
                                cachePayOrderList.add(local.toString());
                            }
                        }
                    }
                    if (cachePayOrderList.size() <= 0) {
                        //没有匹配就不做上报数据
                        return;
                    }
                    // Unmatched records stay on disk, where later passes can match them until they
                    // expire after 30 hours.
                    doUploadLocalPayOrderLog(context, user, cachePayOrderList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing is deleted, so the records are tried again on the next pass.
            @Override
            public void onFail(int errorCode, String errorMess) {
            }
        });
    }

    /**
     * 开始处理将存于本地的订单进行上报
     *
     * @param context
     * @param user
     * @param cachePayOrderList
     */
    private void doUploadLocalPayOrderLog(final Context context, final GameInfo user, final List<String> cachePayOrderList) {
        PlatformLog.i("橙柚渠道——>", "doUploadLocalPayOrderLog start");
        // The media channel and the TD channel are checked independently. If both switches are on,
        // the same list is reported twice under different codes.
        if (pluginMediaType != null) {
            //媒体渠道不为空时
            //开始媒体渠道开关请求
            NetUtils.requestMediaPaySwitch(pluginMediaType, user, new NetUtils.OnPaySwitchListener() {
                @Override
                public void onSwitchResult(boolean isSwitchOn, final boolean isReportPrice) {
                    // With the switch off, the files are left in place for a later pass.
                    if (!isSwitchOn) {
                        //开关不存在则不处理
                        return;
                    }
                    //数据进行上报
                    handleReportOrder(context, isReportPrice, cachePayOrderList, pluginMediaType);
                }
            });
        }

        // TD does not depend on pluginMediaType, so TD-only setups still report.
        if (isExitTdPlugin) {
            //当前媒体渠道中存在TdPlugin
            //开始TD媒体开关请求
            NetUtils.requestTdOnlineConfig(new NetUtils.OntGetValueByKeyTdListener() {
                @Override
                public void onTdSwitchResult(boolean isSwitchOn, final boolean isReportPrice) {
                    if (!isSwitchOn) {
                        //开关不存在则不处理
                        return;
                    }
                    //对数据进行上报
                    handleReportOrder(context, isReportPrice, cachePayOrderList, "TD");
                }
            });
        }
    }

    /**
     * 处理订单上报
     *
     * @param context
     * @param isReportPrice
     * @param cachePayOrderList
     * @param pluginMediaType
     */
    private void handleReportOrder(Context context, boolean isReportPrice, List<String> cachePayOrderList, String pluginMediaType) {
        try {
            // Each record is parsed again from its string, so the price change below does not
            // touch the shared list that a second channel may also use. Example: goodsPrice 6.0
            // with isReportPrice false is sent as 0.0.
            for (String log : cachePayOrderList) {
                JSONObject cacheJson = new JSONObject(log);
                double price = cacheJson.optDouble("goodsPrice");
                String orderId = cacheJson.optString("orderId");
                //如果开关里的判断如果是为false那就不上传真实价格
                if (!isReportPrice) {
                    price = 0.00;
                }
                cacheJson.put("goodsPrice", price);
                //先删除本地存储的文件，再做上报
                deleteByOrderId(context, orderId);
                doPayMediaEvent(pluginMediaType, "", "", cacheJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询出本地缓存订单（支付）日志
     * 1、若支付日志距今已超过30小时，则删除该支付日志
     * 2、否则返回该支付日志
     *
     * @param context
     * @return
     */
    private JSONArray queryLocalPayLogList(Context context) {
        PlatformLog.i("橙柚渠道——>", "queryLocalPayLogList start");
        JSONArray localJsonArray = new JSONArray();
        // Only records under 30 hours old are returned; older files are deleted during the scan.
        File orderLogDir = new File(context.getExternalCacheDir() + File.separator + PATH_PAY_EVENT);
        //如果文件不存在，则返回
        if (!orderLogDir.exists()) {
            return localJsonArray;
        }
        //当前系统时间戳
        final long currentTimeStamp = Long.parseLong(getCurrentDate());
        try {
            File[] orderLogFiles = orderLogDir.listFiles();
            // listFiles gives null when the folder cannot be listed, which is treated as empty.
            if (orderLogFiles == null) {
                orderLogFiles = new File[0];
            }
            for (File orderLogFile : orderLogFiles) {
                String fileName = orderLogFile.getName();
                //解析出订单对应日志的时间戳
                int start = fileName.indexOf("-");
                int end = fileName.lastIndexOf(".");
                // The part between the first "-" and the last "." is taken as the timestamp.
                // Example: "A1-100000.txt" gives "100000".
                String timeStamp = fileName.substring(start + 1, end);
                //计算支付日志距今已经过了多少小时
                long distanceOfCache = (currentTimeStamp - Long.parseLong(timeStamp)) / 3600;
                //如果订单日志距今已超过30小时
                if (distanceOfCache > 30) {
                    //删除该日志文件
                    orderLogFile.delete();
                } else {
                    // readContent returns "" on errors, and the empty check then skips that file.
                    String content = readContent(orderLogFile);
                    //增加有效性判定，如果拿到的内容不为空才add
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            localJsonArray.put(new JSONObject(content));
                        } catch (JSONException e) {
                            PlatformLog.e("橙柚渠道——>", "queryLocalPayLog Exception: " + e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", "queryLocalPayLog Exception: " + e.toString());
        }
        PlatformLog.i("橙柚渠道——>", "queryLocalPayLogList success; localJsonArray =" + localJsonArray);
        return localJsonArray;
    }

    /**
     * 根据订单号删除本地的文件
     *
     * @param context
     * @param orderId
     * @return
     */
    protected boolean deleteByOrderId(Context context, String orderId) {
        // Returns true when the folder is missing or no file matches. Otherwise it deletes only
        // the first file, in listing order, whose name starts with orderId and returns that delete
        // result.
        try {
            File orderLogDir = new File(context.getExternalCacheDir() + File.separator + PATH_PAY_EVENT);
            if (!orderLogDir.exists()) {
                return true;
            }
            File[] orderLogFiles = orderLogDir.listFiles();
            if (orderLogFiles == null) {
                orderLogFiles = new File[0];
            }
            for (File orderLogFile : orderLogFiles) {
                if (orderLogFile.isFile()) {
                    String fileName = orderLogFile.getName();
                    if (fileName.startsWith(orderId)) {
                        boolean isSuccess = orderLogFile.delete();
                        PlatformLog.i("橙柚渠道——>", "delete log file; isSuccess: " + isSuccess + ", file = " + orderLogFile.getPath());
                        return isSuccess;
                    }
                }
            }
        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", e.toString());
        }
        return true;
    }

    /**
     * 获取支付订单日志内容
     *
     * @return
     */
    protected JSONObject getPayEventLogContent(boolean isSendPrice, String orderId, Goods goods, GameInfo user) {
        // With isSendPrice false, goodsPrice is written as 0.0. If an exception occurs, the fields
        // already put are kept and the partial object is still returned.
        JSONObject logContent = new JSONObject();
        try {
            logContent.put("goodsName", goods.getGoodsName());
            logContent.put("goodsRegisterId", goods.getGoodsRegisterId());
            logContent.put("goodsNumber", goods.getGoodsNumber());
            logContent.put("goodsType", goods.getType());
            logContent.put("goodsPrice", isSendPrice ? goods.getGoodsPrice() : 0.00);
            logContent.put("oid", user.getChannelOid());
            logContent.put("gameUid", user.getGameUid());
            logContent.put("roleId", user.getRoleId());
            logContent.put("roleName", user.getRoleName());
            logContent.put("roleLevel", user.getRoleLevel());
            logContent.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logContent;
    }

    /**
     * 订单（支付）日志记录
     * 以 订单号-时间戳.txt 形式存储日志
     *
     * @param context
     * @param orderId
     * @param content
     */
    private void recordPayEvent(Context context, String orderId, String content) {
        try {
            File orderLogDir = new File(context.getExternalCacheDir() + File.separator + PATH_PAY_EVENT);
            // The parent and then the folder itself are created when missing, so createNewFile
            // below has a directory to write into.
            if (orderLogDir.getParentFile() != null && !orderLogDir.getParentFile().exists()) {
                orderLogDir.getParentFile().mkdirs();
            }
            if (!orderLogDir.exists()) {
                orderLogDir.mkdirs();
            }
            // Example: order "A1" paid at second 100000 is stored as "A1-100000.txt".
            // queryLocalPayLogList parses the timestamp back out of this name.
            String fileName = orderId + "-" + getCurrentDate() + ".txt";
            File orderLogFile = new File(orderLogDir + File.separator + fileName);
            boolean isSuccess;
            // The file can already exist only when the same order was recorded within the same
            // second. In that case it is overwritten.
            if (orderLogFile.exists()) {
                //如果已存在，直接写入内容
                writeContent(orderLogFile, content);
            } else {
                //否则创建文件
                isSuccess = orderLogFile.createNewFile();
                if (isSuccess) {
                    //创建成功后写入内容
                    writeContent(orderLogFile, content);
                } else {
                    PlatformLog.e("橙柚渠道——>", "create pay log file failed");
                }
            }
        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", e.toString());
        }
    }

    /**
     * 写内容
     *
     * @param file
     * @param content
     */
    private void writeContent(File file, String content) {
        if (content == null) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            //如果文件存在则会被覆盖，但不追加
            fileWriter = new FileWriter(file, false);
            fileWriter.write(content);
            PlatformLog.i("橙柚渠道——>", "write pay log file success; file = " + file.getPath());
        } catch (IOException e) {
            PlatformLog.e("橙柚渠道——>", "write pay log file failed" + e.toString());
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                PlatformLog.e("橙柚渠道——>", e.toString());
            }
        }
    }

    /**
     * 读取内容
     *
     * @param file
     */
    private String readContent(File file) {
        // Lines are joined without separators, which is fine for the single-line JSON that
        // writeContent stores. Any read error returns "".
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            StringBuilder stb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stb.append(line);
            }
            bufferedReader.close();
            fileReader.close();
            return stb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            PlatformLog.e("橙柚渠道——>", e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前时间戳（秒）
     *
     * @return
     */
    private static String getCurrentDate() {
        // Unix time in whole seconds, as a string. Both file names and the expiry check rely on
        // this unit.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Empty by default; subclasses override it to report a completed payment live.
     */
    public void paySuccess(Context context, PlatformConfig platformConfig, GameInfo user, Goods goods, String payAcc, String orderId, String payWay) {
    }

    /**
     * 一方媒体回传操作
     */
    protected abstract void doPayMediaEvent(String pluginMedia, String payAcc, String payWay, JSONObject cacheJson);
}
