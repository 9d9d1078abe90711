/*
 * Maps an MCC+MNC operator code string to an enum constant by exact membership in fixed code
 * lists, and exposes a display name for each constant. getOperator in MbiSystemUtils uses that
 * name only when it is non-empty.
 */
package com.ixraro.mgp.sdk.cmbi.utils.system;

import android.text.TextUtils;

import java.util.Arrays;

public enum NetworkOperator {

    CMCC(""),
    CUCC(""),
    CTCC(""),
    TIETONG(""),
    TELEVISION(""),
    UNKNOWN("");

    private final String operatorName;

    NetworkOperator(String operatorName) {
        this.operatorName = operatorName;
    }

    // 中国移动的运营商代码
    private static final String[] chinaMobile = {"46000", "46002", "46004", "46007", "46008", "46013",};
    // 中国联通的运营商代码
    private static final String[] chinaUnicom = {"46001", "46006", "46009", "46010"};
    // 中国电信的运营商代码
    private static final String[] chinaTelecom = {"46003", "46005", "46011", "46012",};
    // 中国电视
    private static final String chinaTelevision = "46015";
    //中国铁通
    private static final String chinaTietong = "46020";


    // 通过匹配，将运营商代码转换为这个枚举
    public static NetworkOperator toOperatorType(String operator) {

        // Null or empty input gives UNKNOWN. Matching uses exact string equality, so "46001"
        // matches but " 46001" or "460010" does not. The three code lists are checked before the
        // two single codes, and any other input falls through to UNKNOWN.
        if (TextUtils.isEmpty(operator)) {
            return UNKNOWN;
        } else if (Arrays.asList(chinaMobile).contains(operator)) {
            return CMCC;
        } else if (Arrays.asList(chinaUnicom).contains(operator)) {
            return CUCC;
        } else if (Arrays.asList(chinaTelecom).contains(operator)) {
            return CTCC;
        } else if (operator.equals(chinaTelevision)) {
            return TELEVISION;
        } else if (operator.equals(chinaTietong)) {
            return TIETONG;
        } else {
            return UNKNOWN;
        }

    }

    public String getOperatorName() {
        return operatorName;
    }

}
