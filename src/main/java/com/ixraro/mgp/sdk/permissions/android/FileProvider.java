package com.ixraro.mgp.sdk.permissions.android;

/**
 * 安装包分享用的FileProvider，authorities 为 包名.cyou.update.fileprovider
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
