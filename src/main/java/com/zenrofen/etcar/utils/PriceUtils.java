package com.zenrofen.etcar.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtils {
    /**
     * Cuts a price to two decimals without rounding up: "12.345" gives "12.34".
     */
    public static String roundDown2(String price) {
        return new BigDecimal(price).setScale(2, RoundingMode.DOWN).toPlainString();
    }
}
