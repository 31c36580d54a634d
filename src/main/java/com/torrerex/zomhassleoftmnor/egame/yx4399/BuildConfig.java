package com.torrerex.zomhassleoftmnor.egame.yx4399;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = true;
}
