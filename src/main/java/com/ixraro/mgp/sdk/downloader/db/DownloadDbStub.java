/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixraro.mgp.sdk.downloader.db;

class DownloadDbStub {}
