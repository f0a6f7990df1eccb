package seltaRa.webWidgets;

import java.util.Calendar;

public class DatePicker {

    public static String render() {
        StringBuffer RET = new StringBuffer();
        Calendar cal = Calendar.getInstance();
        int Day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so January's 0 becomes 1 to match the option values 1
        // to 12.
        int Month = cal.get(Calendar.MONTH) + 1;
        int Year = cal.get(Calendar.YEAR);
        RET.append("<select name='day'>");
        // Always lists 01 to 31 whatever the current month's length.
        for (int x = 1; x < 32; x++) {
            if (x == Day) {
                RET.append("<option value='" + zeroPad(x) + "' selected='selected'>" + zeroPad(x) + "</option>");
            } else {
                RET.append("<option value='" + zeroPad(x) + "'>" + zeroPad(x) + "</option>");
            }
        }
        RET.append("</select>");
        RET.append("<select name='month'>");
        for (int x = 1; x < 13; x++) {
            if (x == Month) {
                RET.append("<option value='" + zeroPad(x) + "' selected='selected'>" + zeroPad(x) + "</option>");
            } else {
                RET.append("<option value='" + zeroPad(x) + "'>" + zeroPad(x) + "</option>");
            }
        }
        RET.append("</select>");
        RET.append("<select name='year'>");
        // The upper bound is exclusive, so for a current year Y the options run from Y-2 to Y+1,
        // four in all.
        for (int x = Year - 2; x < Year + 2; x++) {
            if (x == Year) {
                RET.append("<option value='" + zeroPad(x) + "' selected='selected'>" + zeroPad(x) + "</option>");
            } else {
                RET.append("<option value='" + zeroPad(x) + "'>" + zeroPad(x) + "</option>");
            }
        }
        RET.append("</select>");
        return RET.toString();
    }

    /**
     * Prefixes a zero only below 10: 7 gives 07, 12 stays 12, and a four-digit year passes through
     * unchanged.
     */
    public static String zeroPad(int arg) {
        String num = Integer.toString(arg);
        if (arg < 10) {
            num = "0" + num;
        }
        return num;
    }
}
