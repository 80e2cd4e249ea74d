package com.zallalor.coredvr.callback;

import com.zallalor.coredvr.IDvr;

public interface OnShareSrcUpdatedCallback {
  void onUpdated(IDvr dvr, byte[] yuv, int width, int height, int length, int sourceId, int videoType, long pts);
}
