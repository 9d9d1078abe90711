/*
 * A marker interface with no methods, implemented by WebWindow.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

public interface WebViewComponent {

}
