/*
 * Holds the IV and key strings for encrypting uploaded ad data.
 */
package com.sytatra.duoyou.config

// 广告上传加密IV
const val AD_SEA_IV = "0001000100010001"
const val AD_SEA_KEY = "YOUR_AD_SEA_KEY"
