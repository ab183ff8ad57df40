package com.tencent.av.sdk;

/** Stand-in for Tencent AV's room base. */
public class AVRoom {
}
