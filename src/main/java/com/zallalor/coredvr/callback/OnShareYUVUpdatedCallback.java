package com.zallalor.coredvr.callback;

import com.zallalor.coredvr.IDvr;

public interface OnShareYUVUpdatedCallback {
  void onUpdated(IDvr dvr, byte[] data, int sourceId, int videoType, int length, int width, int height, long pts);
}
