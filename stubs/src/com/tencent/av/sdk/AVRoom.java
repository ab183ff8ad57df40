// Stand-in for Tencent AV's room base.
package com.tencent.av.sdk;

public class AVRoom {
}
