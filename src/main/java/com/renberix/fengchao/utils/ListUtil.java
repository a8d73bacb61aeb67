package com.renberix.fengchao.utils;

import java.util.List;

public class ListUtil {

    /**
     * Null-safe: server lists may come back missing.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
