/*
 * Holds one shared constant: the key string used for the map service.
 */
package com.renberix.fengchao.config;

/**
 * 地图Key
 */
public class Config {
    public   static   final String AMAP_KEY = "YOUR_AMAP_KEY";
}
