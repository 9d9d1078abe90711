/*
 * Declares an empty package-private class with no members.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

class AccountStorageStub {
}
