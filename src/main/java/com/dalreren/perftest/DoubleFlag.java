/*
 * Converts a raw flag value to a Double. A Double passes through, a Float is widened and a String
 * is parsed. Anything else, including an unparsable string, is logged and yields null.
 */
package com.dalreren.perftest;

import android.util.Log;

final class DoubleFlag extends Flag {
    DoubleFlag(FlagsBuilder builder, String name, Double defaultValue, boolean flag) {
        super(builder, name, defaultValue, flag, null);
    }

    @Override
    final Object parse(Object obj) {
        if (obj instanceof Double) {
            return (Double) obj;
        }
        if (obj instanceof Float) {
            return Double.valueOf(((Float) obj).doubleValue());
        }
        if (obj instanceof String) {
            try {
                return Double.valueOf(Double.parseDouble((String) obj));
            } catch (NumberFormatException e) {
            }
        }
        String flagName = this.name;
        String value = obj.toString();
        // A capacity of 27 covers the fixed text, 25 plus 2 characters. A null obj has already
        // thrown NullPointerException at toString.
        Log.e("PhenotypeFlag", new StringBuilder((flagName.length() + 27) + value.length()).append("Invalid double value for ").append(flagName).append(": ").append(value).toString());
        return null;
    }
}
